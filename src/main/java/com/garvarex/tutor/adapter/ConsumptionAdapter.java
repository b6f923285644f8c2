/*
 * Adapts a list of class-consumption records to the rows of an Android list view, with a summary
 * of total and remaining amounts on the first row only. The caller supplies the records, the two
 * amount strings and a click callback through the setters, and the list view then calls getCount,
 * getItem and getView. getView reuses rows through a ViewHolder stored in the view's tag. Every
 * row's remaining-amount label toggles one isVisible flag shared by the whole adapter and forwards
 * the click to the callback.
 */
package com.garvarex.tutor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.Consumption;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class ConsumptionAdapter extends BaseAdapter {

    Context mContext;

    /**
     * Starts empty, so getCount returns 0 until setListData supplies a list; setListData stores
     * the given list itself, and a null list would make getCount throw.
     */
    List<Consumption.ObjBean.ClassConsumptionVOListBean> dataList = new ArrayList<>();
    private ConvertViewClickInterface convertViewClickInterface;
    String allAmount = "";
    String surplusAmount = "";
    /**
     * One flag for the whole adapter, not one per row: a click on any row flips it, so a click on
     * another row sees the state left by the previous click.
     */
    public boolean isVisible = true;

    public ConsumptionAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setListData(List<Consumption.ObjBean.ClassConsumptionVOListBean> dataList) {
        this.dataList = dataList;
    }

    public void setConvertViewClickInterface(ConvertViewClickInterface convertViewClickInterface) {
        this.convertViewClickInterface = convertViewClickInterface;
    }

    /**
     * Shown only on row 0, after the prefix "总消耗：".
     */
    public void setAmount(String allAmount) {
        this.allAmount = allAmount;
    }
    public void setSurplusAmount(String surplus) {
        this.surplusAmount = surplus;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Consumption.ObjBean.ClassConsumptionVOListBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_time_consumption, null);

            holder.tv_class_number = (TextView) convertView.findViewById(R.id.tv_class_number);
            holder.tv_class_name = (TextView) convertView.findViewById(R.id.tv_class_name);

            holder.tv_person_name = (TextView)convertView.findViewById(R.id.tv_person_name);
            holder.tv_class_statu = (TextView) convertView.findViewById(R.id.tv_class_statue);

            holder.tv_zongxiaohao = (TextView) convertView.findViewById(R.id.tv_zongxiaohao);
            holder.tv_shengyu = (TextView) convertView.findViewById(R.id.tv_shengyu);


            // Storing the holder in the tag lets a recycled row skip the six findViewById lookups.
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }
        // Only the first row shows the totals; other rows set GONE, so a recycled first-row view
        // does not carry the summary into a later row.
        if (position == 0) {
            holder.tv_zongxiaohao.setVisibility(View.VISIBLE);
            holder.tv_shengyu.setVisibility(View.VISIBLE);

            holder.tv_zongxiaohao.setText("总消耗：" + allAmount);
            holder.tv_shengyu.setText("剩余可用：" +  surplusAmount);
        } else {
            holder.tv_zongxiaohao.setVisibility(View.GONE);
            holder.tv_shengyu.setVisibility(View.GONE);
        }
        // A null or empty value clears the TextView, so a reused view keeps no previous row's
        // text.
        if (getItem(position).getClassRecordDay() != null && !getItem(position).getClassRecordDay().equals("")) {
            holder.tv_class_number.setText(getItem(position).getClassRecordDay());
        } else {
            holder.tv_class_number.setText("");
        }
        if (getItem(position).getClassTutorialSubjectName() != null && !getItem(position).getClassTutorialSubjectName().equals("")) {
            holder.tv_class_name.setText(getItem(position).getClassTutorialSubjectName());
        } else {
            holder.tv_class_name.setText("");
        }


        // Both ends are epoch millis shown as HH:mm in the device's default time zone; for example
        // 09:00 to 10:30 with hours "1.5" gives "09:00——10:30  (1.5课时)", and null or empty hours
        // gives "(0课时)".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        GregorianCalendar gc = new GregorianCalendar();
        GregorianCalendar gc2 = new GregorianCalendar();
        gc.setTimeInMillis(getItem(position).getStartRecordTime());
        gc2.setTimeInMillis(getItem(position).getEndRecordTime());
        String time = format.format(gc.getTime()) +"——" + format.format(gc2.getTime());

        if (getItem(position).getHours() != null && !getItem(position).getHours().equals("")) {
            time = time + "  (" +getItem(position).getHours() + "课时)";
        } else {
            time = time + "  (0" + "课时)";
        }



        holder.tv_person_name.setText(time);
        // The amount is shown with a leading minus sign, as a deduction.
        holder.tv_class_statu.setText("-" + getItem(position).getConsumptionAmount());

        // Toggles isVisible on each click and reports the state before the toggle
        holder.tv_shengyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("isVisible=" + isVisible);

                if (isVisible) {

                    // The callback must be set before any click, since it is called without a null
                    // check.
                    convertViewClickInterface.convertViewClick(isVisible, holder.tv_shengyu, position, getItem(position));
                    isVisible = false;


                } else {
                    convertViewClickInterface.convertViewClick(isVisible, holder.tv_shengyu, position, getItem(position));
                    isVisible = true;
                }

            }
        });


        return convertView;
    }

    /**
     * Receives the flag value from before the toggle, the clicked remaining-amount label, the row
     * position and its record.
     */
    public interface ConvertViewClickInterface {
        void convertViewClick(boolean isVisible, View v, int position, Consumption.ObjBean.ClassConsumptionVOListBean bean);

    }

    /**
     * Caches the six row views found once per inflated row.
     */
    class ViewHolder {
        TextView tv_class_number;
        TextView tv_class_statu;
        TextView tv_class_name;
        TextView tv_person_name;
        TextView tv_zongxiaohao;
        TextView tv_shengyu;

    }
}
