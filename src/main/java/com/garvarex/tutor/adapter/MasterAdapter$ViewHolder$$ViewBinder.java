/*
 * Wires the views of one MasterAdapter row into its ViewHolder fields and clears them again. bind
 * hands the work to InnerUnbinder, whose constructor looks up each id in the source view through
 * the Finder and stores the view in the matching holder field. unbind later nulls the same fields
 * and drops the held target.
 */
package com.garvarex.tutor.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;
import com.garvarex.tutor.view.MyGridView1;
import com.garvarex.tutor.view.RoundImageView;

public class MasterAdapter$ViewHolder$$ViewBinder<T extends MasterAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound holder so unbind knows which fields to clear. A null target marks the bindings
   * as already released.
   */
  protected static class InnerUnbinder<T extends MasterAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is missing or the view is not of the given class, and the
      // quoted text names the field in that error message.
      target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
      target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
      target.imgPic = finder.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", RoundImageView.class);
      target.tv_content1 = finder.findRequiredViewAsType(source, R.id.tv_content1, "field 'tv_content1'", TextView.class);
      target.rl_top = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
      target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
      target.gvCate = finder.findRequiredViewAsType(source, R.id.gv_cate, "field 'gvCate'", MyGridView1.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvDate = null;
      target.tvStatus = null;
      target.imgPic = null;
      target.tv_content1 = null;
      target.rl_top = null;
      target.tvType = null;
      target.gvCate = null;

      this.target = null;
    }
  }
}
