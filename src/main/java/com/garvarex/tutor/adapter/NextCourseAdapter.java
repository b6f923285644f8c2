/*
 * Shows upcoming course plans in a RecyclerView, one item_today_course row per plan. The caller
 * supplies the list through setListData. onCreateViewHolder inflates a row whose views ButterKnife
 * binds into ViewHolder. onBindViewHolder fills the four text lines and uses the plan's
 * courseState to choose which of the status text, live image, tvTiaoke and tvConfirm are visible.
 * Clicking tvTiaoke opens Lecture_Activity for that plan's classCourseId.
 */
package com.garvarex.tutor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.TodayCourse;
import com.garvarex.tutor.ui.Lecture_Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class NextCourseAdapter extends RecyclerView.Adapter {

    Activity mContext;
    /**
     * Starts as an empty list so getItemCount returns 0 before any data arrives; a null passed to
     * setListData would make getItemCount throw.
     */
    List<TodayCourse.ObjBean.NextCoursePlanBean> mylist = new ArrayList<>();

    public NextCourseAdapter(Activity context) {
        mContext = context;
    }

    public void setListData(List<TodayCourse.ObjBean.NextCoursePlanBean> list) {
        // Keeps the caller's list itself and calls no notify method, so already bound rows only
        // change once the caller notifies the adapter.
        this.mylist = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_today_course, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // A new formatter and calendar are made per bind; "HH:mm" gives only the 24-hour time, for
        // example 14:05 shows "14:05", and the day part comes from getClassCourseDay.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        GregorianCalendar gc = new GregorianCalendar();
        // getStartCourseTime is read as epoch milliseconds and shown in the device's default time
        // zone.
        gc.setTimeInMillis(mylist.get(position).getStartCourseTime());
        holder.tvClassTime.setText("上课时间：" + mylist.get(position).getClassCourseDay()
                + " " + formatter.format(gc.getTime()));
        holder.tvStartTime.setText("授课老师：" + mylist.get(position).getFacultyName());
        holder.tvEndTime.setText("课程科目：" + mylist.get(position).getSubjectName());
        holder.tvKeshi.setText("课程课时：" + mylist.get(position).getHours() + "课时");

        // Holders are recycled, so all four status views are hidden first; each state from "-1"
        // to "3" then shows its own, and an empty or other state shows none of them.
        String courseState = mylist.get(position).getCourseState();
        holder.tvStatus.setVisibility(View.GONE);
        holder.imgLive.setVisibility(View.GONE);
        holder.tvTiaoke.setVisibility(View.GONE);
        holder.tvConfirm.setVisibility(View.GONE);

        // courseState must not be null, since equals is called on it; the empty state leaves all
        // four views hidden, as does any value other than "-1" to "3".
        if (courseState.equals("")) {

        } else if (courseState.equals("-1")) {
            //调课中
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_juse_color));
            holder.tvStatus.setText("调课中");
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.imgLive.setVisibility(View.GONE);
            holder.tvTiaoke.setVisibility(View.GONE);
            holder.tvConfirm.setVisibility(View.GONE);
        } else if (courseState.equals("0")) {
            //待上课
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_juse_color));
            holder.tvStatus.setText("待上课");
            holder.imgLive.setVisibility(View.GONE);
            holder.tvConfirm.setVisibility(View.GONE);
            holder.tvTiaoke.setVisibility(View.VISIBLE);
            // State "0" sets the status text and colour but keeps it hidden, so only tvTiaoke is
            // visible.
            holder.tvStatus.setVisibility(View.GONE);
        } else if (courseState.equals("1")) {
            //上课中
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_juse_color));
            holder.tvStatus.setText("上课中");
            holder.tvTiaoke.setVisibility(View.GONE);
            holder.tvConfirm.setVisibility(View.GONE);
            // In state "1", isLive "0" shows the status text; any other value shows the live image
            // instead, and getIsLive must not be null.
            if (mylist.get(position).getIsLive().equals("0")) {
                //没有直播
                holder.imgLive.setVisibility(View.GONE);
                holder.tvStatus.setVisibility(View.VISIBLE);
            } else {
                //直播
                holder.imgLive.setVisibility(View.VISIBLE);
                holder.tvStatus.setVisibility(View.GONE);
            }
        } else if (courseState.equals("2")) {
            //已结束
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_juse_color));
            holder.tvStatus.setText("已结束");
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.imgLive.setVisibility(View.GONE);
            holder.tvTiaoke.setVisibility(View.GONE);
            // State "2" shows both the status text and tvConfirm; tvConfirm gets no click listener
            // in this adapter.
            holder.tvConfirm.setVisibility(View.VISIBLE);
        } else if (courseState.equals("3")) {
            //已确认
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_blue));
            holder.tvStatus.setText("已确认");
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.imgLive.setVisibility(View.GONE);
            holder.tvTiaoke.setVisibility(View.GONE);
            holder.tvConfirm.setVisibility(View.GONE);
        }

        // Set again on every bind so a recycled holder uses its current position; mylist is read
        // at click time, with fromPage "nextCourse" sent next to the id.
        holder.tvTiaoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Lecture_Activity.class);
                intent.putExtra("classCourseId", mylist.get(position).getClassCourseId());
                intent.putExtra("fromPage", "nextCourse");
                // With SINGLE_TOP, an instance of Lecture_Activity already on top of the task gets
                // this intent through onNewIntent instead of a new one being started.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mylist.size();
    }

    /**
     * The fields are package-private because the generated ViewBinder assigns them directly;
     * ButterKnife.bind in the constructor fills them and fails if any id is missing from the row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.img_live)
        ImageView imgLive;
        @BindView(R.id.tv_class_time)
        TextView tvClassTime;
        @BindView(R.id.tv_start_time)
        TextView tvStartTime;
        @BindView(R.id.tv_end_time)
        TextView tvEndTime;
        @BindView(R.id.tv_keshi)
        TextView tvKeshi;
        @BindView(R.id.tv_tiaoke)
        TextView tvTiaoke;
        @BindView(R.id.tv_confirm)
        TextView tvConfirm;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
