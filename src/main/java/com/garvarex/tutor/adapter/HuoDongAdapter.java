/*
 * Shows activity entries in a RecyclerView: each row loads an image with Picasso and shows start
 * time, title, address and a collection icon. Tapping the row opens ActivitiesDetailActivity for
 * that entry, carrying the page string given to the constructor. Tapping the collection icon or
 * the share icon goes to the listener set through setOnItemClickListener. setListData only stores
 * the list, so the caller refreshes the adapter after it.
 */
package com.garvarex.tutor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.NewActivitiesBean;
import com.garvarex.tutor.ui.ActivitiesDetailActivity;
import com.itheima.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HuoDongAdapter extends RecyclerView.Adapter {

    OnItemClickListener mOnItemClickListener;

    List<NewActivitiesBean.DataBean.DataListBean> mylist = new ArrayList<>();
    String fromPage = "";
    /**
     * Kept as an Activity because it is used to start the detail screen as well as to inflate rows
     * and load images.
     */
    Activity mContext;

    /**
     * page is passed on unchanged as the fromPage extra of every detail Intent.
     */
    public HuoDongAdapter(Activity context, String page) {
        mContext = context;
        fromPage = page;
    }

    public void setListData(List<NewActivitiesBean.DataBean.DataListBean> list) {
        this.mylist = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_huodong, null);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Picasso shows default_pic while loading and on failure, and fits the image to the view
        // with a center crop. It tags the request with MyTab so it can be paused or cancelled by
        // that tag.
        Picasso.with(mContext).load(mylist.get(position).getImgList()).placeholder(R.mipmap.default_pic).fit().tag("MyTab").centerCrop().error(R.mipmap.default_pic).into(viewHolder.imgLeixing);

        viewHolder.tvJine.setText(mylist.get(position).getBeginTime());
        viewHolder.tvPrice.setText(mylist.get(position).getTitle());
        viewHolder.tvFangshi.setText(mylist.get(position).getAddress());
        // Only the string 1 counts as collected; any other value shows the plain icon.
        if (mylist.get(position).getIsCollection().equals("1")) {
            viewHolder.imgShare.setImageResource(R.mipmap.ic_ydz);
        } else {//未点赞
            viewHolder.imgShare.setImageResource(R.mipmap.ic_dz);
        }
        viewHolder.rlItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(mContext, ActivitiesDetailActivity.class);
                // The id and fromPage extras carry the entry's id and the page name to the detail
                // screen.
                intent.putExtra("id",mylist.get(position).getId());
                intent.putExtra("fromPage",fromPage);
                mContext.startActivity(intent);
            }
        });

        viewHolder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon view is passed along so the listener can change its image when the
                // collection state changes.
                mOnItemClickListener.onCollectionClick(position, viewHolder.imgShare, mylist.get(position));//imgShare
            }
        });


        viewHolder.imgZf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imgZf handles sharing, while imgShare above handles collection.
                mOnItemClickListener.onShareUrlClick(position, mylist.get(position));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_leixing)
        RoundedImageView imgLeixing;
        @BindView(R.id.tv_jine)
        TextView tvJine;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_fangshi)
        TextView tvFangshi;
        @BindView(R.id.img_share)
        ImageView imgShare;
        @BindView(R.id.img_zf)
        ImageView imgZf;
        @BindView(R.id.rl_item2)
        RelativeLayout rlItem2;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public int getItemCount() {
        return mylist.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {

        void onCollectionClick(int position, ImageView shareImage, NewActivitiesBean.DataBean.DataListBean activity);


        void onShareUrlClick(int position, NewActivitiesBean.DataBean.DataListBean activity);
    }
}
