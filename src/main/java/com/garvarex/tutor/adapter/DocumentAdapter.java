/*
 * Shows a list of documents in a RecyclerView, one row per entry, with name, size, price, a type
 * icon picked from the suffix code and a download icon that reflects whether the document is paid.
 * The owner sets the list with setListData and the click callbacks with setOnItemClickListener.
 * onBindViewHolder reads the entry at the row's position and forwards taps on the row, the
 * download icon and the share icon to that listener. It passes the row's progress bar so the
 * listener can show download progress in it.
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

public class DocumentAdapter extends RecyclerView.Adapter {

    /**
     * Must be set before any row is tapped, since every click handler calls it directly.
     */
    OnItemClickListener mOnItemClickListener;

    private final Activity content;
    List<DocumentBean.DataBean.DocumentListBean> myList = new ArrayList<>();


    public DocumentAdapter(Activity activity) {
        content = activity;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller has to refresh
     * the adapter after calling this. The list must not be null, because getItemCount calls size
     * on it.
     */
    public void setListData(List<DocumentBean.DataBean.DocumentListBean> list) {
        this.myList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(content, R.layout.item_document_child, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvJine.setText(myList.get(position).getName());
        viewHolder.tvFangshi.setText(myList.get(position).getSize());
        // The price is prefixed with a yen sign; for example, a price value of 12 shows as ¥12.
        viewHolder.tv_price.setText("¥" + myList.get(position).getPrice());
        String suffix = myList.get(position).getSuffix();
        // Suffix codes 0 to 4 each pick their own icon, and any other code, such as 5, gets the
        // fallback icon.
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

        if (myList.get(position).getIsCost() == 1) {//表示是否是否付费(0:否 1:是)
            viewHolder.imgDownload.setImageResource(R.mipmap.undownload2);
            viewHolder.tv_price.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgDownload.setImageResource(R.mipmap.ic_download2);
            viewHolder.tv_price.setVisibility(View.GONE);
        }
        // Rows are reused by the RecyclerView, so the progress bar is hidden on every bind.
        // Otherwise a bar shown during a download in this holder would stay visible on whatever
        // row reuses it.
        viewHolder.downloadProgress.setVisibility(View.GONE);
        // The download icon and the whole row both lead to onDocumentClick, using the position
        // captured when the row was bound.
        viewHolder.imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onDocumentClick(position, viewHolder.downloadProgress, myList.get(position));
            }
        });
        //分享
        viewHolder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.shareUrl(position, myList.get(position));
            }
        });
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
        @BindView(R.id.img_share)
        ImageView imgShare;
        @BindView(R.id.tv_jine)
        TextView tvJine;
        @BindView(R.id.tv_fangshi)
        TextView tvFangshi;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.view_line01)
        View view_line01;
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

        void shareUrl(int position, DocumentBean.DataBean.DocumentListBean document);
    }
}
