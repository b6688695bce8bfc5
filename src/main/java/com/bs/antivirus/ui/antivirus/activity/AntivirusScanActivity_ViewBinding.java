package com.bs.antivirus.ui.antivirus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.antivirus.AntivirusScanAppView;
import com.bs.antivirus.widget.antivirus.scanview.AntivirusScanView;

/**
 * Binds AntivirusScanActivity's annotated fields and its click handler to views inside source.
 * unbind reverses all of it.
 */
public class AntivirusScanActivity_ViewBinding implements Unbinder {
  private AntivirusScanActivity target;

  private View viewGotoset;

  @UiThread
  public AntivirusScanActivity_ViewBinding(final AntivirusScanActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the description names both. A
    // missing id throws at bind time.
    view = Utils.findRequiredView(source, R.id.gotoset, "field 'goToSet' and method 'onViewClick'");
    target.goToSet = Utils.castView(view, R.id.gotoset, "field 'goToSet'", TextView.class);
    // The view is kept so unbind can remove the click listener after the target is cleared.
    viewGotoset = view;
    // A debouncing listener drops a second click arriving in the same burst, so a double tap calls
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // must keep these ids.
    target.mAntivirusScanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'mAntivirusScanView'", AntivirusScanView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvScanApp = Utils.findRequiredViewAsType(source, R.id.tv_scan_app, "field 'mTvScanApp'", TextView.class);
    target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bootomsheet, "field 'bottom_sheet'", FrameLayout.class);
    target.mSavScanAnim = Utils.findRequiredViewAsType(source, R.id.sav_scan_anim, "field 'mSavScanAnim'", AntivirusScanAppView.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AntivirusScanActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goToSet = null;
    target.mAntivirusScanView = null;
    target.mToolbar = null;
    target.mTvScanApp = null;
    target.bottom_sheet = null;
    target.mSavScanAnim = null;
    target.topRl = null;

    // The listener captures the target, so it is removed to stop the view holding the activity.
    viewGotoset.setOnClickListener(null);
    viewGotoset = null;
  }
}
