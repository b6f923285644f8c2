/*
 * Connects the fields of CouponAdapter.ViewHolder to views looked up by id in a source view, and
 * releases them again. bind returns an InnerUnbinder whose constructor does all eight lookups.
 * unbind nulls the fields and drops the target, so a second call throws IllegalStateException.
 */
package com.garvarex.tutor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;

public class CouponAdapter$ViewHolder$$ViewBinder<T extends CouponAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CouponAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails if the id is missing or has the wrong view type; the quoted string names
      // the field in that error.
      target.imgLeixing = finder.findRequiredViewAsType(source, R.id.img_leixing, "field 'imgLeixing'", ImageView.class);
      target.tvJine = finder.findRequiredViewAsType(source, R.id.tv_jine, "field 'tvJine'", TextView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvFangshi = finder.findRequiredViewAsType(source, R.id.tv_fangshi, "field 'tvFangshi'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
      target.rlItem2 = finder.findRequiredViewAsType(source, R.id.rl_item2, "field 'rlItem2'", RelativeLayout.class);
      // The divider is looked up without a type check and kept as a plain View.
      target.view_line01 = finder.findRequiredView(source, R.id.view_line01, "field 'view_line01'");
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgLeixing = null;
      target.tvJine = null;
      target.tvName = null;
      target.tvFangshi = null;
      target.tvPrice = null;
      target.tvStatus = null;
      target.rlItem2 = null;
      target.view_line01 = null;

      // Dropping the target makes any further unbind call fail.
      this.target = null;
    }
  }
}
