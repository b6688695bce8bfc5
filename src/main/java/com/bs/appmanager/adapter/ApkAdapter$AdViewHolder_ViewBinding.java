/*
 * Looks up the ad holder's frame layout in the item view by resource id and assigns it to the
 * holder, then clears that field again on unbind.
 */
package com.bs.appmanager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class ApkAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private ApkAdapter.AdViewHolder target;

  @UiThread
  public ApkAdapter$AdViewHolder_ViewBinding(ApkAdapter.AdViewHolder target, View source) {
    this.target = target;

    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApkAdapter.AdViewHolder target = this.target;
    // Target is nulled just below, so any second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlAd = null;
  }
}
