/*
 * Lists live sessions in an AdapterView, one row per LiveBean list entry, and reports row taps
 * through a callback. The mType given to the constructor decides the end of every row: "1" shows
 * the live icon, and any other value shows a duration. The same mType is handed back with each
 * tap. getView reuses a recycled row through the ViewHolder kept in its tag, loads the host photo
 * with Picasso, formats the start time and wires the tap on rlPic.
 */
package com.garvarex.tutor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.LiveBean;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.MTimeUtil;
import com.garvarex.tutor.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class UserLiveAdapter extends BaseAdapter {
    private ConvertViewClickInterface convertViewClickInterface;

    Activity mContext;

    public interface ConvertViewClickInterface {
        /**
         * flag is the adapter's mType; the two URIs are the entry's RTMP URI and its plain URI,
         * passed on unchanged.
         */
        public void convertViewClick(String flag, String rtmpPullUri, String historyUri);
    }

    List<LiveBean.PageBean.ListBean> mylist = new ArrayList<LiveBean.PageBean.ListBean>();

    /**
     * Must not be null, because getView calls equals on it for every row.
     */
    private String mType = "";

    public UserLiveAdapter(Activity context, String type) {
        this.mContext = context;
        this.mType = type;
    }

    /**
     * Keeps the caller's list, not a copy, and does not notify observers itself.
     */
    public void setListData(List<LiveBean.PageBean.ListBean> list) {
        mylist = list;
    }

    public void setConvertViewClickInterface(ConvertViewClickInterface convertViewClickInterface) {
        this.convertViewClickInterface = convertViewClickInterface;
    }

    @Override
    public int getCount() {
        return mylist.size();
    }

    @Override
    public LiveBean.PageBean.ListBean getItem(int position) {
        return mylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UserLiveAdapter.ViewHolder holder;
        // A new row is inflated and its holder stored as the tag only when nothing is recycled.
        // Otherwise the stored holder is reused, and every view below is set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_user_live, null);
            holder = new UserLiveAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (UserLiveAdapter.ViewHolder) convertView.getTag();
        }
        // An empty photo path sets the default head drawable directly. A non-empty path is
        // appended to imgHttpHead and loaded center-cropped to the view's size, with the same
        // drawable used on error. The load is tagged "MBusTab" so requests with that tag can be
        // paused or cancelled together. getFacultyPhoto must not return null.
        if (!getItem(position).getFacultyPhoto().equals("")) {
            Picasso.with(mContext).load(HttpConstant.imgHttpHead + getItem(position).getFacultyPhoto()).centerCrop().fit().tag("MBusTab")
                    .error(R.mipmap.ic_xueguan_head).into(holder.ivMyIcon1);
        } else {
            holder.ivMyIcon1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_xueguan_head));
        }
        holder.tvName.setText(getItem(position).getFacultyName());
        holder.tvSubject.setText("(" + getItem(position).getSubject() + ")");
        holder.tvClassNumber.setText("课堂编号：" + getItem(position).getClassRoomCode());
        holder.txtTitleName.setText("主题：" + getItem(position).getTitle());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        GregorianCalendar gc = new GregorianCalendar();
        // Start and stop times are in seconds. The 1000L literal makes the product a long, so
        // converting to milliseconds cannot overflow an int product; for example, 90 becomes
        // 90,000.
        gc.setTimeInMillis(getItem(position).getStartTime() * 1000L);
        holder.ivLiveTime.setText("开播时间：" + formatter.format(gc.getTime()));
        if (mType.equals("1")) {
            holder.imgLive.setVisibility(View.VISIBLE);
            holder.tvTime.setVisibility(View.GONE);
        } else {
            holder.imgLive.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.VISIBLE);
            // CalculateTime receives both times in milliseconds, stop time first.
            holder.tvTime.setText("时长：" + MTimeUtil.CalculateTime(getItem(position).getStopTime() * 1000L, getItem(position).getStartTime() * 1000L));
        }
        // A new listener on each call replaces the one set for the row's previous position. The
        // callback must be set before the first tap.
        holder.rlPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                convertViewClickInterface.convertViewClick(mType, getItem(position).getRtmpUri(), getItem(position).getUri());
            }
        });
        return convertView;
    }


    /**
     * A plain holder kept in the row's tag rather than a RecyclerView holder; ButterKnife.bind
     * fills its fields from the row once, when the row is inflated.
     */
    static class ViewHolder {
        @BindView(R.id.view_line01)
        View viewLine01;
        @BindView(R.id.iv_my_icon1)
        RoundImageView ivMyIcon1;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_subject)
        TextView tvSubject;
        @BindView(R.id.tv_class_number)
        TextView tvClassNumber;
        @BindView(R.id.txt_title_name)
        TextView txtTitleName;
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.img_live)
        ImageView imgLive;
        @BindView(R.id.tv_live_status)
        ImageView tvLiveStatus;
        @BindView(R.id.iv_live_time)
        TextView ivLiveTime;
        @BindView(R.id.rl_pic)
        RelativeLayout rlPic;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
