/*
 * Binds four views of a LearningReportActivity by id into its fields and clears them again. bind
 * returns an InnerUnbinder whose constructor looks up each required view through the Finder with
 * its expected type. unbind sets those fields to null and then drops the target, so calling unbind
 * a second time throws IllegalStateException.
 */
package com.garvarex.tutor.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.androidkun.xtablayout.XTabLayout;
import com.garvarex.tutor.R;
import com.garvarex.tutor.view.NoScrollViewPager;

public class LearningReportActivity$$ViewBinder<T extends LearningReportActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LearningReportActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.orderTabContent = finder.findRequiredViewAsType(source, R.id.order_tab_content, "field 'orderTabContent'", XTabLayout.class);
      target.orderViewpagerContent = finder.findRequiredViewAsType(source, R.id.order_viewpager_content, "field 'orderViewpagerContent'", NoScrollViewPager.class);
      target.rl_empty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
      target.tvEmpty = finder.findRequiredViewAsType(source, R.id.empty_text, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so a repeated call lands here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.orderTabContent = null;
      target.orderViewpagerContent = null;
      target.rl_empty = null;
      target.tvEmpty = null;

      this.target = null;
    }
  }
}
