/*
 * Fills the eight view fields of a NextCourseAdapter.ViewHolder from an inflated item layout and
 * later clears them again. bind hands all the work to InnerUnbinder: its constructor looks up each
 * view by id, and its unbind nulls the same fields. The two must therefore name the same fields,
 * in step with the @BindView fields of the holder.
 */
package com.garvarex.tutor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;

public class NextCourseAdapter$ViewHolder$$ViewBinder<T extends NextCourseAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NextCourseAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required, so ButterKnife fails here if an id is absent from source or its
     * view is not of the given class. The quoted field name is used in that error message.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
      target.imgLive = finder.findRequiredViewAsType(source, R.id.img_live, "field 'imgLive'", ImageView.class);
      target.tvClassTime = finder.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tvClassTime'", TextView.class);
      target.tvStartTime = finder.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
      target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
      target.tvKeshi = finder.findRequiredViewAsType(source, R.id.tv_keshi, "field 'tvKeshi'", TextView.class);
      target.tvTiaoke = finder.findRequiredViewAsType(source, R.id.tv_tiaoke, "field 'tvTiaoke'", TextView.class);
      target.tvConfirm = finder.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target marks that unbind already ran, so a second call throws instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvStatus = null;
      target.imgLive = null;
      target.tvClassTime = null;
      target.tvStartTime = null;
      target.tvEndTime = null;
      target.tvKeshi = null;
      target.tvTiaoke = null;
      target.tvConfirm = null;

      // Dropping the target reference lets the holder be collected even if this unbinder is kept.
      this.target = null;
    }
  }
}
