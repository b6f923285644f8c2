/*
 * Lists hot documents in a RecyclerView with the same row data as the document list: name, size,
 * price, a type icon picked from the suffix code and a download icon that differs for paid and
 * free entries. The owner supplies the list through setListData and the click callback through
 * setOnItemClickListener. Only the row container gets a listener, and a tap calls onDocumentClick
 * with the position, the row's progress bar and the entry.
 */
package com.garvarex.tutor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.DocumentBean;

import java.util.ArrayList;
import java.util.List;

public class HotDocumentAdapter extends RecyclerView.Adapter {

    /**
     * Needs to be set before the first row tap, since the click handler calls it without a check.
     */
    OnItemClickListener mOnItemClickListener;

    private final Activity content;
    List<DocumentBean.DataBean.DocumentListBean> myList = new ArrayList<>();


    public HotDocumentAdapter(Activity context) {
        content = context;
    }

    /**
     * Only swaps the list reference. The caller must notify the adapter afterwards, and passing
     * null would make getItemCount fail.
     */
    public void setListData(List<DocumentBean.DataBean.DocumentListBean> list) {
        this.myList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(content, R.layout.item_hot_document_child, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvJine.setText(myList.get(position).getName());
        viewHolder.tvFangshi.setText(myList.get(position).getSize());
        viewHolder.tv_price.setText("¥" + myList.get(position).getPrice());
        String suffix = myList.get(position).getSuffix();
        // Codes 0 to 4 select five distinct icons, and any other suffix, such as 7, falls through
        // to the fallback icon.
        if (suffix.equals("0")) {//word
            viewHolder.imgLeixing.setImageResource(R.mipmap.word);
        } else if (suffix.equals("1")) {
            viewHolder.imgLeixing.setImageResource(R.mipmap.excel);
        } else if (suffix.equals("2")) {
            viewHolder.imgLeixing.setImageResource(R.mipmap.ppt);
        } else if (suffix.equals("3")) {
            viewHolder.imgLeixing.setImageResource(R.mipmap.pdf);
        } else if (suffix.equals("4")) {
            viewHolder.imgLeixing.setImageResource(R.mipmap.txt);
        } else {
            viewHolder.imgLeixing.setImageResource(R.mipmap.weizhi);
        }

        // A paid entry shows its price and the undownload icon. Any other value, 0 included, hides
        // the price and shows ic_download.
        if (myList.get(position).getIsCost() == 1) {//表示是否是否付费(0:否 1:是)
            viewHolder.imgDownload.setImageResource(R.mipmap.undownload);
            viewHolder.tv_price.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgDownload.setImageResource(R.mipmap.ic_download);
            viewHolder.tv_price.setVisibility(View.GONE);
        }
        // Hidden on each bind because holders are recycled, and a bar left visible by an earlier
        // download would otherwise carry over to a new row.
        viewHolder.downloadProgress.setVisibility(View.GONE);

        // The progress bar handed over belongs to this holder, so the listener can show progress
        // in the tapped row.
        viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onDocumentClick(position, viewHolder.downloadProgress, myList.get(position));
            }
        });
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_leixing)
        ImageView imgLeixing;
        @BindView(R.id.img_download)
        ImageView imgDownload;
        @BindView(R.id.tv_jine)
        TextView tvJine;
        @BindView(R.id.tv_fangshi)
        TextView tvFangshi;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.download_progress)
        ProgressBar downloadProgress;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public int getItemCount() {
        return myList.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onDocumentClick(int position, ProgressBar downloadProgress, DocumentBean.DataBean.DocumentListBean document);

    }
}
