/*
 * Binds the home tab activity's view fields and click handlers, doing every lookup eagerly when
 * bind is called. bind creates an InnerUnbinder, and its constructor finds each required view in
 * the source through the Finder and assigns it to the target's field. Six of those views also get
 * a debouncing listener that forwards to the target's single onClick. The unbinder keeps those six
 * views so that unbind can detach their listeners and null every bound field. unbind works once; a
 * second call throws because it clears target.
 */
package com.garvarex.tutor.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;
import com.garvarex.tutor.view.RecyclerScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MHomeTabActivity$$ViewBinder<T extends MHomeTabActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // All lookups and listener wiring happen inside the InnerUnbinder constructor, so the
        // target's fields are filled before bind returns.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MHomeTabActivity> implements Unbinder {
        /**
         * Non-null from construction until unbind, which sets it to null; that null is what marks
         * the bindings as cleared.
         */
        protected T target;

        /**
         * Only views that carry a click binding are kept here, one field per clickable view, so
         * unbind can remove their listeners after the target's own fields are nulled.
         */
        private View view2131689800;
        private View view2131689867;
        private View view2131689872;
        private View view2131689868;
        private View view2131689869;
        private View view2131689870;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // The description string names the field, and the method where there is one. Finder
            // uses it in its error message when the view cannot be found or cast.
            target.tvActivity = finder.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
            target.tvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
            target.tvTuijian = finder.findRequiredViewAsType(source, R.id.tv_tuijian, "field 'tvTuijian'", TextView.class);
            // A view that is both a field and a click target is found once as a plain View and
            // then cast for the field. The same reference is kept for later listener removal.
            view2131689867 = finder.findRequiredView(source, R.id.img_banner, "field 'imgBanner' and method 'onClick'");
            target.imgBanner = (ImageView) finder.castView(view2131689867, R.id.img_banner, "field 'imgBanner'");
            // Each of the six listeners forwards to the same target.onClick, which tells the views
            // apart by their id.
            view2131689867.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Uses the final constructor parameter rather than this.target, so it does not
                    // depend on the unbinder's field; unbind removes this listener before clearing
                    // that field.
                    target.onClick(p0);
                }
            });
            view2131689868 = finder.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
            target.imgShare = (ImageView) finder.castView(view2131689868, R.id.img_share, "field 'imgShare'");
            view2131689868.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view2131689869 = finder.findRequiredView(source, R.id.img_zf, "field 'imgZf' and method 'onClick'");
            target.imgZf = (ImageView) finder.castView(view2131689869, R.id.img_zf, "field 'imgZf'");
            view2131689869.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
            target.rlTop1 = finder.findRequiredViewAsType(source, R.id.rl_top1, "field 'rlTop1'", RelativeLayout.class);
            target.rvNext = finder.findRequiredViewAsType(source, R.id.rv_next, "field 'rvNext'", RecyclerView.class);
            view2131689800 = finder.findRequiredView(source, R.id.tv_no_data2, "field 'tvNoData2' and method 'onClick'");
            target.tvNoData2 = (TextView) finder.castView(view2131689800, R.id.tv_no_data2, "field 'tvNoData2'");
            view2131689800.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.rlYirenzheng = finder.findRequiredViewAsType(source, R.id.rl_yirenzheng, "field 'rlYirenzheng'", RelativeLayout.class);
            target.scrollViewMain = finder.findRequiredViewAsType(source, R.id.scrollView_main, "field 'scrollViewMain'", RecyclerScrollView.class);
            // The refreshLayout field is bound from the normal_view id; the field name and the id
            // name differ.
            target.refreshLayout = finder.findRequiredViewAsType(source, R.id.normal_view, "field 'refreshLayout'", SmartRefreshLayout.class);
            view2131689872 = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
            target.tvMore = (TextView) finder.castView(view2131689872, R.id.tv_more, "field 'tvMore'");
            view2131689872.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.rvHd = finder.findRequiredViewAsType(source, R.id.rv_hd, "field 'rvHd'", RecyclerView.class);
            target.tvHD = finder.findRequiredViewAsType(source, R.id.tv_hd, "field 'tvHD'", TextView.class);
            view2131689870 = finder.findRequiredView(source, R.id.rl_detail, "field 'rl_detail' and method 'onClick'");
            target.rl_detail = (RelativeLayout) finder.castView(view2131689870, R.id.rl_detail, "field 'rl_detail'");
            view2131689870.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // Works on a local copy and rejects a null target, so a repeated unbind fails fast
            // instead of touching views again.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulls all 19 fields that the constructor assigned, so the activity drops its
            // references to the views.
            target.tvActivity = null;
            target.tvCity = null;
            target.tvTuijian = null;
            target.imgBanner = null;
            target.imgShare = null;
            target.imgZf = null;
            target.tvTime = null;
            target.tvTitle = null;
            target.tvAddress = null;
            target.rlTop1 = null;
            target.rvNext = null;
            target.tvNoData2 = null;
            target.rlYirenzheng = null;
            target.scrollViewMain = null;
            target.refreshLayout = null;
            target.tvMore = null;
            target.rvHd = null;
            target.tvHD = null;
            target.rl_detail = null;

            // Listeners must be removed here while the kept references are still set, because each
            // reference is nulled right after.
            view2131689867.setOnClickListener(null);
            view2131689867 = null;
            view2131689868.setOnClickListener(null);
            view2131689868 = null;
            view2131689869.setOnClickListener(null);
            view2131689869 = null;
            view2131689800.setOnClickListener(null);
            view2131689800 = null;
            view2131689872.setOnClickListener(null);
            view2131689872 = null;
            view2131689870.setOnClickListener(null);
            view2131689870 = null;

            // Cleared last so that a second unbind reaches the IllegalStateException above.
            this.target = null;
        }
    }
}
