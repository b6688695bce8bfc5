/*
 * Connects an AlbumFolderAdapter folder row holder to its row view. The constructor looks up six
 * required views by id and assigns each to the holder: an icon, three text views, a check image
 * and the root layout. unbind sets all six back to null.
 */
package com.bs.photoclean.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class AlbumFolderAdapter$AlbumFolderHolder_ViewBinding implements Unbinder {
  private AlbumFolderAdapter.AlbumFolderHolder target;

  @UiThread
  public AlbumFolderAdapter$AlbumFolderHolder_ViewBinding(AlbumFolderAdapter.AlbumFolderHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these ids fails at bind time instead of
    // leaving a null field.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvAlbumfolderName = Utils.findRequiredViewAsType(source, R.id.tv_albumfolder_name, "field 'tvAlbumfolderName'", TextView.class);
    target.tvAlbumSize = Utils.findRequiredViewAsType(source, R.id.tv_album_size, "field 'tvAlbumSize'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumFolderAdapter.AlbumFolderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled first, any later unbind throws.
    this.target = null;

    target.ivIcon = null;
    target.tvAlbumfolderName = null;
    target.tvAlbumSize = null;
    target.tvSize = null;
    target.cbCheck = null;
    target.root = null;
  }
}
