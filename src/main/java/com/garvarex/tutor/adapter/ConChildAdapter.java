/*
 * Lists per-subject hour usage for continuing enrolment as item_con_child rows: subject name with
 * a continue marker, hours used and hours left. setListData swaps in the caller's list. getView
 * reuses the ViewHolder from a passed-in row and sets each of the three texts, or clears it when
 * its value is blank.
 */
package com.garvarex.tutor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.ConChild;

import java.util.ArrayList;
import java.util.List;

/**
 * ConChildAdapter 继续报名子adapter
 */

public class ConChildAdapter extends BaseAdapter {
    Context mContext;

    public ConChildAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Starts empty so getCount returns 0 before data is set. setListData stores the caller's list
     * itself, not a copy.
     */
    List<ConChild.PageBean.ListBean> dataList = new ArrayList<>();

    public void setListData(List<ConChild.PageBean.ListBean> list) {
        this.dataList = list;
    }


    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ConChild.PageBean.ListBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {//若传入的 convertView 不为空，则可以直接使用，不必重新 inflate 一个新的 View，节省资源
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_con_child, null);
            holder.tv_leixing = (TextView) convertView.findViewById(R.id.tv_leixing);
            holder.tv_jine = (TextView) convertView.findViewById(R.id.tv_jine);
            holder.tv_fangshi = (TextView) convertView.findViewById(R.id.tv_fangshi);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The suffix is added only when the continue flag is exactly "1". A null, empty or other
        // flag gives no suffix. For example, subject "Math" with flag "1" shows "Math(续)".
        String temp = "";
        if (getItem(position).getIsContinueClass() != null && !getItem(position).getIsContinueClass().equals("")) {//科目是否续课
            if (getItem(position).getIsContinueClass().equals("1")) {//1表示续课
                temp = "(续)";
            }
        }
        // Each text is set only when its value is non-empty. Otherwise the view is cleared, so a
        // recycled row keeps no other item's text.
        if (getItem(position).getClassTutorialSubjectName() != null && !getItem(position).getClassTutorialSubjectName().equals("")) {
            holder.tv_leixing.setText(getItem(position).getClassTutorialSubjectName() + temp);//科目名称+续课表示符
        } else {
            holder.tv_leixing.setText("");
        }
        if (getItem(position).getUseClassAmount() != null && !getItem(position).getUseClassAmount().equals("")) {//已用课时
            // Used and remaining hours are shown after their labels as the raw strings received,
            // with no parsing.
            holder.tv_jine.setText("已用课时：" + getItem(position).getUseClassAmount());
        } else {
            holder.tv_jine.setText("");
        }
        if (getItem(position).getUnUseClassAmount() != null && !getItem(position).getUnUseClassAmount().equals("")) {//剩余课时
            holder.tv_fangshi.setText("剩余课时：" + getItem(position).getUnUseClassAmount());
        } else {
            holder.tv_fangshi.setText("");
        }

        return convertView;
    }

    /**
     * Holds one row's three text views. getView keeps it in the row's tag.
     */
    class ViewHolder {
        TextView tv_leixing;//科目名称
        TextView tv_jine;//已经使用的课时
        TextView tv_fangshi;//剩余的课时
    }

}
