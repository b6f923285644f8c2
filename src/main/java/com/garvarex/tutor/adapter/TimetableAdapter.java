/*
 * Lists timetable courses, one item_timetable row each, for a ListView-style widget. getView
 * reuses rows through the ViewHolder tag, hides the divider under the last row, and uses the
 * course state and the parent evaluation state to choose which of tv_tiaoke, tv_detail, tv_pingjia
 * and tv_confirm_keshi appear. Three of those actions start activities with the course's ids.
 * Confirming hours goes to the registered ConvertViewClickInterface.
 */
package com.garvarex.tutor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.Timetable;
import com.garvarex.tutor.ui.Calendar_Details_Activity;
import com.garvarex.tutor.ui.Lecture_Activity;
import com.garvarex.tutor.ui.Release_Evaluation_Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class TimetableAdapter extends BaseAdapter {

    Activity mContext;
    List<Timetable.ObjBean.CourseListBean> mylist = new ArrayList<>();
    private ConvertViewClickInterface convertViewClickInterface;

    public void setConvertViewClickInterface(ConvertViewClickInterface convertViewClickInterface) {
        this.convertViewClickInterface = convertViewClickInterface;
    }


    public TimetableAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // Unlike getItem, this tolerates a null list and reports 0 rows, so getView is not asked
        // for any row then.
        return mylist == null ? 0 : mylist.size();
    }

    @Override
    public Timetable.ObjBean.CourseListBean getItem(int position) {
        return mylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_timetable, null);
            holder.tv_class_time = (TextView) convertView.findViewById(R.id.tv_class_time);
            holder.tv_zhouqi = (TextView) convertView.findViewById(R.id.tv_zhouqi);
            holder.tv_gongshi = (TextView) convertView.findViewById(R.id.tv_gongshi);
            holder.tv_shichang = (TextView) convertView.findViewById(R.id.tv_shichang);
            holder.view_line2 = convertView.findViewById(R.id.view_line2);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_tiaoke = (TextView) convertView.findViewById(R.id.tv_tiaoke);
            holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
            holder.tv_pingjia = (TextView) convertView.findViewById(R.id.tv_pingjia);
            holder.tv_confirm_keshi = (TextView) convertView.findViewById(R.id.tv_confirm_keshi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the last row hides view_line2; with five courses, position 4 hides it and positions
        // 0 to 3 show it. Both branches set it because rows are recycled.
        if (position == mylist.size() - 1) {
            holder.view_line2.setVisibility(View.GONE);
        } else {
            holder.view_line2.setVisibility(View.VISIBLE);
        }
        // courseState must not be null. A value outside "-1" to "3" changes nothing, so a reused
        // row keeps the status text and visibilities from its earlier use.
        String courseState = getItem(position).getCourseState();
        if (courseState.equals("-1")) {
            //调课中
            holder.tv_status.setText("调课中");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_juse_color));
            holder.tv_tiaoke.setVisibility(View.GONE);
            holder.tv_detail.setVisibility(View.GONE);
            holder.tv_pingjia.setVisibility(View.GONE);
            holder.tv_confirm_keshi.setVisibility(View.GONE);
        } else if (courseState.equals("0")) {
            //待上课
            holder.tv_status.setText("待上课");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_juse_color));
            holder.tv_detail.setVisibility(View.GONE);
            holder.tv_pingjia.setVisibility(View.GONE);
            holder.tv_tiaoke.setVisibility(View.VISIBLE);
            holder.tv_confirm_keshi.setVisibility(View.GONE);
        } else if (courseState.equals("1")) {
            //上课中
            holder.tv_status.setText("上课中");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_juse_color));
            holder.tv_tiaoke.setVisibility(View.GONE);
            holder.tv_detail.setVisibility(View.GONE);
            holder.tv_pingjia.setVisibility(View.GONE);
            holder.tv_confirm_keshi.setVisibility(View.GONE);
        } else if (courseState.equals("2")) {
            //未确认
            holder.tv_status.setText("未确认");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_juse_color));
            holder.tv_tiaoke.setVisibility(View.GONE);
            holder.tv_detail.setVisibility(View.VISIBLE);
            holder.tv_pingjia.setVisibility(View.GONE);
            holder.tv_confirm_keshi.setVisibility(View.VISIBLE);
        } else if (courseState.equals("3")) {
            //已确认
            holder.tv_status.setText("已确认");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_blue));
            holder.tv_tiaoke.setVisibility(View.GONE);
            holder.tv_detail.setVisibility(View.VISIBLE);
            holder.tv_confirm_keshi.setVisibility(View.GONE);
            // In state "3", tv_pingjia appears only when the evaluation state is "0"; when that
            // state is null, its visibility stays as the reused row left it.
            if (getItem(position).getParentEvaluationState() != null) {
                if (getItem(position).getParentEvaluationState().equals("0")) {
                    //未评价
                    holder.tv_pingjia.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_pingjia.setVisibility(View.GONE);
                }
            }
        }

        // Shows full date and 24-hour time in the device's default zone, for example "2020-03-01
        // 09:30" style output, from epoch milliseconds.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(getItem(position).getStartCourseTime());
        // Contents go by the code, not the view names: tv_class_time shows the teacher and
        // tv_zhouqi the start time.
        holder.tv_class_time.setText("授课老师："+getItem(position).getFacultyName());
        holder.tv_zhouqi.setText("上课时间：" + formatter.format(gc.getTime()));
        holder.tv_gongshi.setText("授课科目："+getItem(position).getSubjectName());
        holder.tv_shichang.setText("课程课时：" + getItem(position).getHours() + "课时");
        // All four listeners are bound again on each call so they capture this row's position; the
        // item is looked up at click time.
        holder.tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Calendar_Details_Activity.class);
                intent.putExtra("classRecordId", getItem(position).getClassRecordId());
                // With SINGLE_TOP, a detail screen already on top receives the intent through
                // onNewIntent instead of a new instance being started.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
            }
        });
        holder.tv_tiaoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Lecture_Activity.class);
                // Passes classCourseId and fromPage "timetable" to the same screen that
                // NextCourseAdapter opens with "nextCourse".
                intent.putExtra("classCourseId", getItem(position).getClassCourseId());
                intent.putExtra("fromPage", "timetable");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
            }
        });
        holder.tv_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Release_Evaluation_Activity.class);
                // The evaluation screen gets the classRecordId, not the classCourseId that
                // tv_tiaoke sends.
                intent.putExtra("classRecordId", getItem(position).getClassRecordId());
                intent.putExtra("fromPage", "timetable");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
            }
        });

        holder.tv_confirm_keshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback must be set before a click, as it is called without a null check;
                // the adapter changes no state here and only hands on the position and
                // classRecordId.
                convertViewClickInterface.confirmCourseTime(position,getItem(position).getClassRecordId());
            }
        });


        return convertView;
    }

    public void setListData(List<Timetable.ObjBean.CourseListBean> list) {
        // Replaces the reference without notifying; a null list is accepted by getCount and yields
        // an empty view.
        this.mylist = list;
    }

    public interface ConvertViewClickInterface {
        public void confirmCourseTime(int position,String classRecordId);
    }

    /**
     * Cached in each row's tag so the ten views are found once per inflated row.
     */
    static class ViewHolder {
        TextView tv_class_time;
        TextView tv_zhouqi;
        TextView tv_gongshi;
        TextView tv_shichang;
        View view_line2;
        TextView tv_status;
        TextView tv_tiaoke;
        TextView tv_detail;
        TextView tv_pingjia;
        TextView tv_confirm_keshi;
    }
}
