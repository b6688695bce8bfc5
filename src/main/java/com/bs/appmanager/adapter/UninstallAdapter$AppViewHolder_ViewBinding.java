/*
 * Binds the five child views of an app row in the uninstall list onto a holder, and releases them
 * later. The constructor looks up icon, name, date, size and checkbox by id and casts each to the
 * expected widget type. Unbind drops the holder and every field.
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

public class UninstallAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private UninstallAdapter.AppViewHolder target;

  @UiThread
  public UninstallAdapter$AppViewHolder_ViewBinding(UninstallAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    // A required lookup throws when the id is missing or the view has a different type, so a
    // changed layout fails when the row is created.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvAppname = Utils.findRequiredViewAsType(source, R.id.tv_appname, "field 'mTvAppname'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvSizea = Utils.findRequiredViewAsType(source, R.id.tv_sizea, "field 'mTvSizea'", TextView.class);
    target.mCbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCbCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UninstallAdapter.AppViewHolder target = this.target;
    // Setting this.target to null before the fields are cleared lets unbind succeed once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvAppname = null;
    target.mTvDate = null;
    target.mTvSizea = null;
    target.mCbCheck = null;
  }
}
