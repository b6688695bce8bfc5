/*
 * Connects a PermissionRiskItemViewHolder's three views to its layout. The constructor finds the
 * icon ImageView, the app-name TextView and the content RelativeLayout inside source and stores
 * them on the holder. unbind nulls all three and the holder reference.
 */
package com.bs.appmanager.adapter.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;


public class PermissionRiskItemViewBinder$PermissionRiskItemViewHolder_ViewBinding implements Unbinder {
  private PermissionRiskItemViewBinder.PermissionRiskItemViewHolder target;

  @UiThread
  public PermissionRiskItemViewBinder$PermissionRiskItemViewHolder_ViewBinding(PermissionRiskItemViewBinder.PermissionRiskItemViewHolder target,
      View source) {
    this.target = target;

    target.mIvAppLogo = Utils.findRequiredViewAsType(source, com.bs.antivirus.R.id.icon, "field 'mIvAppLogo'", ImageView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, com.bs.antivirus.R.id.app_name_tv, "field 'mTvAppName'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, com.bs.antivirus.R.id.content_rl, "field 'content'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionRiskItemViewBinder.PermissionRiskItemViewHolder target = this.target;
    // The first unbind cleared target, so a repeated call fails here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAppLogo = null;
    target.mTvAppName = null;
    target.content = null;
  }
}
