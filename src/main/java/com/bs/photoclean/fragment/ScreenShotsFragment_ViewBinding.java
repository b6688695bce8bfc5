/*
 * Attaches the list, the loading view, the empty-state scroll view and its message text to
 * ScreenShotsFragment's fields, and clears them on unbind. DuplicatePhotosFragment binds the same
 * ids.
 */
package com.bs.photoclean.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.LoadingView;

public class ScreenShotsFragment_ViewBinding implements Unbinder {
  private ScreenShotsFragment target;

  @UiThread
  public ScreenShotsFragment_ViewBinding(ScreenShotsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, and the message names
    // the field.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mLvLoading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLvLoading'", LoadingView.class);
    target.mNsvEmpty = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsvEmpty'", NestedScrollView.class);
    target.mTvMag = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenShotsFragment target = this.target;
    // target is cleared first, so any further unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mLvLoading = null;
    target.mNsvEmpty = null;
    target.mTvMag = null;
  }
}
