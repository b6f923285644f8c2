/*
 * Binds the views of ActivitiesDetailActivity. bind creates an InnerUnbinder, and its constructor
 * looks up each view id in the given source and writes the result into the matching activity
 * field. The returned Unbinder later sets the same fields back to null. findRequiredViewAsType
 * throws when an id is absent or the view has another type, and the quoted field description goes
 * into that error message. The order of lookups has no effect, because each one is independent.
 */
package com.garvarex.tutor.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps2d.MapView;
import com.garvarex.tutor.R;
import com.garvarex.tutor.view.ObservableScrollView2;

/**
 * Implements Butter Knife's ViewBinder contract for any ActivitiesDetailActivity subtype, so a
 * subclass can reuse the same bindings.
 */
public class ActivitiesDetailActivity$$ViewBinder<T extends ActivitiesDetailActivity> implements ViewBinder<T> {
  /**
   * All the work happens in the InnerUnbinder constructor, so by the time bind returns every field
   * is assigned or an exception has been thrown.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity so that unbind can clear exactly the fields this constructor filled.
   */
  protected static class InnerUnbinder<T extends ActivitiesDetailActivity> implements Unbinder {
    protected T target;

    /**
     * The activity is stored before any lookup runs, so target is already set if a lookup throws
     * partway through.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.imageView = finder.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView'", ImageView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvTime2 = finder.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
      target.tvDizhi = finder.findRequiredViewAsType(source, R.id.tv_dizhi, "field 'tvDizhi'", TextView.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
      target.tvZhengce = finder.findRequiredViewAsType(source, R.id.tv_zhengce, "field 'tvZhengce'", TextView.class);
      target.tvZhengce2 = finder.findRequiredViewAsType(source, R.id.tv_zhengce2, "field 'tvZhengce2'", TextView.class);
      target.tvContent1 = finder.findRequiredViewAsType(source, R.id.tv_content1, "field 'tvContent1'", TextView.class);
      target.rvNext = finder.findRequiredViewAsType(source, R.id.rv_hd, "field 'rvNext'", RecyclerView.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ObservableScrollView2.class);
      target.imgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
      target.imgFenxiang = finder.findRequiredViewAsType(source, R.id.img_fenxiang, "field 'imgFenxiang'", ImageView.class);
      target.imgSc = finder.findRequiredViewAsType(source, R.id.img_sc, "field 'imgSc'", ImageView.class);
      // layoutHead is declared as a plain View, so it uses findRequiredView with no type argument
      // and no cast.
      target.layoutHead = finder.findRequiredView(source, R.id.view_head, "field 'layoutHead'");
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      target.llShare = finder.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
      target.btnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TextView.class);
      target.llBaoming = finder.findRequiredViewAsType(source, R.id.ll_baoming, "field 'llBaoming'", LinearLayout.class);
      target.llButton = finder.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
      target.mapView = finder.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
      target.tv_detail_address = finder.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tv_detail_address'", TextView.class);
      target.tv_tjhd = finder.findRequiredViewAsType(source, R.id.tv_tjhd, "field 'tv_tjhd'", TextView.class);
    }

    /**
     * Nulls every bound field so the activity no longer holds on to its views. Calls after the
     * first one are rejected by the check below.
     */
    @Override public void unbind() {
      T target = this.target;
      // After the first unbind, target is null, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imageView = null;
      target.tvTitle = null;
      target.tvTime = null;
      target.tvTime2 = null;
      target.tvDizhi = null;
      target.tvAddress = null;
      target.tvZhengce = null;
      target.tvZhengce2 = null;
      target.tvContent1 = null;
      target.rvNext = null;
      target.scrollView = null;
      target.imgBack = null;
      target.imgFenxiang = null;
      target.imgSc = null;
      target.layoutHead = null;
      target.tvPrice = null;
      target.llShare = null;
      target.btnNext = null;
      target.llBaoming = null;
      target.llButton = null;
      target.mapView = null;
      target.tv_detail_address = null;
      target.tv_tjhd = null;

      // Clearing the target last makes this the marker that the bindings are gone.
      this.target = null;
    }
  }
}
