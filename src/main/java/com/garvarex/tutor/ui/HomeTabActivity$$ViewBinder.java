/*
 * Connects the views of HomeTabActivity's layout to its fields and sends clicks on five of them to
 * its onClick method. bind creates an InnerUnbinder, whose constructor does every lookup and
 * installs the click listeners. The unbinder keeps the target and the five clickable views. A
 * single later call to unbind clears the target's view fields, removes the listeners and drops its
 * own references.
 */
package com.garvarex.tutor.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;
import com.garvarex.tutor.view.ObservableScrollView;
import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * The fields are set directly on the target, so T must be HomeTabActivity or a subclass, and the
 * view fields there cannot be private.
 */
public class HomeTabActivity$$ViewBinder<T extends HomeTabActivity> implements ViewBinder<T>{
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All work happens in the InnerUnbinder constructor, so the target's fields are filled by the
    // time bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HomeTabActivity> implements Unbinder {
    /**
     * Stays non-null from construction until unbind, and unbind uses null here to detect a second
     * call.
     */
    protected T target;

    /**
     * This field and the four below hold the views that received a click listener, so unbind can
     * detach it. The target's own fields are cleared separately.
     */
    private View rlLearningReportView;

    private View rlRiliView;

    private View imgZixunView;

    private View tvNoData1View;

    private View tvNoData2View;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup fails with an exception when the id is missing from source or the view
      // has another type. The quoted description names the field in that error.
      target.homeBanner = finder.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", ConvenientBanner.class);
      target.rl_banner = finder.findRequiredViewAsType(source, R.id.rl_banner, "field 'rl_banner'", RelativeLayout.class);
      target.imgBg = finder.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);

      View view;
      // A view that is both a field and a click source is found once as a plain View, cast for the
      // field, and kept raw for unbind. The description names both uses.
      view = finder.findRequiredView(source, R.id.rl_learning_report, "field 'rlLearningReport' and method 'onClick'");
      target.rlLearningReport = (LinearLayout) finder.castView(view, R.id.rl_learning_report, "field 'rlLearningReport'");
      rlLearningReportView = view;
      // Each of the five listeners forwards to target.onClick, which tells the views apart by id.
      // The debouncing base class filters rapid repeated clicks before doClick runs.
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

      target.relativeLayout2 = finder.findRequiredViewAsType(source, R.id.relativeLayout2, "field 'relativeLayout2'", LinearLayout.class);
      target.tvZhishi = finder.findRequiredViewAsType(source, R.id.tv_zhishi, "field 'tvZhishi'", TextView.class);
      // viewLine5 and viewLine6 are plain View fields, so they need no cast.
      target.viewLine5 = finder.findRequiredView(source, R.id.view_line5, "field 'viewLine5'");
      target.rvToday = finder.findRequiredViewAsType(source, R.id.rv_today, "field 'rvToday'", RecyclerView.class);
      target.rlToday = finder.findRequiredViewAsType(source, R.id.rl_today, "field 'rlToday'", RelativeLayout.class);
      target.tvXiaci = finder.findRequiredViewAsType(source, R.id.tv_xiaci, "field 'tvXiaci'", TextView.class);
      target.viewLine6 = finder.findRequiredView(source, R.id.view_line6, "field 'viewLine6'");
      target.rvNext = finder.findRequiredViewAsType(source, R.id.rv_next, "field 'rvNext'", RecyclerView.class);
      target.rlYirenzheng = finder.findRequiredViewAsType(source, R.id.rl_yirenzheng, "field 'rlYirenzheng'", RelativeLayout.class);
      target.scrollViewMain = finder.findRequiredViewAsType(source, R.id.scrollView_main, "field 'scrollViewMain'", ObservableScrollView.class);

      view = finder.findRequiredView(source, R.id.tv_no_data1, "field 'tvNoData1' and method 'onClick'");
      target.tvNoData1 = (TextView) finder.castView(view, R.id.tv_no_data1, "field 'tvNoData1'");
      tvNoData1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.tv_no_data2, "field 'tvNoData2' and method 'onClick'");
      target.tvNoData2 = (TextView) finder.castView(view, R.id.tv_no_data2, "field 'tvNoData2'");
      tvNoData2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.img_zixun, "field 'img_zixun' and method 'onClick'");
      target.img_zixun = (ImageView) finder.castView(view, R.id.img_zixun, "field 'img_zixun'");
      imgZixunView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Reads the field into a local, and a null value means the bindings were already cleared. A
      // second unbind therefore throws instead of passing silently.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.homeBanner = null;
      target.rl_banner = null;
      target.imgBg = null;
      target.rlLearningReport = null;
      target.rlRili = null;
      target.relativeLayout2 = null;
      target.tvZhishi = null;
      target.viewLine5 = null;
      target.rvToday = null;
      target.rlToday = null;
      target.tvXiaci = null;
      target.viewLine6 = null;
      target.rvNext = null;
      target.rlYirenzheng = null;
      target.scrollViewMain = null;
      target.tvNoData1 = null;
      target.tvNoData2 = null;
      target.img_zixun = null;

      // Each anonymous listener captures the target, so removing the listeners stops these views
      // from holding the activity after the fields are cleared.
      rlLearningReportView.setOnClickListener(null);
      rlLearningReportView = null;
      rlRiliView.setOnClickListener(null);
      rlRiliView = null;
      tvNoData1View.setOnClickListener(null);
      tvNoData1View = null;
      tvNoData2View.setOnClickListener(null);
      tvNoData2View = null;
      imgZixunView.setOnClickListener(null);
      imgZixunView = null;

      // Nulling the target marks this unbinder as used, so a repeat call fails at the check above.
      this.target = null;
    }
  }
}
