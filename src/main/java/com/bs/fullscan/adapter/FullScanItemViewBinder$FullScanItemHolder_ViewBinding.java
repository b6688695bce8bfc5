/*
 * Connects a FullScanItemHolder to the views of one inflated row: the constructor looks up each
 * view by id and stores it in the holder's fields, and unbind nulls those fields so the holder no
 * longer references the views.
 */
package com.bs.fullscan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class FullScanItemViewBinder$FullScanItemHolder_ViewBinding implements Unbinder {
  private FullScanItemViewBinder.FullScanItemHolder target;

  @UiThread
  public FullScanItemViewBinder$FullScanItemHolder_ViewBinding(
      FullScanItemViewBinder.FullScanItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when source has no view with this id or
    // the view is not of the requested class.
    target.mLLRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLLRoot'", LinearLayout.class);
    target.mTvRiskName = Utils.findRequiredViewAsType(source, R.id.tv_risk_name, "field 'mTvRiskName'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScanItemViewBinder.FullScanItemHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLRoot = null;
    target.mTvRiskName = null;
    target.icon = null;
  }
}
