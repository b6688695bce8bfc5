/*
 * Finds the name and size text views of a removal dialog row by resource id and assigns them to
 * RemoveAppDialogAdapter's holder. Unbind nulls both fields once, and a repeat call throws.
 */
package com.bs.appmanager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class RemoveAppDialogAdapter$RemoveAppViewHolder_ViewBinding implements Unbinder {
  private RemoveAppDialogAdapter.RemoveAppViewHolder target;

  @UiThread
  public RemoveAppDialogAdapter$RemoveAppViewHolder_ViewBinding(RemoveAppDialogAdapter.RemoveAppViewHolder target,
      View source) {
    this.target = target;

    // Uses the same ids as the APK dialog binding, since both adapters inflate dialog_item.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_d_appname, "field 'mTvName'", TextView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_d_appsize, "field 'mTvSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoveAppDialogAdapter.RemoveAppViewHolder target = this.target;
    // Target is cleared below, so a second unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvSize = null;
  }
}
