/*
 * Binds UnSafeHistoryActivity's toolbar, list and empty-state image by id, with no click handlers;
 * a missing view makes the constructor throw. unbind nulls the three fields and throws if called a
 * second time.
 */
package com.bs.network_protect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class UnSafeHistoryActivity_ViewBinding implements Unbinder {
  private UnSafeHistoryActivity target;

  @UiThread
  public UnSafeHistoryActivity_ViewBinding(UnSafeHistoryActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_recycleview, "field 'mRecyclerView'", RecyclerView.class);
    target.mImageViewNoHistory = Utils.findRequiredViewAsType(source, R.id.nohistory_img, "field 'mImageViewNoHistory'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnSafeHistoryActivity target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mImageViewNoHistory = null;
  }
}
