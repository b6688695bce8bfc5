/*
 * Connects a FullScanRecyclerAdapter.CommonViewHolder to one row's views: the constructor resolves
 * the root layout, path text, icon, remove button and divider by id into the holder's fields.
 * unbind clears those fields and drops the holder, so unbinding cannot happen twice.
 */
package com.bs.fullscan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class FullScanRecyclerAdapter$CommonViewHolder_ViewBinding implements Unbinder {
  private FullScanRecyclerAdapter.CommonViewHolder target;

  @UiThread
  public FullScanRecyclerAdapter$CommonViewHolder_ViewBinding(
      FullScanRecyclerAdapter.CommonViewHolder target, View source) {
    this.target = target;

    target.mLLRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLLRoot'", LinearLayout.class);
    target.mTvRiskName = Utils.findRequiredViewAsType(source, R.id.tv_risk_name, "field 'mTvRiskName'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", TextView.class);
    // The divider is taken as a plain View, so findRequiredView only checks that the id exists;
    // the lookups above also check the class and throw IllegalStateException on a mismatch.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScanRecyclerAdapter.CommonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLRoot = null;
    target.mTvRiskName = null;
    target.icon = null;
    target.remove = null;
    target.line = null;
  }
}
