/*
 * Fills the seven view fields of HotDocumentAdapter.ViewHolder from a row's views and nulls them
 * again. bind hands off to InnerUnbinder, whose constructor looks up each id in the source and
 * assigns it. unbind then clears those fields and its own target reference.
 */
package com.garvarex.tutor.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;

public class HotDocumentAdapter$ViewHolder$$ViewBinder<T extends HotDocumentAdapter.ViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HotDocumentAdapter.ViewHolder>
      implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing id or a view of another type makes the lookup throw, naming the quoted field in
      // the message.
      target.imgLeixing = finder.findRequiredViewAsType(source, R.id.img_leixing, "field 'imgLeixing'", ImageView.class);
      target.imgDownload = finder.findRequiredViewAsType(source, R.id.img_download, "field 'imgDownload'", ImageView.class);
      target.tvJine = finder.findRequiredViewAsType(source, R.id.tv_jine, "field 'tvJine'", TextView.class);
      target.tvFangshi = finder.findRequiredViewAsType(source, R.id.tv_fangshi, "field 'tvFangshi'", TextView.class);
      target.rlItem = finder.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
      target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
      target.downloadProgress = finder.findRequiredViewAsType(source, R.id.download_progress, "field 'downloadProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Once the target is cleared, a repeat unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgLeixing = null;
      target.imgDownload = null;
      target.tvJine = null;
      target.tvFangshi = null;
      target.rlItem = null;
      target.tv_price = null;
      target.downloadProgress = null;

      // Dropping the reference means this Unbinder no longer keeps the holder reachable.
      this.target = null;
    }
  }
}
