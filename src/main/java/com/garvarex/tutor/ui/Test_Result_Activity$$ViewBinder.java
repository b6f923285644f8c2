/*
 * Fills the five view fields of Test_Result_Activity by resource id and clears them again on
 * unbind. bind passes straight to InnerUnbinder, whose constructor does every lookup and keeps the
 * target, so unbind can later null the same fields.
 */
package com.garvarex.tutor.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;

public class Test_Result_Activity$$ViewBinder<T extends com.garvarex.tutor.ui.Test_Result_Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.garvarex.tutor.ui.Test_Result_Activity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is missing from source or the view has another type; the
      // quoted field name goes into that error.
      target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.tvFinish = finder.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
      target.tvAccuracyRate = finder.findRequiredViewAsType(source, R.id.tv_accuracy_rate, "field 'tvAccuracyRate'", TextView.class);
      target.rvTest = finder.findRequiredViewAsType(source, R.id.rv_test, "field 'rvTest'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.title = null;
      target.tvFinish = null;
      target.tvAccuracyRate = null;
      target.rvTest = null;

      this.target = null;
    }
  }
}
