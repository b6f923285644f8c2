/*
 * Binds the thirteen view fields of a ConfirmAdapter.ViewHolder to views that a Finder looks up by
 * resource id in a source, and clears them again later. bind hands everything to InnerUnbinder,
 * whose constructor does all the lookups at once and keeps the target. unbind sets each field, and
 * then the stored target, back to null.
 */
package com.garvarex.tutor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;

public class ConfirmAdapter$ViewHolder$$ViewBinder<T extends ConfirmAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // A new unbinder is made on each call, so each bound holder has its own unbind state.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound holder until unbind; a null target marks bindings that are already cleared.
   */
  protected static class InnerUnbinder<T extends ConfirmAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // viewLine and viewLine5 are only needed as plain View, so no type is given; the string
      // names the field in the error raised when a required view is missing.
      target.viewLine = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
      // The AsType variant also casts the found view to the given class, here TextView.
      target.tvCode = finder.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
      target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
      target.viewLine5 = finder.findRequiredView(source, R.id.view_line5, "field 'viewLine5'");
      target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
      target.tvTeacherName = finder.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
      target.tvKeshi = finder.findRequiredViewAsType(source, R.id.tv_keshi, "field 'tvKeshi'", TextView.class);
      target.tvKemu = finder.findRequiredViewAsType(source, R.id.tv_kemu, "field 'tvKemu'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
      target.tvStartAddress = finder.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
      target.tvConfirm = finder.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
      target.tvFankui = finder.findRequiredViewAsType(source, R.id.tv_fankui, "field 'tvFankui'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target was nulled by an earlier unbind, so calling unbind twice fails here instead of
      // writing to a released holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewLine = null;
      target.tvCode = null;
      target.tvStatus = null;
      target.viewLine5 = null;
      target.imgHead = null;
      target.tvTeacherName = null;
      target.tvKeshi = null;
      target.tvKemu = null;
      target.tvTime = null;
      target.tvEndTime = null;
      target.tvStartAddress = null;
      target.tvConfirm = null;
      target.tvFankui = null;

      // Drops the reference so the holder can be collected, and so a repeated unbind is detected.
      this.target = null;
    }
  }
}
