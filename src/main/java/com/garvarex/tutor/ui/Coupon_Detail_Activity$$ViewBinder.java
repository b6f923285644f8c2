/*
 * Fills the fifteen view fields of Coupon_Detail_Activity with views looked up by resource id, and
 * clears them again. bind only builds an InnerUnbinder, whose constructor performs every lookup,
 * so all fields are set by the time bind returns. unbind nulls each field and then drops its own
 * target reference, which makes a second unbind call throw.
 */
package com.garvarex.tutor.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;

public class Coupon_Detail_Activity$$ViewBinder<T extends Coupon_Detail_Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The source object is what the finder searches for views; the returned Unbinder is the only
    // handle that can clear these fields later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends Coupon_Detail_Activity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails at bind time if the id is absent or the view has another type,
      // and the quoted field name goes into that error, so the layout must already be set when
      // bind runs.
      target.img_back01 = finder.findRequiredViewAsType(source, R.id.img_back01, "field 'img_back01'", ImageView.class);
      target.txtAddress = finder.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
      // viewLine02 is typed as a plain View, so this lookup needs no type check.
      target.viewLine02 = finder.findRequiredView(source, R.id.view_line02, "field 'viewLine02'");
      target.relativeLayout1 = finder.findRequiredViewAsType(source, R.id.relativeLayout1, "field 'relativeLayout1'", RelativeLayout.class);
      target.imgPic = finder.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
      target.rlTop3 = finder.findRequiredViewAsType(source, R.id.rl_top3, "field 'rlTop3'", RelativeLayout.class);
      target.tvBianhao = finder.findRequiredViewAsType(source, R.id.tv_bianhao, "field 'tvBianhao'", TextView.class);
      target.tvPrice3 = finder.findRequiredViewAsType(source, R.id.tv_price3, "field 'tvPrice3'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvTime3 = finder.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTime3'", TextView.class);
      target.btnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.img_back01 = null;
      target.txtAddress = null;
      target.viewLine02 = null;
      target.relativeLayout1 = null;
      target.imgPic = null;
      target.tvTitle = null;
      target.tvAddress = null;
      target.tvPrice = null;
      target.tvStatus = null;
      target.rlTop3 = null;
      target.tvBianhao = null;
      target.tvPrice3 = null;
      target.tvTime = null;
      target.tvTime3 = null;
      target.btnNext = null;

      this.target = null;
    }
  }
}
