/*
 * Attaches the name, description and danger-level TextViews of a permission-detail row to its
 * holder, and nulls them on unbind. Each lookup is required, so a missing or mistyped id fails
 * when the holder is created.
 */
package com.bs.appmanager.adapter.detials;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class PermissionDetialsItemViewBinder$PermissionDetialsHolder_ViewBinding implements Unbinder {
  private PermissionDetialsItemViewBinder.PermissionDetialsHolder target;

  @UiThread
  public PermissionDetialsItemViewBinder$PermissionDetialsHolder_ViewBinding(PermissionDetialsItemViewBinder.PermissionDetialsHolder target,
      View source) {
    this.target = target;

    // The string argument names the field in the error message when this view is missing.
    target.permissionName = Utils.findRequiredViewAsType(source, R.id.permission_name, "field 'permissionName'", TextView.class);
    target.permissionDes = Utils.findRequiredViewAsType(source, R.id.permission_des, "field 'permissionDes'", TextView.class);
    target.permissionDanger = Utils.findRequiredViewAsType(source, R.id.permission_danger, "field 'permissionDanger'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionDetialsItemViewBinder.PermissionDetialsHolder target = this.target;
    // Guards against a repeated unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.permissionName = null;
    target.permissionDes = null;
    target.permissionDanger = null;
  }
}
