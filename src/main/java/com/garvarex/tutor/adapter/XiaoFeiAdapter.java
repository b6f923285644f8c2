/*
 * Shows consumption records as list rows of project name, creation time and amount, with a divider
 * under every row except the last. getView inflates item_xiaofei only when no row is recycled. It
 * caches the four views in a ViewHolder kept as the row's tag, then refills them from the record
 * at that position.
 */
package com.garvarex.tutor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.XiaoFei;

import java.util.ArrayList;
import java.util.List;

public class XiaoFeiAdapter extends BaseAdapter {

	Context mContext;

	/**
	 * Replaced as a whole by setListData, which keeps the caller's list and sends no notification.
	 */
	List<XiaoFei.DataBean.PageInfoBean.DataListBean> dataList = new ArrayList<>();

	public XiaoFeiAdapter(Context context) {
		this.mContext = context;
	}

	public void setListData(List<XiaoFei.DataBean.PageInfoBean.DataListBean> list) {
		dataList = list;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public XiaoFei.DataBean.PageInfoBean.DataListBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_xiaofei, null);
			holder.view_line4 = (View) convertView.findViewById(R.id.view_line4);
			holder.tv_class_name = (TextView) convertView.findViewById(R.id.tv_class_name);
			holder.tv_person_name = (TextView) convertView.findViewById(R.id.tv_person_name);
			holder.tv_class_statu = (TextView) convertView.findViewById(R.id.tv_class_statue);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// With three records, positions 0 and 1 show view_line4 and position 2 hides it. The else
		// branch is needed because a recycled view that was last before would otherwise keep its
		// line hidden.
		if (position == dataList.size() - 1) {
			holder.view_line4.setVisibility(View.GONE);
		} else {
			holder.view_line4.setVisibility(View.VISIBLE);
		}
		holder.tv_class_name.setText(getItem(position).getConsumptionProject());
		holder.tv_person_name.setText(getItem(position).getCreateTime());
		// The amount is shown exactly as getConsumptionMoney returns it, prefixed with "-¥", with
		// no number formatting.
		holder.tv_class_statu.setText("-¥"+getItem(position).getConsumptionMoney());
		return convertView;
	}

	class ViewHolder {
		View view_line4;
		TextView tv_class_name;
		TextView tv_person_name;
		TextView tv_class_statu;
	}

}
