/*
 * Looks up the toolbar, app bar and container of AppLockActivity by id and stores them in its
 * fields. Utils.findRequiredViewAsType throws when a view is missing or has the wrong type. unbind
 * nulls those fields again.
 */
package com.bs.applock.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class AppLockActivity_ViewBinding implements Unbinder {
  private AppLockActivity target;

  @UiThread
  public AppLockActivity_ViewBinding(AppLockActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockActivity target = this.target;
    // Nulling target on the first call makes a second unbind throw, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mContainer = null;
  }
}
