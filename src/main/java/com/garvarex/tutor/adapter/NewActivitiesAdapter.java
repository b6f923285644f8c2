/*
 * Lists activities in a RecyclerView, one NewActivitiesBean entry per row, with a cover image,
 * start time, title, address and an icon chosen by the collection flag. Tapping the row opens
 * ActivitiesDetailActivity with the item's id and the fromPage value given to the constructor. The
 * two icon taps are passed to the ViewHolderClick listener. setListData swaps the backing list
 * that getItemCount and onBindViewHolder both read.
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

public class NewActivitiesAdapter extends RecyclerView.Adapter {
    ViewHolderClick mOnItemClickListener;

    public interface ViewHolderClick {
        public void onItemCollectionClick(int position, NewActivitiesBean.DataBean.DataListBean activity);

        public void onItemShareUrlClick(int position, NewActivitiesBean.DataBean.DataListBean activity);
    }

    List<NewActivitiesBean.DataBean.DataListBean> myList = new ArrayList<>();

    private final Activity content;
    /**
     * Set once in the constructor here and only forwarded as the fromPage extra of the detail
     * screen.
     */
    String fromPage = "";

    public NewActivitiesAdapter(Activity context,String fromPage) {
        this.content = context;
        this.fromPage=fromPage;
    }

    public void setListData(List<NewActivitiesBean.DataBean.DataListBean> mylist) {
        this.myList = mylist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(content, R.layout.item_new_activities_child, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Each bind starts a new load into the reused image view. The default picture shows during
        // loading and on error, and the MyTab tag lets these requests be paused or cancelled as a
        // group.
        Picasso.with(content)
                .load(myList.get(position).getImgList())
                .placeholder(R.mipmap.default_pic)
                .fit()
                .tag("MyTab")
                .centerCrop()
                .error(R.mipmap.default_pic)
                .into(viewHolder.imgLeixing);
        viewHolder.tvJine.setText(myList.get(position).getBeginTime());
        viewHolder.tv_price.setText(myList.get(position).getTitle());
        viewHolder.tvFangshi.setText(myList.get(position).getAddress());
        // Only the string "1" selects ic_item_fx2, and any other value selects ic_item_fx.
        if (myList.get(position).getIsCollection().equals("1")) {
            viewHolder.imgShare.setImageResource(R.mipmap.ic_item_fx2);
        } else {
            viewHolder.imgShare.setImageResource(R.mipmap.ic_item_fx);
        }
        viewHolder.rl_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(content, ActivitiesDetailActivity.class);
                intent.putExtra("id", myList.get(position).getId());
                // SINGLE_TOP reuses the detail screen if it is already on top of the task, instead
                // of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("fromPage",fromPage);
                content.startActivity(intent);
            }
        });
        viewHolder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image named imgShare reports a collection click, while imgZf below reports
                // the share-url click.
                mOnItemClickListener.onItemCollectionClick(position, myList.get(position));
            }
        });
        viewHolder.imgZf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemShareUrlClick(position, myList.get(position));
            }
        });
    }

    public void setOnItemClickListener(ViewHolderClick onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_leixing)
        ImageView imgLeixing;
        @BindView(R.id.img_share)
        ImageView imgShare;
        @BindView(R.id.img_zf)
        ImageView imgZf;

        @BindView(R.id.tv_jine)
        TextView tvJine;
        @BindView(R.id.tv_fangshi)
        TextView tvFangshi;
        @BindView(R.id.rl_item2)
        RelativeLayout rl_item2;
        @BindView(R.id.tv_price)
        TextView tv_price;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
