/*
 * Connects an AlbumAdapter ad holder to its row view: the constructor looks up the required ad
 * container by id and stores it on the holder, and unbind drops that reference.
 */
package com.bs.photoclean.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class AlbumAdapter$AdHolder_ViewBinding implements Unbinder {
  private AlbumAdapter.AdHolder target;

  @UiThread
  public AlbumAdapter$AdHolder_ViewBinding(AlbumAdapter.AdHolder target, View source) {
    this.target = target;

    target.adFr = Utils.findRequiredViewAsType(source, R.id.ad_fr, "field 'adFr'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumAdapter.AdHolder target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adFr = null;
  }
}
