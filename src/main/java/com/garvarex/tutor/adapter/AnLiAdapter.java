/*
 * Lists a teacher's case titles and contents and, on the last row only, offers a link to all
 * cases. setListData stores both the shown list and the total count. onBindViewHolder compares
 * them and either shows the link text with the total or hides it. The link opens Case_Activity
 * with the teacher id given at construction, sliding in from the right.
 */
package com.garvarex.tutor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.MasterDetail;
import com.garvarex.tutor.ui.Case_Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The cases shown on a teacher's profile. When the teacher has more cases than shown (caseSum),
 * the last row carries "查看更多案例", which opens the full list in Case_Activity.
 */
public class AnLiAdapter extends RecyclerView.Adapter {

    private final Activity mContext;
    private final String teacherId;
    List<MasterDetail.DataBean.CaseListBean> myList = new ArrayList<>();
    /**
     * Total number of cases the teacher has; it stays 0 until setListData, which keeps the link
     * hidden.
     */
    private int caseSum = 0;

    public AnLiAdapter(Activity context, String teacherId) {
        this.mContext = context;
        this.teacherId = teacherId;
    }

    /**
     * Keeps the list reference; the caller notifies the adapter.
     */
    public void setListData(List<MasterDetail.DataBean.CaseListBean> list, int caseSum) {
        this.myList = list;
        this.caseSum = caseSum;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent without attaching, so it keeps its XML layout params;
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_case, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvTitle.setText(myList.get(position).getTitle());
        viewHolder.tvContent.setText(myList.get(position).getContent());
        // Both tests are needed: with 3 rows and caseSum 5 only position 2 shows "查看更多案例（共5个）";
        // with caseSum 3 no row does.
        if (position == myList.size() - 1 && caseSum > myList.size()) {
            viewHolder.tvMore.setVisibility(View.VISIBLE);
            viewHolder.tvMore.setText("查看更多案例（共" + caseSum + "个）");
            // The listener is set only while the link is visible; a hidden link keeps its old
            // listener but cannot be tapped while GONE.
            viewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, Case_Activity.class);
                    intent.putExtra("famousTeacherId", teacherId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mContext.startActivity(intent);
                    mContext.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            });
        } else {
            // Rows are recycled, so a cell that once was the last row must hide the link again
            // here.
            viewHolder.tvMore.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvMore;

        ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvMore = (TextView) view.findViewById(R.id.tv_more);
        }
    }
}
