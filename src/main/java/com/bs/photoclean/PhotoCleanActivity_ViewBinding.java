/*
 * Binds PhotoCleanActivity's view fields from a source view by resource id and sends clicks on the
 * remove button to the activity's onClick, then clears them again in unbind. Each lookup in the
 * constructor uses ButterKnife's required-view helpers, which throw when a view is missing or of
 * the wrong type. unbind may run once per binding; a second call throws IllegalStateException.
 */
package com.bs.photoclean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class PhotoCleanActivity_ViewBinding implements Unbinder {
  private PhotoCleanActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View tvRemoveView;

  @UiThread
  public PhotoCleanActivity_ViewBinding(PhotoCleanActivity target, View source) {
    this.target = target;

    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mAblAppBar = Utils.findRequiredViewAsType(source, R.id.abl_app_bar, "field 'mAblAppBar'", AppBarLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'mTvRemove' and method 'onClick'");
    target.mTvRemove = Utils.castView(view, R.id.tv_remove, "field 'mTvRemove'", TextView.class);
    tvRemoveView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
    target.mHeaderLl = Utils.findRequiredViewAsType(source, R.id.header_ll, "field 'mHeaderLl'", RelativeLayout.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    target.mTvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'mTvTotalCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoCleanActivity target = this.target;
    // The target is cleared first, so a second unbind call fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mAblAppBar = null;
    target.mVp = null;
    target.mTvRemove = null;
    target.mToolbar = null;
    target.mTvSize = null;
    target.mHeaderLl = null;
    target.mTvUnit = null;
    target.mTvTotalCount = null;

    // Detaching the listener drops its captured reference to the activity.
    tvRemoveView.setOnClickListener(null);
    tvRemoveView = null;
  }
}
