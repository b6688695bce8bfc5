/*
 * Generated ButterKnife binding that fills the three view fields of a CommonViewHolder from its
 * item view and clears them again on unbind. The constructor has to run before the holder's fields
 * are read, and unbind may run only once per binding.
 */
package com.bs.wifi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class ScanItemRecyclerAdapter$CommonViewHolder_ViewBinding implements Unbinder {
  private ScanItemRecyclerAdapter.CommonViewHolder target;

  @UiThread
  public ScanItemRecyclerAdapter$CommonViewHolder_ViewBinding(
      ScanItemRecyclerAdapter.CommonViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the source view or the view
    // found there has a different type.
    target.mTvScanName = Utils.findRequiredViewAsType(source, R.id.tv_scan_name, "field 'mTvScanName'", TextView.class);
    target.mPbScaning = Utils.findRequiredViewAsType(source, R.id.pb_scaning, "field 'mPbScaning'", ProgressBar.class);
    target.mIvScanFinish = Utils.findRequiredViewAsType(source, R.id.iv_scan_finish, "field 'mIvScanFinish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanItemRecyclerAdapter.CommonViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvScanName = null;
    target.mPbScaning = null;
    target.mIvScanFinish = null;
  }
}
