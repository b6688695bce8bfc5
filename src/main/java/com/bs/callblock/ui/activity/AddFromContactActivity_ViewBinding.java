/*
 * Binds AddFromContactActivity's annotated fields to views found under the given root and routes
 * clicks on the add button to the activity's onClick; unbind reverses this. Every lookup is
 * required, so a missing view or a view of the wrong type fails during construction rather than
 * later.
 */
package com.bs.callblock.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class AddFromContactActivity_ViewBinding implements Unbinder {
  private AddFromContactActivity target;

  /**
   * Kept apart from target.mTvAdd so that unbind can still remove the listener after it has
   * cleared that field.
   */
  private View addView;

  @UiThread
  public AddFromContactActivity_ViewBinding(final AddFromContactActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAblAppBar = Utils.findRequiredViewAsType(source, R.id.abl_app_bar, "field 'mAblAppBar'", AppBarLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onClick'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    addView = view;
    // Debounced, so rapid repeated taps are ignored until the first one has been handled, and then
    // forwarded to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFromContactActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAblAppBar = null;
    target.mRv = null;
    target.mTvAdd = null;

    // Removes the listener so the button no longer refers to the activity.
    addView.setOnClickListener(null);
    addView = null;
  }
}
