/*
 * Results screen shown after a Wi-Fi scan, showing the device count and a rate string passed in as
 * extras. start packs the values into the intent and then shows the given full-screen ad. initData
 * parses the extras before filling the texts that depend on them, and records the current time
 * under the "wifi_security" preference key. While the recommendation view's close control is
 * visible, Back dismisses that view instead of leaving the screen, and the same state chooses the
 * page name logged on resume.
 */
package com.bs.wifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.common.ads.AdFullControl;
import com.bs.common.app.MyApplication;
import com.bs.common.base.ui.activity.SimpleActivity;
import com.bs.common.ui.widget.RecommendFinishFunctionView;

import app.ads.FirebaseEventLogger;
import app.ads.PrefsHelper;
import app.ads.StatusBarHelper;
import app.ads.ToolbarHelper;

public class WifiScanFinishActivity extends SimpleActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_wifi_rate)
    TextView mTvWifiRate;
    @BindView(R.id.tv_devices_num)
    TextView mTvDevicesNum;
    @BindView(R.id.rl_top_bar)
    RelativeLayout mRlTopBar;
    @BindView(R.id.fl_recommend)
    RecommendFinishFunctionView mRecommendFinishFunctionView;

    private int devicesNum;
    private String wifiRateString;
    private double wifiRateValue;
    private int longDisplayFlag;
    /**
     * Default analytics page name, used in onResume when the recommendation view's close control
     * is not visible.
     */
    private String pageName = "WIFI扫描结果界面";

    /**
     * Takes an Activity rather than any Context, so no NEW_TASK flag is added; a null fullControl
     * falls back to DefaultNoFull.
     */
    public static void start(Activity activity, AdFullControl fullControl,
                             int devicesNum, double wifiRateValue, String wifiRateString) {
        fullControl = fullControl == null ? AdFullControl.DefaultNoFull : fullControl;

        Intent intent = new Intent(activity, WifiScanFinishActivity.class);
        intent.putExtra("intent_data_devices_num", devicesNum);
        intent.putExtra("intent_data_wifi_rate_value", wifiRateValue);
        intent.putExtra("intent_data_wifi_rate_string", wifiRateString);

        activity.startActivity(intent);
        fullControl.showAd();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // parseIntent must run first; the two setText calls below read the fields it fills.
        parseIntent();
        initToolbar();
        initRecommend();

        FirebaseEventLogger.getInstance(MyApplication.getInstance()).logActionEvent("WifiScanFinishActivity_显示", "显示");
        mTvWifiRate.setText(wifiRateString);
        // The count is passed as a String into the resource's format, so 3 devices fills the
        // placeholder with "3".
        mTvDevicesNum.setText(String.format(activity.getResources().getString(R.string.s_devices_sharing), String.valueOf(devicesNum)));
        longDisplayFlag = getIntent().getIntExtra("long_dispaly_notication_cl", 0);
        PrefsHelper.putLong2("wifi_security", System.currentTimeMillis());
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseEventLogger.getInstance(activity).logSimpleEvent(mRecommendFinishFunctionView.isCloseVisible() ? "WIFI扫描结果广告界面" : pageName);
    }

    private void initToolbar() {
        StatusBarHelper.setStatusBarColor(this, activity.getResources().getColor(R.color.white));
        ToolbarHelper.setupToolbar(R.string.wifi_security, mToolbar, this);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        devicesNum = intent.getIntExtra("intent_data_devices_num", 0);
        wifiRateValue = intent.getDoubleExtra("intent_data_wifi_rate_value", (double) 0);
        // Missing extras give 0 and 0.0; a missing rate string stays null, and
        // TextView.setText(null) shows empty text.
        wifiRateString = intent.getStringExtra("intent_data_wifi_rate_string");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_scan_finish;
    }

    @Override
    public void onBackPressed() {
        // The first Back only dismisses the visible recommendation panel; the screen closes and
        // the exit ad is requested on a later Back.
        if (mRecommendFinishFunctionView.isCloseVisible()) {
            mRecommendFinishFunctionView.dismissWithAnimation();
        } else {
            super.onBackPressed();
            AdFullControl.WifiSecurityFinishExitFull.showAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initRecommend() {
        mRecommendFinishFunctionView.setVisibility(View.VISIBLE);
        // The view is made visible before showWithCloseColor is called with black as the close
        // color.
        mRecommendFinishFunctionView.showWithCloseColor(2, R.color.black);
    }

}
