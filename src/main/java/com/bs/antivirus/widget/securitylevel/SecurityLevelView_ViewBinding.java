/*
 * Binds SecurityLevelView's two image fields. The constructor looks up each view by id under
 * source and assigns it to target, and unbind nulls those fields once.
 */
package com.bs.antivirus.widget.securitylevel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class SecurityLevelView_ViewBinding implements Unbinder {
  private SecurityLevelView target;

  @UiThread
  public SecurityLevelView_ViewBinding(SecurityLevelView target) {
    // With no separate source, the ids are looked up in the target view itself.
    this(target, target);
  }

  @UiThread
  public SecurityLevelView_ViewBinding(SecurityLevelView target, View source) {
    this.target = target;

    // This throws if the id is missing or has the wrong type, and the quoted text names the field
    // in that error.
    target.bac = Utils.findRequiredViewAsType(source, R.id.bac, "field 'bac'", ImageView.class);
    target.forn = Utils.findRequiredViewAsType(source, R.id.forn, "field 'forn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityLevelView target = this.target;
    // target is cleared below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bac = null;
    target.forn = null;
  }
}
