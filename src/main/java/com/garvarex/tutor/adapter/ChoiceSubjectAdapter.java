package com.garvarex.tutor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.MasterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The subject tags of a teacher in the teachers list, one small label per grid cell.
 */
public class ChoiceSubjectAdapter extends BaseAdapter {

    private final Activity mContext;
    List<MasterBean.DataBean.DataListBean.TagListBean> dataList = new ArrayList<>();

    public ChoiceSubjectAdapter(Activity context) {
        this.mContext = context;
    }

    public void setListData(List<MasterBean.DataBean.DataListBean.TagListBean> list) {
        dataList = list;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public MasterBean.DataBean.DataListBean.TagListBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_tag;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_subject_tag, null);
            tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            convertView.setTag(tv_tag);
        } else {
            tv_tag = (TextView) convertView.getTag();
        }
        tv_tag.setText(getItem(position).getName());
        return convertView;
    }
}
