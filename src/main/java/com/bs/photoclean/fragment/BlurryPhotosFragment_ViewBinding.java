/*
 * Binds the four views of the photo tab's layout to the fragment's fields and releases them again.
 * The constructor looks up each view by id with a required, typed lookup, so a missing or mistyped
 * view fails at bind time. unbind nulls the fields, and calling it a second time throws because
 * target is already cleared.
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

public class BlurryPhotosFragment_ViewBinding implements Unbinder {
  private BlurryPhotosFragment target;

  @UiThread
  public BlurryPhotosFragment_ViewBinding(BlurryPhotosFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mLvLoading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLvLoading'", LoadingView.class);
    target.mNsvEmpty = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsvEmpty'", NestedScrollView.class);
    target.mTvMag = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlurryPhotosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so that any later unbind call hits the
    // IllegalStateException above.
    this.target = null;

    target.mRv = null;
    target.mLvLoading = null;
    target.mNsvEmpty = null;
    target.mTvMag = null;
  }
}
