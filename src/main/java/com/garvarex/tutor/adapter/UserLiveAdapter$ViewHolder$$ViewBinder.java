/*
 * Wires the twelve view fields of a UserLiveAdapter.ViewHolder to views in an inflated row, and
 * clears them on unbind. bind only builds an InnerUnbinder. Its constructor finds each view in
 * source by resource id and assigns it to the holder, and unbind nulls the same twelve fields and
 * then its own target. Each lookup uses the field's declared type, not what the name suggests:
 * tvLiveStatus is fetched as an ImageView and ivLiveTime as a TextView.
 */
package com.garvarex.tutor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;
import com.garvarex.tutor.view.RoundImageView;

public class UserLiveAdapter$ViewHolder$$ViewBinder<T extends UserLiveAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UserLiveAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // viewLine01 is a plain View, so it is fetched with no type check. The other lookups also
      // check the class and fail if the found view is of another type.
      target.viewLine01 = finder.findRequiredView(source, R.id.view_line01, "field 'viewLine01'");
      target.ivMyIcon1 = finder.findRequiredViewAsType(source, R.id.iv_my_icon1, "field 'ivMyIcon1'", RoundImageView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvSubject = finder.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
      target.tvClassNumber = finder.findRequiredViewAsType(source, R.id.tv_class_number, "field 'tvClassNumber'", TextView.class);
      target.txtTitleName = finder.findRequiredViewAsType(source, R.id.txt_title_name, "field 'txtTitleName'", TextView.class);
      target.ivPic = finder.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
      target.imgLive = finder.findRequiredViewAsType(source, R.id.img_live, "field 'imgLive'", ImageView.class);
      target.tvLiveStatus = finder.findRequiredViewAsType(source, R.id.tv_live_status, "field 'tvLiveStatus'", ImageView.class);
      target.ivLiveTime = finder.findRequiredViewAsType(source, R.id.iv_live_time, "field 'ivLiveTime'", TextView.class);
      target.rlPic = finder.findRequiredViewAsType(source, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Reached on a second unbind, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewLine01 = null;
      target.ivMyIcon1 = null;
      target.tvName = null;
      target.tvSubject = null;
      target.tvClassNumber = null;
      target.txtTitleName = null;
      target.ivPic = null;
      target.imgLive = null;
      target.tvLiveStatus = null;
      target.ivLiveTime = null;
      target.rlPic = null;
      target.tvTime = null;

      this.target = null;
    }
  }
}
