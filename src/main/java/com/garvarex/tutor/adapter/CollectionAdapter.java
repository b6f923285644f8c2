/*
 * Shows saved activities in a RecyclerView, one item_collection row each. ButterKnife binds a
 * holder's views when the holder is created. onBindViewHolder then fills in the image, start time,
 * title, address and saved state. A row tap opens the activity detail screen. Taps on the saved
 * and share icons are reported to the ViewHolderClick listener set by the owner.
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动收藏列表
 */

public class CollectionAdapter extends RecyclerView.Adapter {

    Activity mContext;
    List<NewActivitiesBean.DataBean.DataListBean> mylist = new ArrayList<>();
    /**
     * Set through setOnItemClickListener. Both icon listeners call it without a check, so it must
     * be set before those icons can be tapped.
     */
    ViewHolderClick mOnItemClickListener;


    public void setListData(List<NewActivitiesBean.DataBean.DataListBean> list) {
        this.mylist = list;
    }

    public CollectionAdapter(Activity mContext, List<NewActivitiesBean.DataBean.DataListBean> list) {
        this.mContext = mContext;
        this.mylist = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout parameters on the XML root are not resolved against
        // the RecyclerView.
        View view = View.inflate(mContext, R.layout.item_collection, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The image url comes straight from getImgList. default_pic shows while loading and on
        // failure. The "MyTab" tag puts the request in the same group as the classroom list's
        // avatar loads.
        Picasso.with(mContext)

                .load(mylist.get(position).getImgList())               //需要加载图片的url
                .placeholder(R.mipmap.default_pic)                 //加载时显示的图片
                .fit()
                .tag("MyTab")
                .centerCrop()
                .error(R.mipmap.default_pic)                       //加载错误显示的图片
                .into(holder.imgLeixing);                        //需要加载到的控件
        // Start time goes into tvJine, title into tvPrice and address into tvFangshi.
        holder.tvJine.setText(mylist.get(position).getBeginTime());
        holder.tvPrice.setText(mylist.get(position).getTitle());
        holder.tvFangshi.setText(mylist.get(position).getAddress());
        // isCollection 为 "1" 表示已经收藏
        if (mylist.get(position).getIsCollection().equals("1")) {
            holder.imgShare.setImageResource(R.mipmap.ic_item_fx2);
        } else {
            holder.imgShare.setImageResource(R.mipmap.ic_item_fx);
        }
        // Each listener captures position at bind time and acts on the item this row showed when
        // it was last bound.
        holder.rlItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivitiesDetailActivity.class); //跳转详情
                intent.putExtra("id", mylist.get(position).getId());
                intent.putExtra("fromPage", "collection");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
            }
        });
//        收藏点击
        holder.imgShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only reports the tap with the position and record. This adapter never changes
                // the saved icon itself; that happens only on the next bind.
                mOnItemClickListener.onItemCollectionClick(position, mylist.get(position));
            }
        });
        holder.imgZf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemShareUrlClick(position, mylist.get(position));
            }
        });

    }

    public void setOnItemClickListener(ViewHolderClick onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mylist.size();
    }

    public interface ViewHolderClick {
        void onItemCollectionClick(int position, NewActivitiesBean.DataBean.DataListBean listBean);

        void onItemShareUrlClick(int position, NewActivitiesBean.DataBean.DataListBean listBean);
    }

    /**
     * Static, so it holds no reference to the adapter. ButterKnife.bind in the constructor fills
     * the annotated fields through the matching ViewBinder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_leixing)
        ImageView imgLeixing;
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


}
