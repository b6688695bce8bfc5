/*
 * Binds the fragment's list view and loading view from its layout, and clears both fields again on
 * unbind.
 */
package com.bs.applock.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.LoadingView;

public class AppLockFragment_ViewBinding implements Unbinder {
  private AppLockFragment target;

  @UiThread
  public AppLockFragment_ViewBinding(AppLockFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view id is absent or has another type, so layout
    // mismatches fail when the view is bound.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockFragment target = this.target;
    // Unbinding twice throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mLoadingView = null;
  }
}
