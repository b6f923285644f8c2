/*
 * Binds MLogin_Activity's annotated view fields to views looked up through a Butterknife Finder,
 * routes clicks on seven of them to the activity's onClick, and undoes all of it on unbind. bind
 * only creates an InnerUnbinder. That constructor does every lookup and listener setup, and the
 * returned Unbinder keeps the target and the clickable views so unbind can clear both. Every
 * lookup is a required one, so source must contain all the ids used, and unbind may run only once.
 */
package com.garvarex.tutor.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;

/**
 * bind does no lookups itself; it hands target, finder and source straight to a new InnerUnbinder.
 */
public class MLogin_Activity$$ViewBinder<T extends MLogin_Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target and each view that received a click listener, so unbind can detach
   * exactly those listeners. A null target also marks the unbinder as already used.
   */
  protected static class InnerUnbinder<T extends MLogin_Activity> implements Unbinder {
    protected T target;

    /**
     * Each view field here keeps one clickable view from the constructor, only so that unbind can
     * clear its listener and drop the reference.
     */
    private View view2131689830;

    private View view2131689829;

    private View view2131689818;

    private View view2131689776;

    private View view2131689778;

    private View view2131689827;

    private View view2131689826;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Plain fields are found and cast in one call. A missing view makes the finder throw rather
      // than leave the field null.
      target.etLoginPhone = finder.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
      target.llInfo01 = finder.findRequiredViewAsType(source, R.id.ll_info01, "field 'llInfo01'", RelativeLayout.class);
      target.etLoginPwd = finder.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
      // Clickable views are found as plain Views first, then cast into the field, and the same
      // View is stored for unbind. The description string names both the field and the click
      // method.
      view = finder.findRequiredView(source, R.id.img_see, "field 'imgSee' and method 'onClick'");
      target.imgSee = finder.castView(view, R.id.img_see, "field 'imgSee'");
      view2131689778 = view;
      // Every listener forwards to the single target.onClick, which switches on the view id.
      // DebouncingOnClickListener filters rapid repeat clicks before doClick runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
      target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
      view2131689776 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.llAccountLogin = finder.findRequiredViewAsType(source, R.id.ll_account_login, "field 'llAccountLogin'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_find_pwd, "field 'tvFindPwd' and method 'onClick'");
      target.tvFindPwd = finder.castView(view, R.id.tv_find_pwd, "field 'tvFindPwd'");
      view2131689829 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_zhuce, "field 'tvZhuce' and method 'onClick'");
      target.tvZhuce = finder.castView(view, R.id.tv_zhuce, "field 'tvZhuce'");
      view2131689830 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onClick'");
      target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
      view2131689818 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // rlPwd and cbYes get no listener here; the activity attaches its own in initLinstener.
      target.rlPwd = finder.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rlPwd'", RelativeLayout.class);
      target.cbYes = finder.findRequiredViewAsType(source, R.id.cb_yes, "field 'cbYes'", CheckBox.class);
      view = finder.findRequiredView(source, R.id.tv_user1, "field 'tvUser1' and method 'onClick'");
      target.tvUser1 = finder.castView(view, R.id.tv_user1, "field 'tvUser1'");
      view2131689826 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_user2, "field 'tvUser2' and method 'onClick'");
      target.tvUser2 = finder.castView(view, R.id.tv_user2, "field 'tvUser2'");
      view2131689827 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Reads target into a local for the check and the clearing below. A second unbind finds null
      // and throws.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls every bound field so the activity holds no view references after unbind.
      target.etLoginPhone = null;
      target.llInfo01 = null;
      target.etLoginPwd = null;
      target.imgSee = null;
      target.btnLogin = null;
      target.llAccountLogin = null;
      target.tvFindPwd = null;
      target.tvZhuce = null;
      target.tvClose = null;
      target.rlPwd = null;
      target.cbYes = null;
      target.tvUser1 = null;
      target.tvUser2 = null;

      // Detaches each forwarding listener, which captured the final target, and then drops the
      // view.
      view2131689778.setOnClickListener(null);
      view2131689778 = null;
      view2131689776.setOnClickListener(null);
      view2131689776 = null;
      view2131689829.setOnClickListener(null);
      view2131689829 = null;
      view2131689830.setOnClickListener(null);
      view2131689830 = null;
      view2131689818.setOnClickListener(null);
      view2131689818 = null;
      view2131689826.setOnClickListener(null);
      view2131689826 = null;
      view2131689827.setOnClickListener(null);
      view2131689827 = null;

      // Clearing target last marks this unbinder as used.
      this.target = null;
    }
  }
}
