/*
 * Binds ten views from the activity's inflated layout into its fields by resource id, and later
 * clears them. bind creates an InnerUnbinder whose constructor looks up each id through the
 * Finder, checks the view's type against the field's type and assigns it. Calling unbind sets
 * every one of those fields back to null and drops the target. A second call to unbind throws.
 */
package com.garvarex.tutor.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;
import com.garvarex.tutor.view.MyGridView1;

public class Teaching_Materials_Activity$$ViewBinder<T extends Teaching_Materials_Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target from construction until unbind, so that unbind knows which activity's fields
   * to clear and can tell whether it has already run.
   */
  protected static class InnerUnbinder<T extends Teaching_Materials_Activity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
      // text names the field in that error.
      target.listItem1 = finder.findRequiredViewAsType(source, R.id.list_item_1, "field 'listItem1'", ListView.class);
      target.imgZixun = finder.findRequiredViewAsType(source, R.id.img_zixun, "field 'imgZixun'", ImageView.class);
      target.listItem2 = finder.findRequiredViewAsType(source, R.id.list_item_2, "field 'listItem2'", MyGridView1.class);
      target.listItem3 = finder.findRequiredViewAsType(source, R.id.list_item_3, "field 'listItem3'", RecyclerView.class);
      target.llContent1 = finder.findRequiredViewAsType(source, R.id.ll_content1, "field 'llContent1'", LinearLayout.class);
      // The field tv_tishi is a LinearLayout bound from R.id.ll_tishi, despite the tv_ prefix in
      // its name.
      target.tv_tishi = finder.findRequiredViewAsType(source, R.id.ll_tishi, "field 'tv_tishi'", LinearLayout.class);
      target.rl_data = finder.findRequiredViewAsType(source, R.id.rl_data, "field 'rl_data'", RelativeLayout.class);
      target.tv_fenlei = finder.findRequiredViewAsType(source, R.id.tv_fenlei, "field 'tv_fenlei'", TextView.class);
      target.etKeyWord = finder.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyWord'", EditText.class);
      target.tvSearch = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a repeated call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.listItem1 = null;
      target.imgZixun = null;
      target.listItem2 = null;
      target.listItem3 = null;
      target.llContent1 = null;
      target.tv_tishi = null;
      target.rl_data = null;
      target.tv_fenlei = null;
      target.etKeyWord = null;
      target.tvSearch = null;

      // Dropping the reference marks these bindings as cleared and lets the activity be collected.
      this.target = null;
    }
  }
}
