/*
 * Finds the name and size text views of a removal dialog row by resource id and assigns them to
 * the APK dialog holder. Unbind nulls both fields and clears the target, and a second unbind
 * throws.
 */
package com.bs.appmanager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class RemoveApkDialogAdapter$RemoveAppViewHolder_ViewBinding implements Unbinder {
  private RemoveApkDialogAdapter.RemoveAppViewHolder target;

  @UiThread
  public RemoveApkDialogAdapter$RemoveAppViewHolder_ViewBinding(RemoveApkDialogAdapter.RemoveAppViewHolder target,
      View source) {
    this.target = target;

    // Same ids and fields as the binding for RemoveAppDialogAdapter's holder, since both adapters
    // inflate dialog_item.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_d_appname, "field 'mTvName'", TextView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_d_appsize, "field 'mTvSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoveApkDialogAdapter.RemoveAppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvSize = null;
  }
}
