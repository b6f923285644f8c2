/*
 * Lists contracts in a ListView, one item_consume_record row per ContractVOListBean. Each row
 * shows contract code, amount, discount amount and type, discounted amount, sign time, start time
 * and end time. A nested MyListView lists the contract's receivables through a
 * ConsumeChildAdapter. Every getView call rewrites every field and the nested adapter, so a reused
 * row keeps nothing from its earlier contract.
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
import com.garvarex.tutor.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ConsumeRecordAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 until setListData supplies contracts.
     */
    List<ConsumeRecord.ObjBean.ContractVOListBean> dataList = new ArrayList<>();
    Context mContext;

    public ConsumeRecordAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the caller's list itself and does not notify; the caller must refresh the list view.
     */
    public void setListData(List<ConsumeRecord.ObjBean.ContractVOListBean> list) {
        this.dataList = list;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ConsumeRecord.ObjBean.ContractVOListBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent; all nine views are looked up once here and cached in the
            // holder.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_consume_record, null);
            viewHolder.tv_bianhao = (TextView) convertView.findViewById(R.id.tv_bianhao);
            viewHolder.tv_jine = (TextView) convertView.findViewById(R.id.tv_jine);
            // The nested receivable list is a MyListView; it gets a new adapter on each bind
            // below.
            viewHolder.lv_type = (MyListView) convertView.findViewById(R.id.lv_type);
            viewHolder.tv_qianding_time = (TextView) convertView.findViewById(R.id.tv_qianding_time);
            viewHolder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
            viewHolder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
            viewHolder.tv_youhui_jine = (TextView) convertView.findViewById(R.id.tv_youhui_jine);
            viewHolder.tv_youhui_fanshi = (TextView) convertView.findViewById(R.id.tv_youhui_fanshi);
            viewHolder.tv_youhuihou_jine = (TextView) convertView.findViewById(R.id.tv_youhuihou_jine);
            convertView.setTag(viewHolder);
        } else {
            // A reused row gives back its cached holder, so no lookups are repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Amounts are strings shown after the ¥ sign; null or empty values clear the field, so a
        // recycled row shows nothing of another contract.
        if (getItem(position).getPreferentialMoney() != null && !getItem(position).getPreferentialMoney().equals("")) {
            viewHolder.tv_youhui_jine.setText("优惠金额：\u00A5" + getItem(position).getPreferentialMoney());
        } else {
            viewHolder.tv_youhui_jine.setText("");
        }
        if (getItem(position).getPreferentialType() != null && !getItem(position).getPreferentialType().equals("")) {
            // The discount type is the one field that is shown or hidden instead of cleared. Both
            // branches set the visibility, so a reused row hidden for one contract shows again for
            // the next.
            viewHolder.tv_youhui_fanshi.setVisibility(View.VISIBLE);
            viewHolder.tv_youhui_fanshi.setText("优惠方式：" + getItem(position).getPreferentialType());
        } else {
            viewHolder.tv_youhui_fanshi.setVisibility(View.GONE);
        }

        // The discounted amount is the contract's preferential money string, shown after ¥ as it
        // is.
        if (getItem(position).getContractPreferentialMoney() != null && !getItem(position).getContractPreferentialMoney().equals("")) {
            viewHolder.tv_youhuihou_jine.setText("优惠后金额：\u00A5" + getItem(position).getContractPreferentialMoney());
        } else {
            viewHolder.tv_youhuihou_jine.setText("");
        }
        if (getItem(position).getContractCode() != null && !getItem(position).getContractCode().equals("")) {
            viewHolder.tv_bianhao.setText("合同编号：" + getItem(position).getContractCode());
        } else {
            viewHolder.tv_bianhao.setText("");
        }
        if (getItem(position).getContractMoney() != null && !getItem(position).getContractMoney().equals("")) {
            viewHolder.tv_jine.setText("合同金额：\u00A5" + getItem(position).getContractMoney());
        } else {
            viewHolder.tv_jine.setText("");
        }
        // Sign, start and end times are shown as the strings received, with no date parsing.
        if (getItem(position).getSignTime() != null && !getItem(position).getSignTime().equals("")) {
            viewHolder.tv_qianding_time.setText("签订时间：" + getItem(position).getSignTime());
        } else {
            viewHolder.tv_qianding_time.setText("");
        }
        if (getItem(position).getContractStartTime() != null && !getItem(position).getContractStartTime().equals("")) {
            viewHolder.tv_start_time.setText("合同开始时间：" + getItem(position).getContractStartTime());
        } else {
            viewHolder.tv_start_time.setText("");
        }
        if (getItem(position).getContractEndTime() != null && !getItem(position).getContractEndTime().equals("")) {
            viewHolder.tv_end_time.setText("合同结束时间：" + getItem(position).getContractEndTime());
        } else {
            viewHolder.tv_end_time.setText("");
        }
        // A child adapter is installed only for a non-empty receivable list; a null or empty list
        // removes lv_type's adapter.
        if (getItem(position).getReceivableVOList() != null && getItem(position).getReceivableVOList().size() > 0) {
            // A new child adapter is built on each bind, so a reused row shows the current
            // contract's receivables and not the earlier ones.
            ConsumeChildAdapter childAdapter = new ConsumeChildAdapter(mContext);
            childAdapter.setListData(getItem(position).getReceivableVOList());
            viewHolder.lv_type.setAdapter(childAdapter);
        } else {
            // Clearing the adapter removes rows left from a contract shown earlier in this reused
            // view.
            viewHolder.lv_type.setAdapter(null);
        }

        return convertView;
    }

    /**
     * Caches the eight text views and the nested list of one row for reuse.
     */
    class ViewHolder {
        TextView tv_bianhao;
        TextView tv_jine;
        TextView tv_qianding_time;
        TextView tv_start_time;
        TextView tv_end_time;
        TextView tv_youhui_jine;
        TextView tv_youhui_fanshi;
        TextView tv_youhuihou_jine;
        MyListView lv_type;
    }
}
