/*
 * Assigns PrivacyClearActivity's six view fields from views looked up by id in the given layout
 * tree through ButterKnife's Utils, and sets them back to null in unbind. Unlike a click binding,
 * it attaches no listeners, so unbind only has fields to clear.
 */
package com.bs.browser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.junkclean.ui.widget.ConfettiView;

public class PrivacyClearActivity_ViewBinding implements Unbinder {
  private PrivacyClearActivity target;

  @UiThread
  public PrivacyClearActivity_ViewBinding(PrivacyClearActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so the
    // layout must hold all six views with matching types.
    target.mIvScanFan = Utils.findRequiredViewAsType(source, R.id.iv_scan_fan, "field 'mIvScanFan'", ImageView.class);
    target.mFlClean = Utils.findRequiredViewAsType(source, R.id.fl_clean, "field 'mFlClean'", FrameLayout.class);
    target.mLlPrivacy = Utils.findRequiredViewAsType(source, R.id.ll_privacy, "field 'mLlPrivacy'", LinearLayout.class);
    target.mIvCarbager = Utils.findRequiredViewAsType(source, R.id.iv_carbager, "field 'mIvCarbager'", ImageView.class);
    target.mFlTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'mFlTop'", FrameLayout.class);
    target.mConfettiView = Utils.findRequiredViewAsType(source, R.id.confet_view, "field 'mConfettiView'", ConfettiView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyClearActivity target = this.target;
    // Only one unbind is allowed: target is cleared here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvScanFan = null;
    target.mFlClean = null;
    target.mLlPrivacy = null;
    target.mIvCarbager = null;
    target.mFlTop = null;
    target.mConfettiView = null;
  }
}
