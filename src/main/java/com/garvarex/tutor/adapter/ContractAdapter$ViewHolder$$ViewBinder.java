/*
 * Connects the fields of ContractAdapter.ViewHolder to views looked up by id in a source view, and
 * lets them be released later. bind creates an InnerUnbinder, whose constructor does every lookup
 * and assigns the fields. unbind nulls the same eight fields and drops its target, so a second
 * unbind throws IllegalStateException.
 */
package com.garvarex.tutor.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;

public class ContractAdapter$ViewHolder$$ViewBinder<T extends ContractAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ContractAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails if the id is missing or the view is not of the given type; the quoted
      // string names the field in that error. The ids do not match the field names, for example
      // tvTitle comes from tv_bianhao.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_bianhao, "field 'tvTitle'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_jine, "field 'tvPrice'", TextView.class);
      target.tvDiscount = finder.findRequiredViewAsType(source, R.id.tv_youhui_jine, "field 'tvDiscount'", TextView.class);
      target.tvDiscountedMoney = finder.findRequiredViewAsType(source, R.id.tv_youhui_fanshi, "field 'tvDiscountedMoney'", TextView.class);
      target.tvPaidMoney = finder.findRequiredViewAsType(source, R.id.tv_youhuihou_jine, "field 'tvPaidMoney'", TextView.class);
      target.tvCode = finder.findRequiredViewAsType(source, R.id.tv_number, "field 'tvCode'", TextView.class);
      target.tvZhuangtai = finder.findRequiredViewAsType(source, R.id.tv_zhuangtai, "field 'tvZhuangtai'", TextView.class);
      target.rl_context = finder.findRequiredViewAsType(source, R.id.rl_context, "field 'rl_context'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvPrice = null;
      target.tvDiscount = null;
      target.tvDiscountedMoney = null;
      target.tvPaidMoney = null;
      target.tvCode = null;
      target.tvZhuangtai = null;
      target.rl_context = null;

      // Clearing the target is what makes a repeated unbind detectable.
      this.target = null;
    }
  }
}
