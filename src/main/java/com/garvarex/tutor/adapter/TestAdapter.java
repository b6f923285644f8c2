/*
 * Binds TestBean items to title-and-time rows and routes each tap by what the item carries.
 * getView reuses rows through a tag holder and then sets a listener. The listener prefers the test
 * result screen when groups_users_id is present and falls back to Guide_Activity with url and
 * title when a url is present; otherwise it does nothing.
 */
package com.garvarex.tutor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.TestBean;
import com.garvarex.tutor.ui.Guide_Activity;
import com.garvarex.tutor.ui.Test_Result_Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Title-and-time rows of TestBean items, shared by the test list (TestExerciseActivity) and the
 * news list (Information_Activity). A test row (one with groups_users_id) opens its result; a news
 * row opens its page.
 */
public class TestAdapter extends BaseAdapter {

    private final Activity mContext;
    List<TestBean.DataBean.DataListBean> dataList = new ArrayList<>();

    public TestAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Keeps the list reference; the caller notifies the adapter.
     */
    public void setListData(List<TestBean.DataBean.DataListBean> list) {
        dataList = list;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public TestBean.DataBean.DataListBean getItem(int position) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_test, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the listener below keeps this row's bean. Each getView sets a new listener, so
        // a recycled row routes to its current item.
        final TestBean.DataBean.DataListBean bean = getItem(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_time.setText(bean.getCreateTime());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Checked first, so an item with both an id and a url opens the result, not the
                // page. An empty string counts as absent, like null.
                if (bean.getGroups_users_id() != null && !bean.getGroups_users_id().equals("")) {
                    intent = new Intent(mContext, Test_Result_Activity.class);
                    intent.putExtra("groups_users_id", bean.getGroups_users_id());
                } else if (bean.getUrl() != null && !bean.getUrl().equals("")) {
                    intent = new Intent(mContext, Guide_Activity.class);
                    intent.putExtra("url", bean.getUrl());
                    intent.putExtra("title", bean.getTitle());
                }
                // With neither field set, intent stays null and the tap is ignored, so no screen
                // opens and no transition runs.
                if (intent != null) {
                    mContext.startActivity(intent);
                    // Runs right after startActivity so the slide replaces the default transition:
                    // the new screen comes in from the right and the current one leaves to the
                    // left.
                    mContext.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tv_title;
        TextView tv_time;
    }
}
