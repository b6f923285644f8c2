/*
 * Connects a Release_Evaluation_Activity to its layout views. bind returns an InnerUnbinder. Its
 * constructor looks up each view by id through the Finder and stores it in the matching activity
 * field, and unbind later clears those same fields. The fields assigned in the constructor are the
 * ones nulled in unbind, so the two lists must be edited together.
 */
package com.garvarex.tutor.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;

public class Release_Evaluation_Activity$$ViewBinder<T extends Release_Evaluation_Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target so that unbind can reach it; a null target marks the bindings as already
   * released.
   */
  protected static class InnerUnbinder<T extends Release_Evaluation_Activity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails with an error naming the quoted field when the id is absent
      // from the source, so a layout missing any of these views stops binding here. The AsType
      // variants also check the view's class.
      target.viewLine = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
      target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
      target.tvTeacherName = finder.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
      target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
      target.viewLine5 = finder.findRequiredView(source, R.id.view_line5, "field 'viewLine5'");
      target.tvKeshi = finder.findRequiredViewAsType(source, R.id.tv_keshi, "field 'tvKeshi'", TextView.class);
      target.ratingbarPingfen = finder.findRequiredViewAsType(source, R.id.ratingbar_pingfen, "field 'ratingbarPingfen'", RatingBar.class);
      target.tvScore = finder.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
      target.etRongyu = finder.findRequiredViewAsType(source, R.id.et_rongyu, "field 'etRongyu'", EditText.class);
      target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
      target.btnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call fails at once instead of quietly repeating the clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewLine = null;
      target.imgHead = null;
      target.tvTeacherName = null;
      target.tvDate = null;
      target.tvTime = null;
      target.tvEndTime = null;
      target.viewLine5 = null;
      target.tvKeshi = null;
      target.ratingbarPingfen = null;
      target.tvScore = null;
      target.etRongyu = null;
      target.tvHint = null;
      target.btnNext = null;

      // Dropping the reference releases the activity and arms the double-unbind check above.
      this.target = null;
    }
  }
}
