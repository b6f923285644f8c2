/*
 * Feeds a ListView of one teacher's cases, reusing the case row layout without its more-link.
 * getView inflates a row once and caches its two text views in a tag holder; on reuse it only
 * resets the texts.
 */
package com.garvarex.tutor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.CaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 成功案例 rows of one teacher: title and description.
 */
public class CaseAdapter extends BaseAdapter {

    private final Activity mContext;
    /**
     * Empty until setListData, so getCount is 0 before data arrives.
     */
    List<CaseBean.DataBean> dataList = new ArrayList<>();

    public CaseAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Keeps the list reference; the caller notifies the adapter.
     */
    public void setListData(List<CaseBean.DataBean> list) {
        dataList = list;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public CaseBean.DataBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so an id names a slot, not a case.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_case, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            // The shared item_case layout also holds the more-link that AnLiAdapter uses. It is
            // hidden once at inflate time and never shown again, so recycled rows need no reset.
            convertView.findViewById(R.id.tv_more).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(getItem(position).getTitle());
        holder.tv_content.setText(getItem(position).getContent());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_title;
        TextView tv_content;
    }
}
