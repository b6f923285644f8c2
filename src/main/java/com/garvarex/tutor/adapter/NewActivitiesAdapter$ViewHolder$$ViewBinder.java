/*
 * Binds the views of one NewActivitiesAdapter row into its ViewHolder fields and clears them
 * again. bind returns an InnerUnbinder whose constructor resolves each id in the source view
 * through the Finder. unbind sets those fields and the stored target back to null.
 */
package com.garvarex.tutor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;

public class NewActivitiesAdapter$ViewHolder$$ViewBinder<T extends NewActivitiesAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NewActivitiesAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required and type-checked. A missing id, or a view of a different class,
      // raises an exception that names the quoted field.
      target.imgLeixing = finder.findRequiredViewAsType(source, R.id.img_leixing, "field 'imgLeixing'", ImageView.class);
      target.tvJine = finder.findRequiredViewAsType(source, R.id.tv_jine, "field 'tvJine'", TextView.class);
      target.tvFangshi = finder.findRequiredViewAsType(source, R.id.tv_fangshi, "field 'tvFangshi'", TextView.class);
      target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
      target.rl_item2 = finder.findRequiredViewAsType(source, R.id.rl_item2, "field 'rl_item2'", RelativeLayout.class);
      target.imgShare = finder.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
      target.imgZf = finder.findRequiredViewAsType(source, R.id.img_zf, "field 'imgZf'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A cleared target means unbind already ran, so a repeated call fails instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgLeixing = null;
      target.tvJine = null;
      target.tvFangshi = null;
      target.tv_price = null;
      target.rl_item2 = null;
      target.imgShare = null;
      target.imgZf = null;

      this.target = null;
    }
  }
}
