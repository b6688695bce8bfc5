/*
 * Binds the ad list row's frame view into an ad holder for the uninstall list and releases it
 * later. The constructor fills the holder's field from the row view, and unbind clears it.
 */
package com.bs.appmanager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class UninstallAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private UninstallAdapter.AdViewHolder target;

  @UiThread
  public UninstallAdapter$AdViewHolder_ViewBinding(UninstallAdapter.AdViewHolder target,
      View source) {
    this.target = target;

    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UninstallAdapter.AdViewHolder target = this.target;
    // A second unbind call fails here instead of passing silently, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlAd = null;
  }
}
