/*
 * Binds the views and click handlers of a MyTab_Activity to its layout, and releases them again.
 * bind() builds an InnerUnbinder, and its constructor does all the work: it looks up each required
 * view by id, assigns it to the matching field on the target, and wraps every clickable view in a
 * debouncing listener that forwards to target.onClick. The unbinder keeps its own references to
 * the clickable views so unbind() can later detach their listeners, null every target field, and
 * mark itself cleared. unbind() may be called once; a second call throws.
 */
package com.garvarex.tutor.ui;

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

public class MyTab_Activity$$ViewBinder<T extends MyTab_Activity> implements ViewBinder<T> {
  /**
   * Lookups happen at once in the InnerUnbinder constructor, so the layout must already be
   * inflated into source when this is called; the returned Unbinder is the only handle for undoing
   * the bindings.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target until unbind(); a null target is what marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends MyTab_Activity> implements Unbinder {
    protected T target;

    /**
     * The View fields below keep each clickable view separately from the target's typed fields,
     * because unbind() nulls those target fields first and still needs these to remove the click
     * listeners.
     */
    private View ivMyIcon1View;

    private View rlLearningReportView;

    private View rlRiliView;

    private View rlZixunView;

    private View rlZiliaoView;

    private View rlXiaofeiView;

    private View rlKeshixiaohaoView;

    private View rlMsgView;

    private View rlJilvView;

    private View rlUserXieyiView;

    private View rlUserXieyi2View;

    /**
     * Each required lookup throws if the id is absent from source; the quoted description names
     * the field, plus the method for clickable ones, so the exception says which binding failed.
     * Fields are assigned in layout order, and a failure partway leaves earlier fields set.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType both finds the view and checks it is an ImageView before assigning.
      target.imgSetting = finder.findRequiredViewAsType(source, R.id.img_setting, "field 'imgSetting'", ImageView.class);
      target.relativeLayout1 = finder.findRequiredViewAsType(source, R.id.relativeLayout1, "field 'relativeLayout1'", RelativeLayout.class);
      // Clickable views are fetched as plain Views first, because the same view is needed both for
      // the field and for the listener.
      view = finder.findRequiredView(source, R.id.iv_my_icon1, "field 'ivMyIcon1' and method 'onClick'");
      // castView infers the target type from the field, here the RoundedImageView declared on the
      // activity.
      target.ivMyIcon1 = finder.castView(view, R.id.iv_my_icon1, "field 'ivMyIcon1'");
      ivMyIcon1View = view;
      // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
      // handled, using a flag shared by all its instances, so a rapid tap on two different rows
      // opens only one screen.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvMyNickname = finder.findRequiredViewAsType(source, R.id.tv_my_nickname, "field 'tvMyNickname'", TextView.class);
      target.tvMyGuangzhu = finder.findRequiredViewAsType(source, R.id.tv_my_guangzhu, "field 'tvMyGuangzhu'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_learning_report, "field 'rlLearningReport' and method 'onClick'");
      target.rlLearningReport = finder.castView(view, R.id.rl_learning_report, "field 'rlLearningReport'");
      rlLearningReportView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_rili, "field 'rlRili' and method 'onClick'");
      target.rlRili = finder.castView(view, R.id.rl_rili, "field 'rlRili'");
      rlRiliView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_zixun, "field 'rlZixun' and method 'onClick'");
      target.rlZixun = finder.castView(view, R.id.rl_zixun, "field 'rlZixun'");
      rlZixunView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_ziliao, "field 'rlZiliao' and method 'onClick'");
      target.rlZiliao = finder.castView(view, R.id.rl_ziliao, "field 'rlZiliao'");
      rlZiliaoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // relativeLayout2 is cast to LinearLayout despite its name; the type must match the layout's
      // actual view or the lookup throws.
      target.relativeLayout2 = finder.findRequiredViewAsType(source, R.id.relativeLayout2, "field 'relativeLayout2'", LinearLayout.class);
      target.llMyBannner = finder.findRequiredViewAsType(source, R.id.ll_my_bannner, "field 'llMyBannner'", RelativeLayout.class);
      // viewLine3 is a plain View field, so only its presence is checked and no cast is made.
      target.viewLine3 = finder.findRequiredView(source, R.id.view_line3, "field 'viewLine3'");
      view = finder.findRequiredView(source, R.id.rl_xiaofei, "field 'rlXiaofei' and method 'onClick'");
      target.rlXiaofei = finder.castView(view, R.id.rl_xiaofei, "field 'rlXiaofei'");
      rlXiaofeiView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_keshixiaohao, "field 'rlKeshixiaohao' and method 'onClick'");
      target.rlKeshixiaohao = finder.castView(view, R.id.rl_keshixiaohao, "field 'rlKeshixiaohao'");
      rlKeshixiaohaoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_msg, "field 'rlMsg' and method 'onClick'");
      target.rlMsg = finder.castView(view, R.id.rl_msg, "field 'rlMsg'");
      rlMsgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_jilv, "field 'rlJilv' and method 'onClick'");
      target.rlJilv = finder.castView(view, R.id.rl_jilv, "field 'rlJilv'");
      rlJilvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.rlMyBg01 = finder.findRequiredViewAsType(source, R.id.rl_my_bg01, "field 'rlMyBg01'", LinearLayout.class);
      // The description uses the underscore field name because that is how the field is declared
      // on the activity.
      view = finder.findRequiredView(source, R.id.rl_user_xieyi, "field 'rl_user_xieyi' and method 'onClick'");
      target.rl_user_xieyi = finder.castView(view, R.id.rl_user_xieyi, "field 'rl_user_xieyi'");
      rlUserXieyiView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_user_xieyi2, "field 'rl_user_xieyi2' and method 'onClick'");
      target.rl_user_xieyi2 = finder.castView(view, R.id.rl_user_xieyi2, "field 'rl_user_xieyi2'");
      rlUserXieyi2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Clears in two passes: first the activity's fields, then the listeners on the views this
     * unbinder kept, so no view still refers to the activity through an anonymous listener.
     */
    @Override public void unbind() {
      T target = this.target;
      // Reading this.target into a local lets the check and the clearing work on one value; a
      // second unbind() finds it null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgSetting = null;
      target.relativeLayout1 = null;
      target.ivMyIcon1 = null;
      target.tvMyNickname = null;
      target.tvMyGuangzhu = null;
      target.rlLearningReport = null;
      target.rlRili = null;
      target.rlZixun = null;
      target.rlZiliao = null;
      target.relativeLayout2 = null;
      target.llMyBannner = null;
      target.viewLine3 = null;
      target.rlXiaofei = null;
      target.rlKeshixiaohao = null;
      target.rlMsg = null;
      target.rlJilv = null;
      target.rlMyBg01 = null;
      target.rl_user_xieyi = null;
      target.rl_user_xieyi2 = null;

      // Removing the listener matters because each anonymous listener holds target, which would
      // otherwise stay reachable from the view tree.
      ivMyIcon1View.setOnClickListener(null);
      ivMyIcon1View = null;
      rlLearningReportView.setOnClickListener(null);
      rlLearningReportView = null;
      rlRiliView.setOnClickListener(null);
      rlRiliView = null;
      rlZixunView.setOnClickListener(null);
      rlZixunView = null;
      rlZiliaoView.setOnClickListener(null);
      rlZiliaoView = null;
      rlXiaofeiView.setOnClickListener(null);
      rlXiaofeiView = null;
      rlKeshixiaohaoView.setOnClickListener(null);
      rlKeshixiaohaoView = null;
      rlMsgView.setOnClickListener(null);
      rlMsgView = null;
      rlJilvView.setOnClickListener(null);
      rlJilvView = null;
      rlUserXieyiView.setOnClickListener(null);
      rlUserXieyiView = null;
      rlUserXieyi2View.setOnClickListener(null);
      rlUserXieyi2View = null;

      // Nulling target last makes any later unbind() fail fast.
      this.target = null;
    }
  }
}
