/*
 * Lists the receivable entries of one contract in a ListView. Each item_consume_child row shows
 * payment type, amount and payment method. ConsumeRecordAdapter builds one of these per contract
 * row and gives it that contract's receivable list. getView reuses rows through a tag-stored
 * holder and rewrites all three fields on every call.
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

public class ConsumeChildAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 until setListData is called.
     */
    List<ConsumeRecord.ObjBean.ContractVOListBean.ReceivableVOListBean> dataList = new ArrayList<>();
    Context mContext;

    public ConsumeChildAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list itself and does not call notifyDataSetChanged; that is left to the
     * caller.
     */
    public void setListData(List<ConsumeRecord.ObjBean.ContractVOListBean.ReceivableVOListBean> list) {
        this.dataList = list;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ConsumeRecord.ObjBean.ContractVOListBean.ReceivableVOListBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its three TextViews are looked up once. The holder is then
        // stored as the view's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_consume_child, null);
            viewHolder.tv_leixing = (TextView) convertView.findViewById(R.id.tv_leixing);
            viewHolder.tv_jine = (TextView) convertView.findViewById(R.id.tv_jine);
            viewHolder.tv_fangshi = (TextView) convertView.findViewById(R.id.tv_fangshi);
            convertView.setTag(viewHolder);
        } else {
            // A reused row gets its holder from the tag, so findViewById is not repeated for each
            // item.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Null or empty values clear the field, so a recycled row keeps no other entry's text.
        if (getItem(position).getReceivableTypeName() != null && !getItem(position).getReceivableTypeName().equals("")) {
            viewHolder.tv_leixing.setText("付款类型：" + getItem(position).getReceivableTypeName());
        } else {
            viewHolder.tv_leixing.setText("");
        }
        if (getItem(position).getReceivableMoney() != null && !getItem(position).getReceivableMoney().equals("")) {
            // The amount string follows the ¥ sign as it is; "120" gives "付款金额：¥120".
            viewHolder.tv_jine.setText("付款金额：\u00A5" + getItem(position).getReceivableMoney());
        } else {
            viewHolder.tv_jine.setText("");
        }
        if (getItem(position).getPayWayName() != null && !getItem(position).getPayWayName().equals("")) {
            viewHolder.tv_fangshi.setText("付款方式：" + getItem(position).getPayWayName());
        } else {
            viewHolder.tv_fangshi.setText("");
        }

        return convertView;
    }

    /**
     * Caches the row's text views between getView calls for the same reused view.
     */
    class ViewHolder {
        TextView tv_leixing;
        TextView tv_jine;
        TextView tv_fangshi;
    }
}
