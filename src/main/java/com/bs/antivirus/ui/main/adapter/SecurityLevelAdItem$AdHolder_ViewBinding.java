/*
 * Attaches the ad container of an ad holder by looking up the ad_fr view, and detaches it on
 * unbind.
 */
package com.bs.antivirus.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class SecurityLevelAdItem$AdHolder_ViewBinding implements Unbinder {
  private SecurityLevelAdItem.AdHolder target;

  @UiThread
  public SecurityLevelAdItem$AdHolder_ViewBinding(SecurityLevelAdItem.AdHolder target,
      View source) {
    this.target = target;

    target.adFr = Utils.findRequiredViewAsType(source, R.id.ad_fr, "field 'adFr'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityLevelAdItem.AdHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adFr = null;
  }
}
