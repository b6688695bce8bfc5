/*
 * Looks up the sticky header's title text and check box in the header view by resource id and
 * assigns them to the holder. Unbind clears both fields and drops the target.
 */
package com.bs.appmanager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class ApkAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private ApkAdapter.HeadViewHolder target;

  @UiThread
  public ApkAdapter$HeadViewHolder_ViewBinding(ApkAdapter.HeadViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mCbHead = Utils.findRequiredViewAsType(source, R.id.cb_head, "field 'mCbHead'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApkAdapter.HeadViewHolder target = this.target;
    // The target reference is cleared on the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mCbHead = null;
  }
}
