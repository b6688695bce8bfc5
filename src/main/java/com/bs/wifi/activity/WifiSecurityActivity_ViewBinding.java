/*
 * Connects the activity's annotated fields to views in its layout: the constructor looks up each
 * id in the source view, checks its type and writes it into the activity. unbind clears every one
 * of those fields along with the stored target, and a second call throws. Each lookup passes a
 * field description that serves as the error text when a required view cannot be bound.
 */
package com.bs.wifi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.wifi.widget.RippleView;

public class WifiSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its nulling is what makes a later unbind
   * call fail.
   */
  private WifiSecurityActivity target;

  /**
   * Must run on the UI thread after the layout is inflated, because every id below is required to
   * exist in source.
   */
  @UiThread
  public WifiSecurityActivity_ViewBinding(WifiSecurityActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewTipple = Utils.findRequiredViewAsType(source, R.id.view_tipple, "field 'mViewTipple'", RippleView.class);
    // The white circle is stored as a plain View, so no cast is checked for it.
    target.mViewWhiteCircle = Utils.findRequiredView(source, R.id.view_white_circle, "field 'mViewWhiteCircle'");
    target.mIvGreenCircle = Utils.findRequiredViewAsType(source, R.id.iv_green_circle, "field 'mIvGreenCircle'", ImageView.class);
    target.mFlHeaderLayout = Utils.findRequiredViewAsType(source, R.id.fl_header_layout, "field 'mFlHeaderLayout'", FrameLayout.class);
    target.mIvWifiSecurity = Utils.findRequiredViewAsType(source, R.id.iv_wifi_security, "field 'mIvWifiSecurity'", ImageView.class);
    target.mIvWifiDeviceNum = Utils.findRequiredViewAsType(source, R.id.iv_wifi_device_num, "field 'mIvWifiDeviceNum'", ImageView.class);
    target.mTvDevicesNum = Utils.findRequiredViewAsType(source, R.id.tv_devices_num, "field 'mTvDevicesNum'", TextView.class);
    target.mIvWifiSpeed = Utils.findRequiredViewAsType(source, R.id.iv_wifi_speed, "field 'mIvWifiSpeed'", ImageView.class);
    target.mTvWifiSpeed = Utils.findRequiredViewAsType(source, R.id.tv_wifi_speed, "field 'mTvWifiSpeed'", TextView.class);
    target.mRvScanItem = Utils.findRequiredViewAsType(source, R.id.rv_scan_item, "field 'mRvScanItem'", RecyclerView.class);
    target.mRlBottomList = Utils.findRequiredViewAsType(source, R.id.rl_bottom_list, "field 'mRlBottomList'", RelativeLayout.class);
    target.mLlScanItemLayout = Utils.findRequiredViewAsType(source, R.id.ll_scan_item_layout, "field 'mLlScanItemLayout'", LinearLayout.class);
    target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bootomsheet, "field 'bottom_sheet'", FrameLayout.class);
  }

  /**
   * Reads the target into a local before clearing the field, so the views can still be nulled
   * after the binding is marked as cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    WifiSecurityActivity target = this.target;
    // A second call finds the target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewTipple = null;
    target.mViewWhiteCircle = null;
    target.mIvGreenCircle = null;
    target.mFlHeaderLayout = null;
    target.mIvWifiSecurity = null;
    target.mIvWifiDeviceNum = null;
    target.mTvDevicesNum = null;
    target.mIvWifiSpeed = null;
    target.mTvWifiSpeed = null;
    target.mRvScanItem = null;
    target.mRlBottomList = null;
    target.mLlScanItemLayout = null;
    target.bottom_sheet = null;
  }
}
