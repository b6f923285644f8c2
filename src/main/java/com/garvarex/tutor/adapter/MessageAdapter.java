/*
 * Shows system messages in a ListView and hands taps back to the host. getView binds the title,
 * time and content and colors the content by the read flag. It then sets a listener that calls
 * readMsgNotify with the position, the message's relation id and the row's content view, which
 * gives the host the view to recolor.
 */
package com.garvarex.tutor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * System message rows: title, time and content. Unread content ("isRead" "0") is dark, read
 * content grey; a tap is handed to the host with the message's read id.
 */
public class MessageAdapter extends BaseAdapter {

    /**
     * A plain Context is enough here: it supplies the inflater and the two text colors.
     */
    Context mContext;
    List<MessageBean.PageBean.ListBean> dataList = new ArrayList<>();
    /**
     * Must be set through setConvertViewClickInterface before any row is tapped, because the click
     * handler calls it without a check.
     */
    ConvertViewClickInterface convertViewClickInterface;

    public MessageAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the list reference; the caller notifies the adapter.
     */
    public void setListData(List<MessageBean.PageBean.ListBean> list) {
        dataList = list;
    }

    public void setConvertViewClickInterface(ConvertViewClickInterface convertViewClickInterface) {
        this.convertViewClickInterface = convertViewClickInterface;
    }

    public interface ConvertViewClickInterface {
        void readMsgNotify(int position, String readMsgNotifyId, TextView tvContent);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public MessageBean.PageBean.ListBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageBean.PageBean.ListBean bean = getItem(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_time.setText(bean.getCreateTime());
        holder.tv_content.setText(bean.getContent());
        // Only the exact string "0" counts as unread; null or any other value gets the read color.
        // Both branches set a color because a recycled row may still carry the other one.
        if ("0".equals(bean.getIsRead())) {
            holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.text_2c2c2c));
        } else {
            holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.text_808080));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read again at tap time from the position captured for this bind.
                // getView replaces the listener on every call, so a recycled row reports its
                // current message.
                convertViewClickInterface.readMsgNotify(position, getItem(position).getMsgNotifyRelationId(), holder.tv_content);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tv_title;
        TextView tv_time;
        TextView tv_content;
    }
}
