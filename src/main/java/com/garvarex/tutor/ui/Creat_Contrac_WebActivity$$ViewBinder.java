/*
 * Wires a Creat_Contrac_WebActivity's views and click handling. bind returns an InnerUnbinder
 * whose constructor looks each required view up in source through the Finder, stores it in the
 * activity's fields and keeps both button views. unbind reverses this once: it nulls the fields
 * and detaches the two listeners, and the kept target also guards against a second call.
 */
package com.garvarex.tutor.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;

/**
 * Binds the two WebViews, the sign/refuse buttons and their row, and routes both buttons to
 * onClick.
 */
public class Creat_Contrac_WebActivity$$ViewBinder<T extends Creat_Contrac_WebActivity> implements ViewBinder<T> {
  /**
   * Each call makes a new InnerUnbinder; the caller keeps it and calls unbind when the views go
   * away.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends Creat_Contrac_WebActivity> implements Unbinder {
    protected T target;

    private View view2131689687;

    private View view2131689688;

    /**
     * The findRequired lookups throw if an id is missing from the layout, so binding fails at once
     * instead of leaving a null field.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.webView = finder.findRequiredViewAsType(source, R.id.wv_content, "field 'webView'", WebView.class);
      target.wv_pad = finder.findRequiredViewAsType(source, R.id.wv_pad, "field 'wv_pad'", WebView.class);
      view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
      target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
      view2131689687 = view;
      // The debouncing listener drops repeat clicks that arrive before the previous one is
      // handled; both buttons go to the same onClick with the clicked view.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_jujue, "field 'btn_jujue' and method 'onClick'");
      target.btn_jujue = finder.castView(view, R.id.btn_jujue, "field 'btn_jujue'");
      view2131689688 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ll_button = finder.findRequiredViewAsType(source, R.id.ll_button, "field 'll_button'", LinearLayout.class);
    }

    /**
     * The first call clears everything, and any later call throws because target is already null.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.webView = null;
      target.wv_pad = null;
      target.btn_next = null;
      target.btn_jujue = null;
      target.ll_button = null;

      view2131689687.setOnClickListener(null);
      view2131689687 = null;
      view2131689688.setOnClickListener(null);
      view2131689688 = null;

      this.target = null;
    }
  }
}
