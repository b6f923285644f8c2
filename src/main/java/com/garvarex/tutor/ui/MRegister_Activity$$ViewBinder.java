/*
 * Binds the registration screen's views into its activity's fields and sends four of its clicks to
 * the activity's onClick. bind creates an InnerUnbinder, and that constructor does every lookup
 * and wiring step. unbind reverses those steps: it nulls the target's fields, removes the click
 * listeners and then refuses to run again. The target's field names and the view ids must match
 * the ones the activity declares, because each lookup here is a required one.
 */
package com.garvarex.tutor.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;

public class MRegister_Activity$$ViewBinder<T extends MRegister_Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder is the only handle that can clear these bindings later, so a caller
    // that drops it cannot release the views or listeners.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the four clickable views so that unbind can reach them after
   * construction.
   */
  protected static class InnerUnbinder<T extends MRegister_Activity> implements Unbinder {
    protected T target;

    /**
     * These four fields keep the clicked views as plain Views, separate from the target's typed
     * fields, so unbind can still remove their listeners.
     */
    private View btnLoginView;

    private View tvXieyiView;

    private View btnRegSendView;

    private View imgSeeView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.et_reg_phone = finder.findRequiredViewAsType(source, R.id.et_reg_phone, "field 'et_reg_phone'", EditText.class);
      target.et_reg_code = finder.findRequiredViewAsType(source, R.id.et_reg_code, "field 'et_reg_code'", EditText.class);
      target.et_reg_pwd = finder.findRequiredViewAsType(source, R.id.et_reg_pwd, "field 'et_reg_pwd'", EditText.class);
      // For clickable views, the view is found once as a plain View and cast separately, so the
      // same object can be stored, typed into the target and given a listener. The description
      // string names both the field and the method and is used in the lookup's error text.
      view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
      target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
      btnLoginView = view;
      // DebouncingOnClickListener is the library's filter for repeated clicks that arrive in quick
      // succession; doClick only forwards the view to the activity's single onClick, which
      // switches on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onClick'");
      target.tvXieyi = finder.castView(view, R.id.tv_xieyi, "field 'tvXieyi'");
      tvXieyiView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_reg_send, "field 'btn_reg_send' and method 'onClick'");
      target.btn_reg_send = finder.castView(view, R.id.btn_reg_send, "field 'btn_reg_send'");
      btnRegSendView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.llInfo01 = finder.findRequiredViewAsType(source, R.id.ll_info01, "field 'llInfo01'", RelativeLayout.class);
      // The field rlPwd is bound to the id ll_info03; the field name and the id differ here and in
      // the activity, and both sides must keep the same pairing.
      target.rlPwd = finder.findRequiredViewAsType(source, R.id.ll_info03, "field 'rlPwd'", RelativeLayout.class);
      target.rlCode = finder.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.img_see, "field 'imgSee' and method 'onClick'");
      target.imgSee = finder.castView(view, R.id.img_see, "field 'imgSee'");
      imgSeeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call stops here with an exception
      // instead of touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_reg_phone = null;
      target.et_reg_code = null;
      target.et_reg_pwd = null;
      target.btn_login = null;
      target.tvXieyi = null;
      target.btn_reg_send = null;
      target.llInfo01 = null;
      target.rlPwd = null;
      target.rlCode = null;
      target.imgSee = null;

      // Clearing the listeners removes the anonymous listeners, each of which captured the target,
      // so the views no longer reach the activity through them.
      btnLoginView.setOnClickListener(null);
      btnLoginView = null;
      tvXieyiView.setOnClickListener(null);
      tvXieyiView = null;
      btnRegSendView.setOnClickListener(null);
      btnRegSendView = null;
      imgSeeView.setOnClickListener(null);
      imgSeeView = null;

      // Nulling target last marks this unbinder as spent for the check at the top of unbind.
      this.target = null;
    }
  }
}
