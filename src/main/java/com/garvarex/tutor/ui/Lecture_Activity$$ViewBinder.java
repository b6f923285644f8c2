/*
 * Binds the views of a Lecture_Activity to its fields and routes clicks on four of them (date,
 * time, reason and next) to the activity's onClick. bind builds an InnerUnbinder whose constructor
 * looks up every view in the source and attaches the click listeners. unbind clears the same
 * fields, removes those listeners and drops the target, so it can run only once per bind.
 */
package com.garvarex.tutor.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;

/**
 * Produces the binding from the constructor's side effects. The caller keeps the returned Unbinder
 * and must call unbind before the activity's views are discarded.
 */
public class Lecture_Activity$$ViewBinder<T extends Lecture_Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends Lecture_Activity> implements Unbinder {
    protected T target;

    /**
     * The four view fields keep their own references to the click-wired views, so unbind can still
     * detach listeners after the target's fields have been nulled.
     */
    private View view2131689764;

    private View view2131689760;

    private View view2131689817;

    private View view2131689687;

    /**
     * Each required lookup fails if its id is absent from the source; the quoted description names
     * the field or method for that failure. Wiring follows the order of the layout fields, and
     * each clickable view is stored before its listener is set.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.titleFrame = finder.findRequiredViewAsType(source, R.id.title_frame, "field 'titleFrame'", FrameLayout.class);
      View view;
      view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
      target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
      view2131689764 = view;
      // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
      // triggers target.onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Layout rows and divider lines are bound to fields but get no listener; only the four views
      // stored in the view fields react to clicks.
      target.llInfo02 = finder.findRequiredViewAsType(source, R.id.ll_info02, "field 'llInfo02'", RelativeLayout.class);
      target.viewLine01 = finder.findRequiredView(source, R.id.view_line01, "field 'viewLine01'");
      view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
      target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
      view2131689760 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.llInfo03 = finder.findRequiredViewAsType(source, R.id.ll_info03, "field 'llInfo03'", RelativeLayout.class);
      target.viewLine02 = finder.findRequiredView(source, R.id.view_line02, "field 'viewLine02'");
      view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason' and method 'onClick'");
      target.tvReason = (TextView) finder.castView(view, R.id.tv_reason, "field 'tvReason'");
      view2131689817 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.llInfo04 = finder.findRequiredViewAsType(source, R.id.ll_info04, "field 'llInfo04'", RelativeLayout.class);
      target.llInfo06 = finder.findRequiredViewAsType(source, R.id.ll_info06, "field 'llInfo06'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
      target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
      view2131689687 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // target is nulled at the end of this method, so a second unbind reaches this check and
      // throws instead of touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleFrame = null;
      target.tvDate = null;
      target.llInfo02 = null;
      target.viewLine01 = null;
      target.tvTime = null;
      target.llInfo03 = null;
      target.viewLine02 = null;
      target.tvReason = null;
      target.llInfo04 = null;
      target.llInfo06 = null;
      target.btnNext = null;

      // Clearing the listeners lets the views drop the anonymous listeners, which hold the
      // activity through the captured target.
      view2131689764.setOnClickListener(null);
      view2131689764 = null;
      view2131689760.setOnClickListener(null);
      view2131689760 = null;
      view2131689817.setOnClickListener(null);
      view2131689817 = null;
      view2131689687.setOnClickListener(null);
      view2131689687 = null;

      this.target = null;
    }
  }
}
