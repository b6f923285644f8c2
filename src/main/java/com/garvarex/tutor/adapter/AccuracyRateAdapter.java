/*
 * Turns a list of per-question validity beans into a grid of colored number cells. The host hands
 * the list over with setListData and then notifies the adapter. onBindViewHolder reads each bean's
 * sort text and right flag and paints a fresh oval behind the number.
 */
package com.garvarex.tutor.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.AnswerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer sheet of a test: one round cell per question showing its number ("3" or "3-2" for a
 * sub-question), green when answered right, red when wrong.
 */
public class AccuracyRateAdapter extends RecyclerView.Adapter {

    private final Activity mContext;
    /**
     * Starts empty, so getItemCount is 0 before the first setListData; passing null later makes
     * getItemCount throw.
     */
    List<AnswerBean.ObjBean.AnswerValiditysBean> myList = new ArrayList<>();

    public AccuracyRateAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Keeps the list reference; the caller notifies the adapter.
     */
    public void setListData(List<AnswerBean.ObjBean.AnswerValiditysBean> list) {
        this.myList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate gets no parent here, so RecyclerView gives the row default layout params
        // when it attaches it.
        View view = View.inflate(mContext, R.layout.item_accuracy_rate, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        AnswerBean.ObjBean.AnswerValiditysBean bean = myList.get(position);
        viewHolder.tvSort.setText(bean.getSort());
        // Each bind builds a new drawable, so recycled cells never share one background whose
        // color another row changed.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(bean.isRight() ? Color.parseColor("#3ACE6C") : Color.parseColor("#F25A5A"));
        viewHolder.tvSort.setBackgroundDrawable(circle);
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSort;

        ViewHolder(View view) {
            super(view);
            tvSort = (TextView) view.findViewById(R.id.tv_sort);
        }
    }
}
