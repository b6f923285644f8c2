/*
 * Binds a list of classroom records to item_classroom rows for an AdapterView. The owner supplies
 * the records through setListData and, for avatar taps, a ConvertViewClickInterface. getView fills
 * a reused or newly inflated row through its ViewHolder: code, subject, student, grade, hours and
 * price, a two-level progress bar, a status icon, an unconfirmed-count badge and the teacher's
 * photo. Taps on parts of the row open the live list, the confirmation list or the teacher change
 * screen, passing the record's classroom code or id. The avatar tap is handed back to the owner.
 */
package com.garvarex.tutor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.Classroom;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.ui.Change_Teacher_Activity;
import com.garvarex.tutor.ui.Confirm_List_Activity;
import com.garvarex.tutor.ui.User_LiveList_Activity;
import com.garvarex.tutor.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表条目
 */

public class ClassroomAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Starts empty so getCount returns 0 before any data arrives. setListData replaces this
     * reference with the caller's list instead of copying it.
     */
    List<Classroom.PageBean.ListBean> dataList = new ArrayList<>();
    /**
     * Read only inside the avatar click listener and called there without a null check, so it must
     * be set before any row's avatar can be tapped.
     */
    private ClassroomAdapter.ConvertViewClickInterface convertViewClickInterface;

    public ClassroomAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setListData(List<Classroom.PageBean.ListBean> list) {
        this.dataList = list;
    }

    public void setConvertViewClickInterface(ClassroomAdapter.ConvertViewClickInterface convertViewClickInterface) {
        this.convertViewClickInterface = convertViewClickInterface;
    }

    /**
     * Caches a row's child views and is stored in the row's tag, so a reused row skips the
     * findViewById lookups.
     */
    class ViewHolder {
        TextView tv_class_number,//课程编号
                tv_class_name,//课程名称
                tv_person_name,//孩子名称
                tv_class_hour,//课时消耗
                tv_grade,//课程年级
                tv_pingjia_count,//待评价或待审核个数
                tv_class_start_time,
                tv_class_statu;//课程状态
        ProgressBar class_progress;//ProgressBar进度
        RoundImageView tv_daka;//老师头像
        ImageView img_status,
                tv_continue_class;//图标
        RelativeLayout rl_confirm,//待确认或者待审核
                rl_daishang;//待打卡

        LinearLayout rl_detail;
        TextView tv_change_teacher;

    }

    @Override
    public int getCount() {
        return dataList.size() > 0 ? dataList.size() : 0;
    }

    @Override
    public Classroom.PageBean.ListBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {//若传入的 convertView 不为空，则可以直接使用，不必重新 inflate 一个新的 View，节省资源
        final ViewHolder holder;
        // A null convertView means no row is available for reuse. Inflate one, look up each child
        // once and keep the holder in the tag. Otherwise take the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_classroom, null);
            holder.tv_class_number = (TextView) convertView.findViewById(R.id.tv_class_number);

            holder.tv_class_name = (TextView) convertView.findViewById(R.id.tv_class_name);
            holder.tv_person_name = (TextView) convertView.findViewById(R.id.tv_person_name);
            holder.tv_class_statu = (TextView) convertView.findViewById(R.id.tv_class_statue);
            holder.tv_class_hour = (TextView) convertView.findViewById(R.id.tv_class_hour);
            holder.tv_daka = (RoundImageView) convertView.findViewById(R.id.tv_daka);
            holder.tv_class_start_time = (TextView) convertView.findViewById(R.id.tv_class_start_time);
            holder.tv_pingjia_count = (TextView) convertView.findViewById(R.id.tv_pingjia_count);
            holder.class_progress = (ProgressBar) convertView.findViewById(R.id.class_progress);
            holder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
            holder.tv_continue_class = (ImageView) convertView.findViewById(R.id.tv_continue_class);
            holder.rl_detail = (LinearLayout) convertView.findViewById(R.id.rl_detail);
            holder.tv_grade = (TextView) convertView.findViewById(R.id.tv_grade);
            holder.rl_confirm = (RelativeLayout) convertView.findViewById(R.id.rl_confirm);
            holder.rl_daishang = (RelativeLayout) convertView.findViewById(R.id.rl_daishang);
            holder.tv_change_teacher = (TextView) convertView.findViewById(R.id.tv_change_teacher);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The continue-class icon shows only for the value 1. Any other value hides it, which also
        // clears an icon left on a reused row.
        if (getItem(position).getIsContinueClass() == 1) {
            holder.tv_continue_class.setVisibility(View.VISIBLE);
        } else {
            holder.tv_continue_class.setVisibility(View.GONE);
        }

        holder.tv_class_number.setText("课堂编号：" + getItem(position).getClassRoomCode());
        holder.tv_class_name.setText(getItem(position).getClassTutorialSubjectName());
        holder.tv_person_name.setText(getItem(position).getStudentName());
        holder.tv_grade.setText(getItem(position).getClassGradeName());
        // Both counts are parsed before the blank checks below; a null or empty count is taken
        // as 0 (see toCount).
        float totalClass = toCount(getItem(position).getOverClassCount()) +
                toCount(getItem(position).getStartingClassCount());//计算总的待上两个课时
        // The hours text is the started count, then "/", then the subject count, then the price
        // per hour, all concatenated from the raw strings. A null value therefore prints as
        // "null".
        holder.tv_class_hour.setText(getItem(position).getStartingClassCount() + "/" + getItem(position).getClassSubjectCount()
                + "( ¥ " + getItem(position).getClassSubjectPrice() + "/课时" + ")");

        // The bar's scale is the over count plus the subject count. For example, over "4",
        // starting "2" and subject "6" give totalClass 6 and totalClass2 10. The primary progress
        // is then (int)(100 × 4/10) = 40 and the secondary is (int)(100 × 6/10) = 60.
        float totalClass2 = toCount(getItem(position).getOverClassCount()) + toCount(getItem(position).getClassSubjectCount());//总共课程
        // Each bar level is set only when its own count is non-empty. A blank count leaves that
        // level at the value the row already held.
        if (getItem(position).getOverClassCount() != null && !getItem(position).getOverClassCount().equals("")) {
            float temp = toCount(getItem(position).getOverClassCount()) / totalClass2;
            int progress = (int) (100 * temp);
            holder.class_progress.setProgress(progress);//待上课时的进度
        }

        if (getItem(position).getStartingClassCount() != null && !getItem(position).getStartingClassCount().equals("")) {
            float tempSecond = totalClass / totalClass2;
            int secondProgress = (int) (100 * tempSecond);
            holder.class_progress.setSecondaryProgress(secondProgress);//待上和待确定的进度
        }
        // Status "0" and "1" pick their own icons. Every other value falls through to the third
        // icon.
        String classroomStatue = getItem(position).getClassroomStatue();
        if (classroomStatue.equals("0")) {//开课
            holder.img_status.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_kaike));
        } else if (classroomStatue.equals("1")) {//结课
            holder.img_status.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_jieke));
        } else {//停课
            holder.img_status.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_tingke));
        }
        if (getItem(position).getNoConfirmCount() != 0) {
            holder.tv_pingjia_count.setVisibility(View.VISIBLE);//待评价或者待审核，因为存在待审核还存在评价，所以显示weight大的一个
            // The int is appended to "" to make a String, because setText with an int argument
            // would be read as a string resource id.
            holder.tv_pingjia_count.setText(getItem(position).getNoConfirmCount() + "");
        } else {
            holder.tv_pingjia_count.setVisibility(View.GONE);//待评价或者待审核，因为存在待审核还存在评价，所以显示weight大的一个
        }

        // With a photo path, Picasso loads the image host prefix plus the path, fitted and
        // center-cropped. The default head shows while loading and on failure. The "MyTab" tag
        // groups these requests with other loads under the same tag so they can be paused or
        // cancelled together.
        if (getItem(position).getFacultyPhotoUrl() != null && !getItem(position).getFacultyPhotoUrl().equals("")) {
            Picasso.with(mContext)
                    .load(HttpConstant.imgHttpHead + getItem(position).getFacultyPhotoUrl())
                    .fit()
                    .tag("MyTab")
                    .centerCrop()
                    .placeholder(R.mipmap.ic_xueguan_head)
                    .error(R.mipmap.ic_xueguan_head)
                    .into(holder.tv_daka);//加载老师头像
        } else {
            Picasso.with(mContext).cancelRequest(holder.tv_daka);//取消复用行上未完成的头像请求
            holder.tv_daka.setImageResource(R.mipmap.ic_xueguan_head);//无数据显示默认头像
        }

        // Only "0" hides and "1" shows the status text. Other values leave its visibility as the
        // row last had it.
        String takingClassState = getItem(position).getTakingClassState();//上课状态 0：没上，1：上过
        if (takingClassState.equals("0")) {

            holder.tv_class_statu.setVisibility(View.GONE);
        } else if (takingClassState.equals("1")) {

            holder.tv_class_statu.setVisibility(View.VISIBLE);
        }
        holder.tv_class_start_time.setText(getItem(position).getFacultyName());//显示老师姓名
        //跳转到直播列表
        holder.rl_daishang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, User_LiveList_Activity.class);
                intent.putExtra("classroomCode", getItem(position).getClassRoomCode());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
            }
        });
        //跳转到待确定
        holder.rl_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Confirm_List_Activity.class);
                intent.putExtra("classroomId", getItem(position).getClassRoomId());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
            }
        });
        //突出我点击的位置-----position为当前点击的条目位置
        final View finalConvertView = convertView;
        holder.tv_daka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convertViewClickInterface.convertViewClick(finalConvertView, position, getItem(position));
            }
        });
        //切换老师点击事件
        holder.tv_change_teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Change_Teacher_Activity.class);
                intent.putExtra("classroomId", getItem(position).getClassRoomId());
                mContext.startActivity(intent);

            }
        });

        return convertView;
    }

    /** A lesson count as a number; a null or empty count (not given by the server) is 0. */
    private float toCount(String count) {
        // A non-numeric value makes Float.valueOf throw NumberFormatException, and getView does
        // not catch it.
        return count == null || count.equals("") ? 0 : Float.valueOf(count);
    }

    /**
     * Loads the balloonscale animation, attaches it to the given image and starts it.
     */
    private void setFlickerAnimation(ImageView iv_chat_head) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.balloonscale);
        iv_chat_head.setAnimation(animation);
        animation.start();
    }

    /**
     * Callback through which an avatar tap reaches the screen that owns the list.
     */
    public interface ConvertViewClickInterface {
        void convertViewClick(View view, int position, Classroom.PageBean.ListBean listBean);
    }
}
