/*
 * Looks up each view field of a Master_Details_Activity by resource id and assigns it, then clears
 * those same fields on unbind. bind does no lookup itself. It builds an InnerUnbinder, whose
 * constructor performs all 23 assignments at once and keeps the target so unbind can null the same
 * 23 fields later. unbind works only once, because it clears target and a second call then throws.
 */
package com.garvarex.tutor.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;
import com.garvarex.tutor.view.MyGridView1;
import com.garvarex.tutor.view.RoundImageView;
import com.gavin.view.flexible.FlexibleLayout;

/**
 * The type parameter lets a subclass of Master_Details_Activity be bound. Every field written here
 * is declared in that activity with package access, which this class can reach from the same
 * package.
 */
public class Master_Details_Activity$$ViewBinder<T extends Master_Details_Activity> implements ViewBinder<T> {
  /**
   * Views are searched in source through finder; ButterKnife.bind(this) in the activity passes the
   * activity as both target and source.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder(target,finder,source);
  }

  protected static class InnerUnbinder<T extends Master_Details_Activity> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if the id is absent from source or the view is not of the given class.
     * The quoted string names the field in that error, so a layout change fails at bind time
     * instead of later at first use.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.imgBigHead = finder.findRequiredViewAsType(source, R.id.img_big_head, "field 'imgBigHead'", ImageView.class);
      target.imgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
      target.tvStudentName = finder.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", TextView.class);
      target.tvSchool = finder.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
      target.tvNianji = finder.findRequiredViewAsType(source, R.id.tv_nianji, "field 'tvNianji'", TextView.class);
      target.tvSubjectName = finder.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", TextView.class);
      target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", RoundImageView.class);
      target.rlTop = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
      target.viewLine06 = finder.findRequiredViewAsType(source, R.id.view_line06, "field 'viewLine06'", ImageView.class);
      target.tvStudentDetail = finder.findRequiredViewAsType(source, R.id.tv_student_detail, "field 'tvStudentDetail'", TextView.class);
      target.tvDes = finder.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
      target.rlStudentDetail = finder.findRequiredViewAsType(source, R.id.rl_student_detail, "field 'rlStudentDetail'", RelativeLayout.class);
      target.viewLine07 = finder.findRequiredViewAsType(source, R.id.view_line07, "field 'viewLine07'", ImageView.class);
      target.tvDetail = finder.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
      target.rvTest = finder.findRequiredViewAsType(source, R.id.rv_test, "field 'rvTest'", RecyclerView.class);
      target.rlTestList = finder.findRequiredViewAsType(source, R.id.rl_test_list, "field 'rlTestList'", RelativeLayout.class);
      // Field names need not follow the ids: fl_all lands in mFlexibleLayout and sv_all in sv_all.
      target.mFlexibleLayout = finder.findRequiredViewAsType(source, R.id.fl_all, "field 'mFlexibleLayout'", FlexibleLayout.class);
      target.sv_all = finder.findRequiredViewAsType(source, R.id.sv_all, "field 'sv_all'", ScrollView.class);
      target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
      target.gvCate = finder.findRequiredViewAsType(source, R.id.gv_cate, "field 'gvCate'", MyGridView1.class);
      target.ivPic = finder.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
      target.rl_pic = finder.findRequiredViewAsType(source, R.id.rl_pic, "field 'rl_pic'", RelativeLayout.class);
      target.btnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The first call sets this.target to null, so any later call takes this branch and throws
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // The fields are nulled in the same set as they were bound, so no view reference from this
      // binding stays on the activity.
      target.imgBigHead = null;
      target.imgBack = null;
      target.tvStudentName = null;
      target.tvSchool = null;
      target.tvNianji = null;
      target.tvSubjectName = null;
      target.imgHead = null;
      target.rlTop = null;
      target.viewLine06 = null;
      target.tvStudentDetail = null;
      target.tvDes = null;
      target.rlStudentDetail = null;
      target.viewLine07 = null;
      target.tvDetail = null;
      target.rvTest = null;
      target.rlTestList = null;
      target.mFlexibleLayout = null;
      target.sv_all = null;
      target.tvType = null;
      target.gvCate = null;
      target.ivPic = null;
      target.rl_pic = null;
      target.btnNext = null;

      // Clearing target marks the bindings as released and drops this unbinder's hold on the
      // activity.
      this.target = null;
    }
  }
}
