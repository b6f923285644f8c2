/*
 * Shows a list of teachers, one MasterBean entry per row. getView reuses a row's ViewHolder
 * through the view tag and fills the name, score, avatar, type text and tag grid from the item.
 * Tapping the top area opens Master_Details_Activity with the item id. setListData swaps the
 * backing list, and getCount, getItem and getView all read that same list.
 */
package com.garvarex.tutor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.MasterBean;
import com.garvarex.tutor.ui.Master_Details_Activity;
import com.garvarex.tutor.view.MyGridView1;
import com.garvarex.tutor.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MasterAdapter extends BaseAdapter {
    public MasterAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    Activity mContext;


    /**
     * Starts empty, so the adapter reports zero rows until setListData is called. The list passed
     * in is held as is, not copied.
     */
    List<MasterBean.DataBean.DataListBean> mylist = new ArrayList<>();

    public void setListData(List<MasterBean.DataBean.DataListBean> mylist) {
        this.mylist = mylist;
    }

    @Override
    public int getCount() {
        return mylist.size();
    }

    @Override
    public MasterBean.DataBean.DataListBean getItem(int position) {
        return mylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated without a parent, so the parent's layout params are not applied.
            // The new holder is kept in the tag so that recycled rows skip the id lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_master, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvDate.setText(getItem(position).getName() + "老师");
        viewHolder.tvStatus.setText("提分" + getItem(position).getScore() + "+");

        // A recycled row may still be loading the avatar of the item it showed before.
        Picasso.with(mContext).cancelRequest(viewHolder.imgPic);
        // A null avatar and an empty avatar both fall back to the default picture, so a reused row
        // never keeps the previous teacher's image.
        if (getItem(position).getAvatar() != null) {
            if (!getItem(position).getAvatar().equals("")) {
                // The tag groups this request with others that use the same tag, so they can be
                // paused or cancelled together. The default picture shows while loading and on
                // failure.
                Picasso.with(mContext)
                        .load(getItem(position).getAvatar())
                        .centerCrop()
                        .fit()
                        .tag("MBusTab")
                        .placeholder(R.mipmap.default_pic)
                        .error(R.mipmap.default_pic)
                        .into(viewHolder.imgPic);
            } else {
                viewHolder.imgPic.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.default_pic));
            }
        } else {
            viewHolder.imgPic.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.default_pic));
        }
        viewHolder.rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Master_Details_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // position is the one captured when the row was bound, and the id is read from the
                // list only at click time.
                intent.putExtra("id", getItem(position).getId());
                mContext.startActivity(intent);
            }
        });
        // 1-全职，其他-在校
        if (getItem(position).getType().equals("1")) {
            viewHolder.tvType.setText("全职老师");
            viewHolder.tv_content1.setText("续费率" + getItem(position).getRenewalRate() + "%   已授" + getItem(position).getClassHour() + "节课");
        } else {
            viewHolder.tvType.setText("在校学霸");
            viewHolder.tv_content1.setText(getItem(position).getSchool() + "   已授" + getItem(position).getClassHour() + "节课");
        }
        // The grid gets a fresh adapter on each bind. With no tags it is set to null, so a
        // recycled row does not show the previous teacher's subjects.
        if (getItem(position).getTagList().size() > 0) {
            ChoiceSubjectAdapter adapter = new ChoiceSubjectAdapter(mContext);
            adapter.setListData(getItem(position).getTagList());
            viewHolder.gvCate.setAdapter(adapter);
        } else {
            viewHolder.gvCate.setAdapter(null);
        }

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.img_pic)
        RoundImageView imgPic;
        @BindView(R.id.tv_content1)
        TextView tv_content1;
        @BindView(R.id.rl_top)
        RelativeLayout rl_top;
        @BindView(R.id.tv_type)
        TextView tvType;

        @BindView(R.id.gv_cate)
        MyGridView1 gvCate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
