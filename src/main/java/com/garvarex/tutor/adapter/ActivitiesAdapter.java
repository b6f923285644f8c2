/*
 * Binds activity summaries to two-column grid cells and sizes each picture from the width the host
 * passes in. setListData swaps the backing list. On bind the picture is resized and loaded by
 * Picasso, and the title and begin time are set. A tap builds an Intent for
 * ActivitiesDetailActivity carrying the activity id and a fromPage marker.
 */
package com.garvarex.tutor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.ActivitiesBean;
import com.garvarex.tutor.ui.ActivitiesDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * "一堂好课" grid of activities, two columns: image, title and begin time; a tap opens the
 * activity's detail.
 */
public class ActivitiesAdapter extends RecyclerView.Adapter {

    private final Activity mContext;
    /**
     * Width of both columns together; each image takes half of it.
     */
    private final int itemWidth;
    /**
     * Empty until setListData, so the grid shows nothing instead of failing on a missing list.
     */
    List<ActivitiesBean.DataBean> mylist = new ArrayList<>();

    public ActivitiesAdapter(Activity context, int itemWidth) {
        this.mContext = context;
        this.itemWidth = itemWidth;
    }

    /**
     * Keeps the list reference; the caller notifies the adapter.
     */
    public void setListData(List<ActivitiesBean.DataBean> list) {
        this.mylist = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_activities, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final ActivitiesBean.DataBean bean = mylist.get(position);
        // Images keep the 375:271 ratio of the activity pictures.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.imgPic.getLayoutParams();
        // The arithmetic is integer and divides before it multiplies: with itemWidth 720 the image
        // is 360 wide and 360 * 271 / 375 = 260 high, with the fraction dropped.
        lp.width = itemWidth / 2;
        lp.height = itemWidth / 2 * 271 / 375;
        holder.imgPic.setLayoutParams(lp);
        // imgList is one string, loaded as the single picture. placeholder and error show the
        // default picture while loading and on failure, and fit plus centerCrop scale to the size
        // set above. The tag groups these requests so they can be paused or cancelled together by
        // tag.
        Picasso.with(mContext)
                .load(bean.getImgList())
                .placeholder(R.mipmap.default_pic)
                .fit()
                .tag("MyTab")
                .centerCrop()
                .error(R.mipmap.default_pic)
                .into(holder.imgPic);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvTime.setText(bean.getBeginTime());
        // Each bind sets a new listener that captures this row's bean, so a recycled cell opens
        // the activity it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivitiesDetailActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("fromPage", "newHomeTab");
                // SINGLE_TOP reuses the detail screen if it is already on top instead of stacking
                // a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mylist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPic;
        TextView tvTitle;
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            imgPic = (ImageView) view.findViewById(R.id.img_pic);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
