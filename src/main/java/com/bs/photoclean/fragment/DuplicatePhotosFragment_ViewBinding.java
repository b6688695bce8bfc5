/*
 * Binds four views of the inflated layout onto DuplicatePhotosFragment fields and clears them
 * again through ButterKnife's Unbinder contract. The constructor runs on the UI thread, and unbind
 * may be called only once.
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

public class DuplicatePhotosFragment_ViewBinding implements Unbinder {
  private DuplicatePhotosFragment target;

  @UiThread
  public DuplicatePhotosFragment_ViewBinding(DuplicatePhotosFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given class; if the id is missing or
    // the class differs, the exception message names the quoted field.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mLvLoading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLvLoading'", LoadingView.class);
    target.mNsvEmpty = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsvEmpty'", NestedScrollView.class);
    target.mTvMag = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DuplicatePhotosFragment target = this.target;
    // Only one unbind is allowed: target is cleared first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mLvLoading = null;
    target.mNsvEmpty = null;
    target.mTvMag = null;
  }
}
