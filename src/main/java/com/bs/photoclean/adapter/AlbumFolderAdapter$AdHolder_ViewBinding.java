/*
 * Connects an AlbumFolderAdapter ad holder to its row view: the constructor finds the required ad
 * container by id and sets it on the holder, and unbind nulls it.
 */
package com.bs.photoclean.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class AlbumFolderAdapter$AdHolder_ViewBinding implements Unbinder {
  private AlbumFolderAdapter.AdHolder target;

  @UiThread
  public AlbumFolderAdapter$AdHolder_ViewBinding(AlbumFolderAdapter.AdHolder target,
      View source) {
    this.target = target;

    target.adFr = Utils.findRequiredViewAsType(source, R.id.ad_fr, "field 'adFr'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumFolderAdapter.AdHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adFr = null;
  }
}
