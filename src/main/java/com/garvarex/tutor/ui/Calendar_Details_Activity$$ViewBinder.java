/*
 * Binds the view fields of a Calendar_Details_Activity to views found in a given source, and later
 * clears them. bind does no lookups itself: it builds an InnerUnbinder, whose constructor fetches
 * every view through the Finder, writes each one straight into the target's field, and keeps the
 * target. unbind sets those same fields back to null and drops the target reference, so it works
 * only once. The lists in the constructor and in unbind must name the same fields; a field left
 * out of the constructor stays unbound, and one left out of unbind keeps its view after unbinding.
 */
package com.garvarex.tutor.ui;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;

public class Calendar_Details_Activity$$ViewBinder<T extends com.garvarex.tutor.ui.Calendar_Details_Activity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The Unbinder handed back is the only handle for clearing these fields. Any lookup
        // failure surfaces here, from inside the constructor, before the caller receives it.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target from bind until unbind; a null target marks an instance that has already
     * been unbound.
     */
    protected static class InnerUnbinder<T extends com.garvarex.tutor.ui.Calendar_Details_Activity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            // The target is stored before the lookups, but nothing reads it until unbind.
            this.target = target;

            // Fields typed as plain View use findRequiredView. The quoted text names the field in
            // the failure that is raised when the id is not present in source.
            target.viewLine = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
            // findRequiredViewAsType also casts the found view to the given class, so each field's
            // declared type must match the class passed here, or the lookup fails.
            target.tvRizhi = finder.findRequiredViewAsType(source, R.id.tv_rizhi, "field 'tvRizhi'", TextView.class);
            target.viewLine5 = finder.findRequiredView(source, R.id.view_line5, "field 'viewLine5'");
            target.tvClassStartTime = finder.findRequiredViewAsType(source, R.id.tv_class_start_time, "field 'tvClassStartTime'", TextView.class);
            target.tvClassEndTime = finder.findRequiredViewAsType(source, R.id.tv_class_end_time, "field 'tvClassEndTime'", TextView.class);
            target.tvKeshi = finder.findRequiredViewAsType(source, R.id.tv_keshi, "field 'tvKeshi'", TextView.class);
            target.tvPingjia = finder.findRequiredViewAsType(source, R.id.tv_pingjia, "field 'tvPingjia'", TextView.class);
            target.tvZhangwo = finder.findRequiredViewAsType(source, R.id.tv_zhangwo, "field 'tvZhangwo'", TextView.class);
            target.tvZhuangtai = finder.findRequiredViewAsType(source, R.id.tv_zhuangtai, "field 'tvZhuangtai'", TextView.class);
            target.tvZhuti = finder.findRequiredViewAsType(source, R.id.tv_zhuti, "field 'tvZhuti'", TextView.class);
            target.tvZuoye = finder.findRequiredViewAsType(source, R.id.tv_zuoye, "field 'tvZuoye'", TextView.class);
            target.tvFankui = finder.findRequiredViewAsType(source, R.id.tv_fankui, "field 'tvFankui'", TextView.class);
            // The RelativeLayout rows are looked up like any other view. The activity toggles
            // their visibility later, so these fields must be bound before any data is shown.
            target.rlTop = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
            target.viewLine02 = finder.findRequiredView(source, R.id.view_line02, "field 'viewLine02'");
            target.tvXinchou = finder.findRequiredViewAsType(source, R.id.tv_xinchou, "field 'tvXinchou'", TextView.class);
            target.viewLine3 = finder.findRequiredView(source, R.id.view_line3, "field 'viewLine3'");
            target.tvConfirmKeshi = finder.findRequiredViewAsType(source, R.id.tv_confirm_keshi, "field 'tvConfirmKeshi'", TextView.class);
            target.ratingbarPingfen = finder.findRequiredViewAsType(source, R.id.ratingbar_pingfen, "field 'ratingbarPingfen'", RatingBar.class);
            target.tvXinchouValue = finder.findRequiredViewAsType(source, R.id.tv_xinchou_value, "field 'tvXinchouValue'", TextView.class);
            target.rlPingjia = finder.findRequiredViewAsType(source, R.id.rl_pingjia, "field 'rlPingjia'", RelativeLayout.class);
            target.viewLine03 = finder.findRequiredView(source, R.id.view_line03, "field 'viewLine03'");
            target.tvTs = finder.findRequiredViewAsType(source, R.id.tv_ts, "field 'tvTs'", TextView.class);
            target.viewLine4 = finder.findRequiredView(source, R.id.view_line4, "field 'viewLine4'");
            target.tvTsValue = finder.findRequiredViewAsType(source, R.id.tv_ts_value, "field 'tvTsValue'", TextView.class);
            target.rlTousu = finder.findRequiredViewAsType(source, R.id.rl_tousu, "field 'rlTousu'", RelativeLayout.class);
            target.viewLine04 = finder.findRequiredView(source, R.id.view_line04, "field 'viewLine04'");
            target.tvJg = finder.findRequiredViewAsType(source, R.id.tv_jg, "field 'tvJg'", TextView.class);
            target.viewLine6 = finder.findRequiredView(source, R.id.view_line6, "field 'viewLine6'");
            target.tvJgValue = finder.findRequiredViewAsType(source, R.id.tv_jg_value, "field 'tvJgValue'", TextView.class);
            target.rlJieguo = finder.findRequiredViewAsType(source, R.id.rl_jieguo, "field 'rlJieguo'", RelativeLayout.class);
            target.imgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
            // The description string repeats the field name exactly as declared, underscore
            // included, so a failure points at the right field.
            target.tv_finish = finder.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
            target.tvJianYi = finder.findRequiredViewAsType(source, R.id.tv_jianyi, "field 'tvJianYi'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind on the same instance throws, because the first call nulled the
            // target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling each field lets the target's views be released while the activity object
            // itself is still referenced. Any code that touches these fields after unbind sees
            // null.
            target.viewLine = null;
            target.tvRizhi = null;
            target.viewLine5 = null;
            target.tvClassStartTime = null;
            target.tvClassEndTime = null;
            target.tvKeshi = null;
            target.tvPingjia = null;
            target.tvZhangwo = null;
            target.tvZhuangtai = null;
            target.tvZhuti = null;
            target.tvZuoye = null;
            target.tvFankui = null;
            target.rlTop = null;
            target.viewLine02 = null;
            target.tvXinchou = null;
            target.viewLine3 = null;
            target.tvConfirmKeshi = null;
            target.ratingbarPingfen = null;
            target.tvXinchouValue = null;
            target.rlPingjia = null;
            target.viewLine03 = null;
            target.tvTs = null;
            target.viewLine4 = null;
            target.tvTsValue = null;
            target.rlTousu = null;
            target.viewLine04 = null;
            target.tvJg = null;
            target.viewLine6 = null;
            target.tvJgValue = null;
            target.rlJieguo = null;
            target.imgBack = null;
            target.tv_finish = null;
            target.tvJianYi = null;

            // Clearing the target last is what makes the check at the top of unbind reject a
            // repeated call.
            this.target = null;
        }
    }
}
