/*
 * Supplies grade names to an AdapterView, one text row each, and highlights the row at selectIndex
 * with a selected background and text color. setListData and setIndex only store their values, so
 * the caller must call notifyDataSetChanged for the list to redraw with them.
 */
package com.garvarex.tutor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.DownLoadMaterialsBean;

import java.util.ArrayList;
import java.util.List;

public class GradeAdapter extends BaseAdapter {

    private final Context context;
    private List<DownLoadMaterialsBean.DataBean.GradeListBean> mMenus = new ArrayList<>();
    /**
     * The row index drawn as selected; a value outside the list, such as -1, leaves every row
     * unselected.
     */
    private int selectIndex;//选中的position


    public GradeAdapter(Context context, int selectIndex) {
        this.context = context;
        this.selectIndex = selectIndex;
    }

    public void setListData(List<DownLoadMaterialsBean.DataBean.GradeListBean> mList) {
        this.mMenus = mList;
    }

    @Override
    public int getCount() {
        return mMenus.size() == 0 ? 0 : mMenus.size();
    }

    @Override
    public DownLoadMaterialsBean.DataBean.GradeListBean getItem(int position) {
        return mMenus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Inflated rows keep their ViewHolder in the tag, so a recycled convertView skips the
        // findViewById call.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_parent_grade, null);
            vh = new ViewHolder();
            vh.tv = (TextView) convertView.findViewById(R.id.tv_item_cate);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Both branches set background and color, so a recycled row drops the style of the row it
        // showed before. With selectIndex 2, only the third row is highlighted.
        if (position == selectIndex) {
            vh.tv.setBackgroundResource(R.drawable.text_select_cate_shape);
            vh.tv.setTextColor(context.getResources().getColor(R.color.text_3ACE6C));
        } else {
            vh.tv.setBackgroundResource(R.drawable.text_cate_shape);
            vh.tv.setTextColor(context.getResources().getColor(R.color.text_2c2c2c));
        }
        vh.tv.setText(mMenus.get(position).getGradeName());
        return convertView;
    }

    public void setIndex(int index) {
        this.selectIndex = index;
    }


    class ViewHolder {

        TextView tv;
    }
}
