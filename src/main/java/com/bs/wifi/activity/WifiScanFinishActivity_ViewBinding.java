/*
 * Uses ButterKnife to connect the results screen's layout to WifiScanFinishActivity's annotated
 * fields. The constructor fills the toolbar, the two text views, the top bar and the
 * recommendation view, and each lookup throws if its id is missing or the view has the wrong type.
 * unbind nulls those fields once and throws on a second call.
 */
package com.bs.wifi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.common.ui.widget.RecommendFinishFunctionView;

public class WifiScanFinishActivity_ViewBinding implements Unbinder {
    private WifiScanFinishActivity target;

    @UiThread
    public WifiScanFinishActivity_ViewBinding(WifiScanFinishActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time with the quoted field name when the id is
        // missing or the view is not the given class.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvWifiRate = Utils.findRequiredViewAsType(source, R.id.tv_wifi_rate, "field 'mTvWifiRate'", TextView.class);
        target.mTvDevicesNum = Utils.findRequiredViewAsType(source, R.id.tv_devices_num, "field 'mTvDevicesNum'", TextView.class);
        target.mRlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'mRlTopBar'", RelativeLayout.class);
        target.mRecommendFinishFunctionView = Utils.findRequiredViewAsType(source, R.id.fl_recommend, "field 'mRecommendFinishFunctionView'", RecommendFinishFunctionView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiScanFinishActivity target = this.target;
        // The target reference is cleared on the first unbind, so a repeated call fails here
        // instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's view references; no listeners were set here,
        // so there is nothing else to detach.
        target.mToolbar = null;
        target.mTvWifiRate = null;
        target.mTvDevicesNum = null;
        target.mRlTopBar = null;
        target.mRecommendFinishFunctionView = null;

    }
}
