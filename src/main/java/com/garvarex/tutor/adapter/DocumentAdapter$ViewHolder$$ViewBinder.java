/*
 * Wires the views of one document row into the fields of DocumentAdapter.ViewHolder and clears
 * them again. bind creates an InnerUnbinder, whose constructor looks up each view id in the source
 * and stores it on the holder. The returned Unbinder later nulls the same nine fields, so bind
 * comes first and unbind may run once per binding.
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

public class DocumentAdapter$ViewHolder$$ViewBinder<T extends DocumentAdapter.ViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DocumentAdapter.ViewHolder>
      implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is missing from the source or its view is not of the given
      // type, and the quoted field name goes into that error message.
      target.imgLeixing = finder.findRequiredViewAsType(source, R.id.img_leixing, "field 'imgLeixing'", ImageView.class);
      target.imgDownload = finder.findRequiredViewAsType(source, R.id.img_download, "field 'imgDownload'", ImageView.class);
      target.imgShare = finder.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
      target.tvJine = finder.findRequiredViewAsType(source, R.id.tv_jine, "field 'tvJine'", TextView.class);
      target.tvFangshi = finder.findRequiredViewAsType(source, R.id.tv_fangshi, "field 'tvFangshi'", TextView.class);
      target.rlItem = finder.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
      // view_line01 is fetched as a plain View, so no type check applies to it.
      target.view_line01 = finder.findRequiredView(source, R.id.view_line01, "field 'view_line01'");
      target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
      target.downloadProgress = finder.findRequiredViewAsType(source, R.id.download_progress, "field 'downloadProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same Unbinder throws here, because the first call already cleared
      // the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgLeixing = null;
      target.imgDownload = null;
      target.imgShare = null;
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
