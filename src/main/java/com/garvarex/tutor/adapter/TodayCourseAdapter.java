/*
 * Shows today's planned courses in a RecyclerView, one row per TodayCoursePlanBean, and turns row
 * taps into callbacks or an activity start. The owner supplies the list through setListData and
 * the tap handler through setConvertViewClickInterface. onCreateViewHolder inflates
 * item_today_course, and the ViewHolder binds its views. onBindViewHolder then fills the text,
 * picks which status views show from the plan's courseState, and attaches three click listeners.
 * Confirm and live taps go to the handler, while a tvTiaoke tap starts Lecture_Activity directly
 * from the stored Activity.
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
import com.garvarex.tutor.model.TodayCourse;
import com.garvarex.tutor.ui.Lecture_Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class TodayCourseAdapter extends RecyclerView.Adapter {
    /**
     * Receives confirm and live taps. It must be set before any such tap, because the listeners
     * call it without a null check.
     */
    private ConvertViewClickInterface convertViewClickInterface;

    /**
     * An Activity rather than a plain Context, because it is used both to inflate rows and to call
     * startActivity.
     */
    Activity mContext;

    /**
     * convertViewClick gets the plan's RTMP pull URI from an imgLive tap; confirmCourse gets the
     * bound position and the plan's classRecordId from a tvConfirm tap.
     */
    public interface ConvertViewClickInterface {
        public void convertViewClick(String url);

        public void confirmCourse(int pos, String classRecordId);
    }

    List<TodayCourse.ObjBean.TodayCoursePlanBean> mylist = new ArrayList<>();

    public TodayCourseAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list itself, not a copy, and sends no change notification, so rows only
     * change when the RecyclerView rebinds them. A null list makes getItemCount throw.
     */
    public void setListData(List<TodayCourse.ObjBean.TodayCoursePlanBean> list) {
        mylist = list;
    }

    public void setConvertViewClickInterface(ConvertViewClickInterface convertViewClickInterface) {
        this.convertViewClickInterface = convertViewClickInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_today_course, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // The start time is in milliseconds and is shown as hour and minute in the device's
        // default zone; for example, on a UTC device 5,400,000 ms shows as 01:30. The day text
        // comes separately from getClassCourseDay.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(mylist.get(position).getStartCourseTime());
        holder.tvClassTime.setText("上课时间：" + mylist.get(position).getClassCourseDay() + " " + formatter.format(gc.getTime()));
        holder.tvStartTime.setText(mylist.get(position).getFacultyName());
        holder.tvEndTime.setText("课程科目：" + mylist.get(position).getSubjectName());
        holder.tvKeshi.setText("课程课时：" + mylist.get(position).getHours() + "课时");
        // courseState must be non-null. Holders are recycled, so the status views are hidden
        // first; an empty or unrecognised value skips every branch and shows none of them.
        String courseState = mylist.get(position).getCourseState();
        holder.tvStatus.setVisibility(View.GONE);
        holder.imgLive.setVisibility(View.GONE);
        holder.tvTiaoke.setVisibility(View.GONE);
        holder.tvConfirm.setVisibility(View.GONE);
        if (!courseState.equals("")) {
            if (courseState.equals("-1")) {
                // State "-1": only the status text is shown.
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_juse_color));
                holder.tvStatus.setText("调课中");
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.imgLive.setVisibility(View.GONE);
                holder.tvTiaoke.setVisibility(View.GONE);
                holder.tvConfirm.setVisibility(View.GONE);
            } else if (courseState.equals("0")) {
                // State "0": the status text is set but stays hidden, so the row shows only
                // tvTiaoke.
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_juse_color));
                holder.tvStatus.setText("待上课");
                holder.imgLive.setVisibility(View.GONE);
                holder.tvConfirm.setVisibility(View.GONE);
                holder.tvTiaoke.setVisibility(View.VISIBLE);
                holder.tvStatus.setVisibility(View.GONE);
            } else if (courseState.equals("1")) {
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_juse_color));
                holder.tvStatus.setText("上课中");
                holder.tvTiaoke.setVisibility(View.GONE);
                holder.tvConfirm.setVisibility(View.GONE);
                // In-progress row: an isLive of "0" shows the status text, and any other value
                // shows the live icon instead, whose tap passes the pull URI. getIsLive must not
                // return null.
                if (mylist.get(position).getIsLive().equals("0")) {
                    holder.imgLive.setVisibility(View.GONE);
                    holder.tvStatus.setVisibility(View.VISIBLE);
                } else {
                    holder.imgLive.setVisibility(View.VISIBLE);
                    holder.tvStatus.setVisibility(View.GONE);
                }
            } else if (courseState.equals("2")) {
                // State "2" is the only one that shows tvConfirm, so a course can be confirmed
                // only from here.
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_juse_color));
                holder.tvStatus.setText("已结束");
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.imgLive.setVisibility(View.GONE);
                holder.tvTiaoke.setVisibility(View.GONE);
                holder.tvConfirm.setVisibility(View.VISIBLE);
            } else if (courseState.equals("3")) {
                // State "3" is the only state coloured text_blue; all the others use
                // text_juse_color.
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_blue));
                holder.tvStatus.setText("已确认");
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.imgLive.setVisibility(View.GONE);
                holder.tvTiaoke.setVisibility(View.GONE);
                holder.tvConfirm.setVisibility(View.GONE);
            }
        }
        // Listeners are replaced on every bind, so a recycled holder never keeps one from its
        // previous row. Each captures the position of this bind and reads mylist at tap time, so
        // it gets whatever entry sits at that index then.
        holder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convertViewClickInterface.confirmCourse(position, mylist.get(position).getClassRecordId());
            }
        });
        holder.imgLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convertViewClickInterface.convertViewClick(mylist.get(position).getRtmpPullUri());
            }
        });

        holder.tvTiaoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_SINGLE_TOP reuses a Lecture_Activity already on top of the task
                // instead of stacking a second one. fromPage tells it the request came from this
                // list.
                Intent intent = new Intent(mContext, Lecture_Activity.class);
                intent.putExtra("classCourseId", mylist.get(position).getClassCourseId());
                intent.putExtra("fromPage", "todayCourse");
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
     * Created once per inflated row in onCreateViewHolder. ButterKnife.bind fills the annotated
     * fields from the row's view tree, and each listed id must be present in item_today_course.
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
        @BindView(R.id.rl_top)
        RelativeLayout rl_top;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
