/*
 * Connects the seven view fields of HuoDongAdapter.ViewHolder to a row's views and disconnects
 * them. bind creates an InnerUnbinder whose constructor resolves each id against the source and
 * assigns the typed view. Its unbind nulls the same fields and then its own target.
 */
package com.garvarex.tutor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;
import com.itheima.roundedimageview.RoundedImageView;

public class HuoDongAdapter$ViewHolder$$ViewBinder<T extends HuoDongAdapter.ViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HuoDongAdapter.ViewHolder>
      implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The image is requested as a RoundedImageView, so a plain view under that id makes the
      // lookup throw. A missing id throws too, naming the quoted field.
      target.imgLeixing = finder.findRequiredViewAsType(source, R.id.img_leixing, "field 'imgLeixing'", RoundedImageView.class);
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
      // Calling unbind twice fails here because the first call already dropped the target.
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
