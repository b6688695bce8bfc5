/*
 * Looks up the five views of an APK row (icon, name, version text, size text, check box) in the
 * item view by resource id and stores them in the holder's fields. Unbind nulls them again and may
 * run only once.
 */
package com.bs.appmanager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class ApkAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private ApkAdapter.AppViewHolder target;

  @UiThread
  public ApkAdapter$AppViewHolder_ViewBinding(ApkAdapter.AppViewHolder target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvAppname = Utils.findRequiredViewAsType(source, R.id.tv_appname, "field 'mTvAppname'", TextView.class);
    // The version field is bound to the view with id tv_date, so the version string that
    // ApkAdapter sets shows in that view.
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvVersion'", TextView.class);
    target.mTvSizea = Utils.findRequiredViewAsType(source, R.id.tv_sizea, "field 'mTvSizea'", TextView.class);
    target.mCbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCbCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApkAdapter.AppViewHolder target = this.target;
    // The first call clears target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvAppname = null;
    target.mTvVersion = null;
    target.mTvSizea = null;
    target.mCbCheck = null;
  }
}
