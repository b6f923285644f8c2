/*
 * Shows one row per knowledge point, with its accuracy as a bar and a percent label. setListData
 * swaps the list. Each bind converts the bean's fraction to a whole percent once and feeds that
 * same number to both the bar and the label, so the two agree.
 */
package com.garvarex.tutor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.KnowledgeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Accuracy per knowledge point of one subject: name, a bar and the percentage. The accuracy is a
 * fraction, so 0.756 reads "75%".
 */
public class KnowledgePointsAdapter extends RecyclerView.Adapter {

    private final Activity mContext;
    /**
     * Empty until setListData, so a subject with no loaded points shows no rows.
     */
    List<KnowledgeBean.PageBean.ListBean> myList = new ArrayList<>();

    public KnowledgePointsAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Keeps the list reference; the caller notifies the adapter.
     */
    public void setListData(List<KnowledgeBean.PageBean.ListBean> list) {
        this.myList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_knowledge_point, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        KnowledgeBean.PageBean.ListBean bean = myList.get(position);
        // The cast truncates instead of rounding: 0.999 gives 99, and a value above 1 gives more
        // than 100. setProgress clamps to the bar's max, while the label shows the raw number.
        int rate = (int) (bean.getAnswer_accuracy() * 100);
        viewHolder.tvName.setText(bean.getKnowledge_name());
        viewHolder.pbRate.setProgress(rate);
        viewHolder.tvRate.setText(rate + "%");
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ProgressBar pbRate;
        TextView tvRate;

        ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            pbRate = (ProgressBar) view.findViewById(R.id.pb_rate);
            tvRate = (TextView) view.findViewById(R.id.tv_rate);
        }
    }
}
