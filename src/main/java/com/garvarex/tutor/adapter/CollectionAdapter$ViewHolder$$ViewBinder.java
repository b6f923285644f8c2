/*
 * Connects a CollectionAdapter.ViewHolder to its row layout. bind returns an InnerUnbinder whose
 * constructor looks up each bound id in the source and stores the view in the matching holder
 * field. unbind later sets those fields back to null.
 */
package com.garvarex.tutor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;

public class CollectionAdapter$ViewHolder$$ViewBinder<T extends CollectionAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CollectionAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails with an error naming the quoted field if the id is missing or
      // the view has another type, so the layout must contain all seven ids.
      target.imgLeixing = finder.findRequiredViewAsType(source, R.id.img_leixing, "field 'imgLeixing'", ImageView.class);
      target.tvJine = finder.findRequiredViewAsType(source, R.id.tv_jine, "field 'tvJine'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      target.tvFangshi = finder.findRequiredViewAsType(source, R.id.tv_fangshi, "field 'tvFangshi'", TextView.class);
      target.imgShare = finder.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
      target.imgZf = finder.findRequiredViewAsType(source, R.id.img_zf, "field 'imgZf'", ImageView.class);
      target.rlItem2 = finder.findRequiredViewAsType(source, R.id.rl_item2, "field 'rlItem2'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each unbinder clears its bindings
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgLeixing = null;
      target.tvJine = null;
      target.tvPrice = null;
      target.tvFangshi = null;
      target.imgShare = null;
      target.imgZf = null;
      target.rlItem2 = null;

      this.target = null;
    }
  }
}
