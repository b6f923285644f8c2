/*
 * Lists documents in a RecyclerView, one DocumentBean entry per row, showing the name, size, a
 * file-type icon and a price for paid items. Taps are not handled here. A tap on the row passes
 * the item and its progress bar to the OnItemClickListener, and a tap on the download image calls
 * the listener's shareToWechat. The list comes from setListData and the listener from
 * setOnItemClickListener.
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

public class MyDocumentAdapter extends RecyclerView.Adapter {
    OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * The progress bar is handed over so the caller can show download progress inside the
         * tapped row.
         */
        void onDocumentClick(int position, ProgressBar pb, DocumentBean.DataBean.DocumentListBean document);

        void shareToWechat(int position, DocumentBean.DataBean.DocumentListBean document);
    }

    /**
     * Stays empty until setListData replaces it. The reference is stored, not copied.
     */
    List<DocumentBean.DataBean.DocumentListBean> myList = new ArrayList<>();
    private final Activity content;

    public MyDocumentAdapter(Activity activity) {
        this.content = activity;
    }

    public void setListData(List<DocumentBean.DataBean.DocumentListBean> myList) {
        this.myList = myList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so its root layout params are not taken from the
        // RecyclerView.
        View view = View.inflate(content, R.layout.item_my_document_child, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvJine.setText(myList.get(position).getName());
        viewHolder.tvFangshi.setText(myList.get(position).getSize());
        viewHolder.tv_price.setText("¥" + myList.get(position).getPrice());

        String suffix = myList.get(position).getSuffix();
        // Suffix is a numeric code held in a string. For example, "3" picks the pdf icon, and any
        // code outside "0" to "4" gets the weizhi icon.
        if (suffix.equals("0")) {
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
        // Only items whose isCost is exactly 1 show the price. Every other value hides it with
        // GONE, which also frees its space.
        if (myList.get(position).getIsCost() == 1) {
            viewHolder.tv_price.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_price.setVisibility(View.GONE);
        }
        // Reset on every bind so a recycled holder does not keep showing a previous row's progress
        // bar.
        viewHolder.downloadProgress.setVisibility(View.GONE);
        viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position here is the one captured at bind time, not an adapter position read
                // fresh at click time.
                mOnItemClickListener.onDocumentClick(position, viewHolder.downloadProgress, myList.get(position));
            }
        });
        viewHolder.imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.shareToWechat(position, myList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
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
        @BindView(R.id.view_line01)
        View view_line01;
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
}
