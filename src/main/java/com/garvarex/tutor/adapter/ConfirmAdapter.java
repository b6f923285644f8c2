/*
 * Shows class records waiting for confirmation in a RecyclerView, one item_confirm row per
 * NoConfirmClassRoom.ObjBean. Each row shows the teacher's photo and name, subject, address,
 * classroom code, pending hours, and start and end times. Taps on the confirm and feedback buttons
 * go to the ConvertViewClickInterface with the row position and record id. Call setListData and
 * setConvertViewClickInterface before rows are shown or tapped. Click handlers call the interface
 * without a null check.
 */
package com.garvarex.tutor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.NoConfirmClassRoom;
import com.garvarex.tutor.net.HttpConstant;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class ConfirmAdapter extends RecyclerView.Adapter{
    /**
     * Starts empty, so getItemCount returns 0 until setListData is called.
     */
    List<NoConfirmClassRoom.ObjBean> myList = new ArrayList<>();
    private final Activity mContext;

    public ConfirmAdapter(Activity activity) {
        mContext = activity;
    }

    /**
     * Stores the caller's list itself and does not notify the adapter, so the caller must refresh
     * the RecyclerView. A null list would make getItemCount throw.
     */
    public void setListData(List<NoConfirmClassRoom.ObjBean> list) {
        this.myList = list;
    }
    ConvertViewClickInterface viewClickInterface;
    public void setConvertViewClickInterface(ConvertViewClickInterface convertViewClickInterface) {
        this.viewClickInterface = convertViewClickInterface;
    }

    /**
     * Both callbacks receive the bound position and the row's getClassRecordId value as
     * classRecordId.
     */
    public interface ConvertViewClickInterface {
        void confirmKeShi(int position,String classRecordId);
        void feedback(int position,String classRecordId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the RecyclerView attaches the row itself.
        View view = View.inflate(mContext, R.layout.item_confirm, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // A photo is loaded only for a non-null, non-empty path, built as imgHttpHead plus the
        // path. fit and centerCrop scale it to the image view's size. A failed load shows
        // ic_jiazhang_head. The "MyTab" tag lets callers pause or cancel these requests as a
        // group.
        if (myList.get(position).getFacultyPhotoUrl() != null && !myList.get(position).getFacultyPhotoUrl().equals("")) {
            Picasso.with(mContext)
                    .load(HttpConstant.imgHttpHead + myList.get(position).getFacultyPhotoUrl())
                    .fit()
                    .tag("MyTab")
                    .centerCrop()
                    .error(R.mipmap.ic_jiazhang_head)
                    .into(viewHolder.imgHead);
        } else {
            // Without a path, the default head is set directly, so a reused holder does not keep
            // the previous row's photo.
            viewHolder.imgHead.setImageResource(R.mipmap.ic_jiazhang_head);
        }
        // The feedback button is shown only when the parent opinion state is exactly "0"; any
        // other value hides it.
        if (myList.get(position).getParentOpinionState().equals("0")) {
            viewHolder.tvFankui.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvFankui.setVisibility(View.GONE);
        }

        viewHolder.tvTeacherName.setText(myList.get(position).getFacultyName());
        // Grade name and subject name are joined with no separator; grade "A" and subject "B" give
        // "课程科目：AB".
        viewHolder.tvKemu.setText("课程科目：" + myList.get(position).getClassGradeName() + myList.get(position).getClassTutorialSubjectName());
        // A null address leaves only the label, so a reused row does not show the old address.
        if (myList.get(position).getStartClassAddress() != null) {
            viewHolder.tvStartAddress.setText("上课地址：" + myList.get(position).getStartClassAddress());
        } else {
            viewHolder.tvStartAddress.setText("上课地址：");
        }

        viewHolder.tvCode.setText("课堂编号：" + myList.get(position).getClassRoomCode());
        // The hours value is placed between label and unit; 2 gives "待确认课时：2课时".
        viewHolder.tvKeshi.setText("待确认课时：" + myList.get(position).getHours() + "课时");
        // Start and end times are epoch milliseconds, formatted with the device's default time
        // zone to minute precision.
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // One calendar is reused for both times; each setTimeInMillis replaces the previous value
        // before it is formatted.
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(myList.get(position).getStartRecordTime());
        viewHolder.tvTime.setText("上课时间：" + mFormat.format(gc.getTime()));
        gc.setTimeInMillis(myList.get(position).getEndRecordTime());
        viewHolder.tvEndTime.setText("下课时间：" + mFormat.format(gc.getTime()));

        // Listeners are set again on every bind, which replaces the listener a reused holder had
        // from its earlier row.
        viewHolder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time; the record id is read from myList
                // when the click happens.
                viewClickInterface.confirmKeShi(position, myList.get(position).getClassRecordId());
            }
        });
        viewHolder.tvFankui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feedback button is visible only when the opinion state is "0", so this
                // callback only fires for such rows.
                viewClickInterface.feedback(position, myList.get(position).getClassRecordId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the current list, so it changes with setListData.
        return myList.size();
    }

    /**
     * ButterKnife.bind fills the annotated fields in the constructor, so they are set before
     * onBindViewHolder uses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.tv_code)
        TextView tvCode;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.view_line5)
        View viewLine5;
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @BindView(R.id.tv_keshi)
        TextView tvKeshi;
        @BindView(R.id.tv_kemu)
        TextView tvKemu;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_end_time)
        TextView tvEndTime;
        @BindView(R.id.tv_start_address)
        TextView tvStartAddress;
        @BindView(R.id.tv_confirm)
        TextView tvConfirm;
        @BindView(R.id.tv_fankui)
        TextView tvFankui;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
