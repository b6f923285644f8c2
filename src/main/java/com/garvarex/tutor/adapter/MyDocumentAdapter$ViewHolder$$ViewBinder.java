/*
 * Binds the views of one MyDocumentAdapter row to its ViewHolder fields and releases them again.
 * bind creates an InnerUnbinder whose constructor resolves every id against the source through the
 * Finder. unbind nulls those fields and the stored target, so a second unbind throws.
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

public class MyDocumentAdapter$ViewHolder$$ViewBinder<T extends MyDocumentAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyDocumentAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup throws an exception naming the quoted field when the id is absent
      // from the row.
      target.imgLeixing = finder.findRequiredViewAsType(source, R.id.img_leixing, "field 'imgLeixing'", ImageView.class);
      target.imgDownload = finder.findRequiredViewAsType(source, R.id.img_download, "field 'imgDownload'", ImageView.class);
      target.tvJine = finder.findRequiredViewAsType(source, R.id.tv_jine, "field 'tvJine'", TextView.class);
      target.tvFangshi = finder.findRequiredViewAsType(source, R.id.tv_fangshi, "field 'tvFangshi'", TextView.class);
      target.rlItem = finder.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
      // view_line01 is fetched as a plain View, so no type check applies to it. The other lookups
      // also fail when the view has a different class.
      target.view_line01 = finder.findRequiredView(source, R.id.view_line01, "field 'view_line01'");
      target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
      target.downloadProgress = finder.findRequiredViewAsType(source, R.id.download_progress, "field 'downloadProgress'", ProgressBar.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // This check guards against unbinding twice, since the target is cleared at the end of the
      // first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgLeixing = null;
      target.imgDownload = null;
      target.tvJine = null;
      target.tvFangshi = null;
      target.rlItem = null;
      target.view_line01 = null;
      target.tv_price = null;
      target.downloadProgress = null;

      this.target = null;
    }
  }
}
