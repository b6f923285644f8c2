/*
 * Wires the nine view fields of a TodayCourseAdapter.ViewHolder to views in an inflated row, and
 * clears them again on unbind. bind only creates an InnerUnbinder. That object's constructor does
 * every lookup by resource id and assigns each match to the holder. Its unbind then nulls the same
 * fields, and finally its own target.
 */
package com.garvarex.tutor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;

public class TodayCourseAdapter$ViewHolder$$ViewBinder<T extends TodayCourseAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target only between binding and unbind; a null target marks an unbinder that has
   * already been used.
   */
  protected static class InnerUnbinder<T extends TodayCourseAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required: a missing id, or a view of a class other than the field's type,
      // fails the whole binding. The quoted field name is what the failure message reports.
      target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
      target.imgLive = finder.findRequiredViewAsType(source, R.id.img_live, "field 'imgLive'", ImageView.class);
      target.tvClassTime = finder.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tvClassTime'", TextView.class);
      target.tvStartTime = finder.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
      target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
      target.tvKeshi = finder.findRequiredViewAsType(source, R.id.tv_keshi, "field 'tvKeshi'", TextView.class);
      target.tvTiaoke = finder.findRequiredViewAsType(source, R.id.tv_tiaoke, "field 'tvTiaoke'", TextView.class);
      target.tvConfirm = finder.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
      target.rl_top = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call lands here, because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvStatus = null;
      target.imgLive = null;
      target.tvClassTime = null;
      target.tvStartTime = null;
      target.tvEndTime = null;
      target.tvKeshi = null;
      target.tvTiaoke = null;
      target.tvConfirm = null;
      target.rl_top = null;

      this.target = null;
    }
  }
}
