/*
 * Binds the list and empty-state image of BluetoothFragment and clears both on unbind. A second
 * unbind throws because the target reference is already null.
 */
package com.bs.downloadmanager.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.downloadmanager.view.PinnedHeaderExpandableListView;

public class BluetoothFragment_ViewBinding implements Unbinder {
  private BluetoothFragment target;

  @UiThread
  public BluetoothFragment_ViewBinding(BluetoothFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view has another
    // type.
    target.mElvDownload = Utils.findRequiredViewAsType(source, R.id.elv_download, "field 'mElvDownload'", PinnedHeaderExpandableListView.class);
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mElvDownload = null;
    target.mIvEmpty = null;
  }
}
