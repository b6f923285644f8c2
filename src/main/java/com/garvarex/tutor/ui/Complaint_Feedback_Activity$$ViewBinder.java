/*
 * Binds each view field of the complaint feedback screen to the view with the matching layout id,
 * and later clears those fields. bind hands off to InnerUnbinder, whose constructor does every
 * lookup at once through the supplied Finder. The returned Unbinder keeps the target so that
 * unbind can null the same eleven fields. unbind may run only once per bind, since a second call
 * finds no target and throws.
 */
package com.garvarex.tutor.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;

public class Complaint_Feedback_Activity$$ViewBinder<T extends Complaint_Feedback_Activity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Lookups happen eagerly in the constructor, so the target's fields are usable as soon as
        // bind returns; the caller keeps the result to undo them.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound target between bind and unbind; a null target marks the bindings as already
     * cleared.
     */
    protected static class InnerUnbinder<T extends Complaint_Feedback_Activity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // The two plain View lines need no cast; the rest go through findRequiredViewAsType,
            // which also checks the view's class. The quoted field name only labels the error
            // raised when a view is absent.
            target.viewLine = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
            target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
            target.tvTeacherName = finder.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
            target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
            target.tvKeshi = finder.findRequiredViewAsType(source, R.id.tv_keshi, "field 'tvKeshi'", TextView.class);
            target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
            target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
            target.viewLine5 = finder.findRequiredView(source, R.id.view_line5, "field 'viewLine5'");
            target.etRongyu = finder.findRequiredViewAsType(source, R.id.et_rongyu, "field 'etRongyu'", EditText.class);
            target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
            target.btnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.viewLine = null;
            target.imgHead = null;
            target.tvTeacherName = null;
            target.tvDate = null;
            target.tvKeshi = null;
            target.tvTime = null;
            target.tvEndTime = null;
            target.viewLine5 = null;
            target.etRongyu = null;
            target.tvHint = null;
            target.btnNext = null;

            // Clearing the reference last makes any later unbind hit the exception above instead
            // of nulling the fields again.
            this.target = null;
        }
    }
}
