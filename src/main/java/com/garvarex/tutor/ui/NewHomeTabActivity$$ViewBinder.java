/*
 * Binds NewHomeTabActivity's views for ButterKnife. bind hands all the work to an InnerUnbinder,
 * whose constructor looks up each view by resource id in source and stores it in the activity's
 * package-visible fields. Seven clickable views get listeners that forward to the activity's
 * single onClick. The unbinder keeps its own references to those seven views so that unbind can
 * detach their listeners after clearing the activity's fields. The bind runs once per unbinder,
 * and a second unbind on the same unbinder throws because target is already null.
 */
package com.garvarex.tutor.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;
import com.garvarex.tutor.view.RecyclerScrollView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * ViewBinding
 */
public class NewHomeTabActivity$$ViewBinder<T extends NewHomeTabActivity> implements ViewBinder<T> {

    /**
     * The returned unbinder is the only handle for undoing this binding, so the caller must keep
     * it to release the views later.
     */
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Generic on T so that one unbinder type serves NewHomeTabActivity and any subclass, writing
     * straight into the inherited fields.
     */
    protected static class InnerUnbinder<T extends NewHomeTabActivity> implements Unbinder {
        protected T target;

        /**
         * These hold the views that got click listeners, apart from target's fields. unbind clears
         * target's fields first, and it still needs these references afterwards to remove the
         * listeners.
         */
        private View rlLearningReportView;
        private View rlRiliView;
        private View rlZixunView;
        private View rlZiliaoView;
        private View viewLine5View;
        private View tvNoData1View;
        private View tvNoData2View;

        /**
         * Every lookup here is required: when an id is missing from source it throws with the
         * quoted field description in the message. A layout that lacks any of these ids therefore
         * fails at bind time rather than later with a null field.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.homeBanner = finder.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", ConvenientBanner.class);
            target.rl_banner = finder.findRequiredViewAsType(source, R.id.rl_banner, "field 'rl_banner'", RelativeLayout.class);

            // Clickable views are fetched untyped first so the same View can be cast into the
            // typed field and also kept for listener removal. castView reports the named field if
            // the view is not a LinearLayout.
            View view = finder.findRequiredView(source, R.id.rl_learning_report, "field 'rlLearningReport' and method 'onClick'");
            target.rlLearningReport = (LinearLayout) finder.castView(view, R.id.rl_learning_report, "field 'rlLearningReport'");
            rlLearningReportView = view;
            // Each listener captures target and sends the tapped view to onClick, which dispatches
            // on the view id. The debouncing base class drops taps that arrive in quick succession
            // before doClick runs.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            view = finder.findRequiredView(source, R.id.rl_rili, "field 'rlRili' and method 'onClick'");
            target.rlRili = (LinearLayout) finder.castView(view, R.id.rl_rili, "field 'rlRili'");
            rlRiliView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_zixun, "field 'rlZixun' and method 'onClick'");
            target.rlZixun = (LinearLayout) finder.castView(view, R.id.rl_zixun, "field 'rlZixun'");
            rlZixunView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_ziliao, "field 'rlZiliao' and method 'onClick'");
            target.rlZiliao = (LinearLayout) finder.castView(view, R.id.rl_ziliao, "field 'rlZiliao'");
            rlZiliaoView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.relativeLayout2 = finder.findRequiredViewAsType(source, R.id.relativeLayout2, "field 'relativeLayout2'", LinearLayout.class);
            target.tvZhishi = finder.findRequiredViewAsType(source, R.id.tv_zhishi, "field 'tvZhishi'", TextView.class);
            // view_line5 is bound as a TextView yet is clickable like the LinearLayout entries, so
            // it follows the same keep-reference and listener steps.
            view = finder.findRequiredView(source, R.id.view_line5, "field 'viewLine5' and method 'onClick'");
            target.viewLine5 = (TextView) finder.castView(view, R.id.view_line5, "field 'viewLine5'");
            viewLine5View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.rvToday = finder.findRequiredViewAsType(source, R.id.rv_today, "field 'rvToday'", RecyclerView.class);
            view = finder.findRequiredView(source, R.id.tv_no_data1, "field 'tvNoData1' and method 'onClick'");
            target.tvNoData1 = (TextView) finder.castView(view, R.id.tv_no_data1, "field 'tvNoData1'");
            tvNoData1View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.rlToday = finder.findRequiredViewAsType(source, R.id.rl_today, "field 'rlToday'", RelativeLayout.class);
            target.tvXiaci = finder.findRequiredViewAsType(source, R.id.tv_xiaci, "field 'tvXiaci'", TextView.class);
            target.rvNext = finder.findRequiredViewAsType(source, R.id.rv_next, "field 'rvNext'", RecyclerView.class);
            view = finder.findRequiredView(source, R.id.tv_no_data2, "field 'tvNoData2' and method 'onClick'");
            target.tvNoData2 = (TextView) finder.castView(view, R.id.tv_no_data2, "field 'tvNoData2'");
            tvNoData2View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.rlYirenzheng = finder.findRequiredViewAsType(source, R.id.rl_yirenzheng, "field 'rlYirenzheng'", RelativeLayout.class);
            target.scrollViewMain = finder.findRequiredViewAsType(source, R.id.scrollView_main, "field 'scrollViewMain'", RecyclerScrollView.class);
            // The refreshLayout field is bound to the normal_view id, so the layout id and the
            // field name differ here.
            target.refreshLayout = finder.findRequiredViewAsType(source, R.id.normal_view, "field 'refreshLayout'", SmartRefreshLayout.class);
        }

        /**
         * Once the first call sets this.target to null, the null check makes any later call throw
         * IllegalStateException instead of touching views that were already released.
         */
        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling target's fields drops the activity's references into the view tree. The
            // activity must not use any of these fields after unbind.
            target.homeBanner = null;
            target.rl_banner = null;
            target.rlLearningReport = null;
            target.rlRili = null;
            target.rlZixun = null;
            target.rlZiliao = null;
            target.relativeLayout2 = null;
            target.tvZhishi = null;
            target.viewLine5 = null;
            target.rvToday = null;
            target.tvNoData1 = null;
            target.rlToday = null;
            target.tvXiaci = null;
            target.rvNext = null;
            target.tvNoData2 = null;
            target.rlYirenzheng = null;
            target.scrollViewMain = null;
            target.refreshLayout = null;

            // Each anonymous listener holds target. Removing it before the reference is dropped
            // keeps the view from keeping the activity reachable.
            rlLearningReportView.setOnClickListener(null);
            rlLearningReportView = null;
            rlRiliView.setOnClickListener(null);
            rlRiliView = null;
            rlZixunView.setOnClickListener(null);
            rlZixunView = null;
            rlZiliaoView.setOnClickListener(null);
            rlZiliaoView = null;
            viewLine5View.setOnClickListener(null);
            viewLine5View = null;
            tvNoData1View.setOnClickListener(null);
            tvNoData1View = null;
            tvNoData2View.setOnClickListener(null);
            tvNoData2View = null;

            // This is cleared last so the guard at the top catches any repeated call.
            this.target = null;
        }
    }
}
