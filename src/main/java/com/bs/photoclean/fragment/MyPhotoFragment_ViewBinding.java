/*
 * Attaches the list, the empty-state layout and the loading view of the inflated layout to
 * MyPhotoFragment's fields, and clears them on unbind.
 */
package com.bs.photoclean.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.LoadingView;

public class MyPhotoFragment_ViewBinding implements Unbinder {
  private MyPhotoFragment target;

  @UiThread
  public MyPhotoFragment_ViewBinding(MyPhotoFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes this lookup throw with the field named in
    // the message.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.clEmptyChild = Utils.findRequiredViewAsType(source, R.id.cl_empty_child, "field 'clEmptyChild'", ConstraintLayout.class);
    target.lvLoading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lvLoading'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPhotoFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these is what makes showScanResult return early after the view is destroyed.
    target.mRv = null;
    target.clEmptyChild = null;
    target.lvLoading = null;
  }
}
