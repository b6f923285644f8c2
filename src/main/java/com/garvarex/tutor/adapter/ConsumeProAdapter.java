/*
 * Lists cost entries (CostVOListBean) in a ListView. Each item_pro_consume row shows the
 * consumption item, amount and date. The row layout is inflated once per new view and its holder
 * is kept as the tag. Every getView call rewrites all three fields for the current position.
 */
package com.garvarex.tutor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.ConsumeRecord;

import java.util.ArrayList;
import java.util.List;

public class ConsumeProAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 until setListData is called.
     */
    List<ConsumeRecord.ObjBean.CostVOListBean> dataList = new ArrayList<>();
    Context mContext;

    public ConsumeProAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the given list itself without notifying the adapter; the caller refreshes the list
     * view.
     */
    public void setListData(List<ConsumeRecord.ObjBean.CostVOListBean> list) {
        this.dataList = list;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ConsumeRecord.ObjBean.CostVOListBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent; the three TextViews are found once and cached in the
            // holder.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pro_consume, null);
            viewHolder.tv_xiangmu = (TextView) convertView.findViewById(R.id.tv_xiangmu);
            viewHolder.tv_jine = (TextView) convertView.findViewById(R.id.tv_jine);
            viewHolder.tv_xiaofei_time = (TextView) convertView.findViewById(R.id.tv_xiaofei_time);
            convertView.setTag(viewHolder);
        } else {
            // A reused row gives back the holder stored when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each field is set only for a non-null, non-empty value; otherwise the text is cleared.
        if (getItem(position).getConsumptionProject() != null && !getItem(position).getConsumptionProject().equals("")) {
            viewHolder.tv_xiangmu.setText("消费项目：" + getItem(position).getConsumptionProject());
        } else {
            viewHolder.tv_xiangmu.setText("");
        }
        if (getItem(position).getConsumptionMoney() != null && !getItem(position).getConsumptionMoney().equals("")) {
            // The amount string comes after the ¥ sign as it is; "35.5" gives "消费金额：¥35.5".
            viewHolder.tv_jine.setText("消费金额：\u00A5" + getItem(position).getConsumptionMoney());
        } else {
            viewHolder.tv_jine.setText("");
        }
        if (getItem(position).getConsumptionDate() != null && !getItem(position).getConsumptionDate().equals("")) {
            // The date is shown as the string received, with no parsing or formatting.
            viewHolder.tv_xiaofei_time.setText("消费时间：" + getItem(position).getConsumptionDate());
        } else {
            viewHolder.tv_xiaofei_time.setText("");
        }

        return convertView;
    }

    /**
     * Caches the three text views of one row across reuse.
     */
    class ViewHolder {
        TextView tv_xiangmu;
        TextView tv_jine;
        TextView tv_xiaofei_time;
    }
}
