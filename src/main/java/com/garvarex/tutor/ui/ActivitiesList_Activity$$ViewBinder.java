/*
 * Binds the four layout views that ActivitiesList_Activity declares with @BindView. Each view is
 * looked up by id in source and cast to its field's type. bind returns an Unbinder that keeps the
 * target until unbind nulls those same fields.
 */
package com.garvarex.tutor.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivitiesList_Activity$$ViewBinder<T extends ActivitiesList_Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ActivitiesList_Activity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a missing id or a view of another type fails here rather than
      // leaving a null field behind.
      target.titleFrame = finder.findRequiredViewAsType(source, R.id.title_frame, "field 'titleFrame'", FrameLayout.class);
      target.rvNext = finder.findRequiredViewAsType(source, R.id.rv_next, "field 'rvNext'", RecyclerView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.normal_view, "field 'refreshLayout'", SmartRefreshLayout.class);
      target.ll_tishi = finder.findRequiredViewAsType(source, R.id.ll_tishi, "field 'll_tishi'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws instead of quietly doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleFrame = null;
      target.rvNext = null;
      target.refreshLayout = null;
      target.ll_tishi = null;

      this.target = null;
    }
  }
}
