/*
 * Adapts a list of activity entries to coupon-style RecyclerView cards. Each card shows an image
 * loaded by Picasso, the start time, title and address, the fixed price "免费" and a state label
 * with its color. Only the first card shows the top divider. Tapping a card opens
 * Coupon_Detail_Activity with that entry's id.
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
import com.garvarex.tutor.ui.Coupon_Detail_Activity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter {
    List<NewActivitiesBean.DataBean.DataListBean> mylist = new ArrayList<>();
    Activity mContext;

    /**
     * The list passed here, or later to setListData, is kept by reference; a null list would make
     * getItemCount throw.
     */
    public CouponAdapter(Activity mContext, List<NewActivitiesBean.DataBean.DataListBean> mlist) {
        this.mContext = mContext;
        this.mylist = mlist;
    }


    public void setListData(List<NewActivitiesBean.DataBean.DataListBean> objBeans) {
        mylist = objBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(mContext, R.layout.item_coupon_child, null);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // fit() waits until the ImageView has been measured and scales to its size, and centerCrop
        // fills it by cropping; default_pic shows while loading and on failure. The "MyTab" tag
        // lets these requests be paused or cancelled as a group.
        Picasso.with(mContext)
                .load(mylist.get(position).getImgList())
                .placeholder(R.mipmap.default_pic)
                .fit()
                .tag("MyTab")
                .centerCrop()
                .error(R.mipmap.default_pic)
                .into(viewHolder.imgLeixing);

        // tvJine shows the entry's start time.
        viewHolder.tvJine.setText(mylist.get(position).getBeginTime());
        viewHolder.tvName.setText(mylist.get(position).getTitle());//活动标题
        viewHolder.tvFangshi.setText(mylist.get(position).getAddress());//活动地点

        viewHolder.tvPrice.setText("免费");
        // States 1, 2 and 10 map to unused (green), used (grey) and expired (grey); any other
        // state leaves the text and color from the entry this reused holder showed before.
        if (mylist.get(position).getState() == 1) {
            viewHolder.tvStatus.setText("未使用");
            viewHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_3ACE6C));
        } else if (mylist.get(position).getState() == 2) {
            viewHolder.tvStatus.setText("已使用");
            viewHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_999999));

        } else if (mylist.get(position).getState() == 10) {
            viewHolder.tvStatus.setText("已过期");
            viewHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_999999));

        }
        // Set on every bind, so a recycled first-row holder does not keep its divider at another
        // position.
        if (position == 0) {
            viewHolder.view_line01.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_line01.setVisibility(View.GONE);
        }

        viewHolder.rlItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Coupon_Detail_Activity.class);
                // With SINGLE_TOP, if Coupon_Detail_Activity is already on top it is reused and
                // gets the new intent instead of a second instance starting.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The detail screen reads the id under the key "id".
                intent.putExtra("id", mylist.get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mylist.size();
    }


    /**
     * Holds the eight card views; ButterKnife.bind in the constructor fills them through
     * CouponAdapter$ViewHolder$$ViewBinder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_jine)
        TextView tvJine;
        @BindView(R.id.img_leixing)
        ImageView imgLeixing;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_fangshi)
        TextView tvFangshi;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.rl_item2)
        RelativeLayout rlItem2;
        @BindView(R.id.view_line01)
        View view_line01;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
