/*
 * Connects a PermissionFragment to its layout by looking up the list and the ad frame by id and
 * storing them in the fragment's fields; a missing view makes construction fail. unbind nulls both
 * fields.
 */
package com.bs.appmanager.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class PermissionFragment_ViewBinding implements Unbinder {
  private PermissionFragment target;

  @UiThread
  public PermissionFragment_ViewBinding(PermissionFragment target, View source) {
    this.target = target;

    target.mRecyclerViewPermission = Utils.findRequiredViewAsType(source, R.id.permission_rv, "field 'mRecyclerViewPermission'", RecyclerView.class);
    target.mFrameLayoutAD = Utils.findRequiredViewAsType(source, R.id.ad_fr, "field 'mFrameLayoutAD'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind is caught by the check above and throws.
    this.target = null;

    target.mRecyclerViewPermission = null;
    target.mFrameLayoutAD = null;
  }
}
