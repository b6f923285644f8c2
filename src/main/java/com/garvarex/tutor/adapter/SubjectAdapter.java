/*
 * Shows subject names in a grid, drawing selected subjects with a filled background and white text
 * and the rest on white. setListData marks only the first subject as selected. A click on a name
 * goes to the registered SujectNameInterface with the position, the text view and the subject, and
 * the adapter changes no selection itself. getSelectList gathers whichever subjects are flagged
 * selected when it is called.
 */
package com.garvarex.tutor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.DownLoadMaterialsBean;

import java.util.ArrayList;
import java.util.List;

public class SubjectAdapter extends BaseAdapter {
    Context mContext;
    List<DownLoadMaterialsBean.DataBean.GradeListBean.SubjectListBean> dataList = new ArrayList<>();
    /**
     * Must be set before any name is clicked, since the click handler calls it without a null
     * check.
     */
    SujectNameInterface convertViewClickInterface;

    public SubjectAdapter(Context context) {
        mContext = context;
    }

    public void setListData(List<DownLoadMaterialsBean.DataBean.GradeListBean.SubjectListBean> list) {
        // Writes the select flags into the caller's own beans; three subjects end up true, false,
        // false, while an empty list selects nothing and a null list throws at size().
        dataList = list;
        if (dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (i == 0) {
                    dataList.get(i).setSelect(true);
                } else {
                    dataList.get(i).setSelect(false);
                }
            }
        }
    }

    public void setConvertViewClickInterface(SujectNameInterface convertViewClickInterface) {
        this.convertViewClickInterface = convertViewClickInterface;
    }

    /**
     * Reads the flags at call time, so it reflects any flags the click callback changed; it
     * returns a new list, empty when nothing is selected.
     */
    public List<DownLoadMaterialsBean.DataBean.GradeListBean.SubjectListBean> getSelectList() {
        List<DownLoadMaterialsBean.DataBean.GradeListBean.SubjectListBean> selectList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isSelect()) {
                selectList.add(dataList.get(i));
            }
        }
        return selectList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public DownLoadMaterialsBean.DataBean.GradeListBean.SubjectListBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The holder is cached in the row's tag, so a reused convertView skips both inflation and
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_subject_download, null);
            holder.tv_sujectName = (TextView) convertView.findViewById(R.id.tv_sujectName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_sujectName.setText(getItem(position).getSubjectName());
        // Both branches set background and text colour, so a recycled row never keeps the look of
        // the subject it showed before.
        if (getItem(position).isSelect()) {
            //选中
            holder.tv_sujectName.setBackgroundResource(R.drawable.text_3ace6c_shape_0);
            holder.tv_sujectName.setTextColor(mContext.getResources().getColor(R.color.text_white));
        } else {
            holder.tv_sujectName.setBackgroundResource(R.drawable.text_ffffff_shape_0);
            holder.tv_sujectName.setTextColor(mContext.getResources().getColor(R.color.text_666666));
        }
        final ViewHolder finalHolder = holder;
        // Passing the text view lets the callback restyle it directly; the adapter does not redraw
        // the row after a click.
        holder.tv_sujectName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                convertViewClickInterface.sujectNameClick(position, finalHolder.tv_sujectName, getItem(position));

            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_sujectName;
    }

    public interface SujectNameInterface {
        public void sujectNameClick(int position, TextView texView, DownLoadMaterialsBean.DataBean.GradeListBean.SubjectListBean bean);
    }


}
