/*
 * Shown when there is no network connection, with a button that opens the system Wi-Fi settings. A
 * boolean extra, fromWifi, is read in initData; it chooses the analytics event names and whether a
 * successful return goes on to WifiSecurityActivity. A native ad is placed in its container on
 * every resume and cleared on pause. The settings screen is started for result with request code
 * 1, which onActivityResult matches before checking the network type.
 */
package com.bs.wifi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.common.ads.AdFullControl;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.base.ui.activity.SimpleActivity;

import app.ads.FirebaseEventLogger;
import app.ads.NetworkUtils;
import app.ads.StatusBarHelper;
import app.ads.ToolbarHelper;

public class NoConnectionActivity extends SimpleActivity {

    @BindView(R.id.btn_turn_on)
    Button btnTurnOn;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fl_ad_native)
    FrameLayout mAd;

    /**
     * A null fullControl falls back to DefaultNoFull. NEW_TASK is added when the context is not an
     * Activity, because Android requires it to start an activity from such a context. The
     * full-screen ad is shown after the start call.
     */
    public static void start(Context context, AdFullControl fullControl, boolean flag) {
        fullControl = fullControl == null ? AdFullControl.DefaultNoFull : fullControl;

        Intent intent = new Intent(context, NoConnectionActivity.class);
        intent.putExtra("fromWifi", flag);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        fullControl.showAd();
    }

    private boolean fromWifi;

    @Override
    public void initData(Bundle savedInstanceState) {
        fromWifi = getIntent().getBooleanExtra("fromWifi", false);
        StatusBarHelper.setStatusBarColor(this, activity.getResources().getColor(R.color.color_red_F94036));
        ToolbarHelper.setupToolbar(R.string.wifi_security, mToolbar, this);

        FirebaseEventLogger.getInstance(activity).logActionEvent(" NoConnection页面_显示", "NoConnection页面_显示");
    }

    @OnClick({R.id.btn_turn_on})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_turn_on) {
            // Any exception from starting the settings screen is swallowed, so the button event
            // below is still logged.
            try {
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 1);
            } catch (Exception e) {
            }
            FirebaseEventLogger.getInstance(activity).logPrefixedEvent(fromWifi ? "WIFI扫描无网络界面" : "杀毒扫描无网络界面", "启用WIFI按钮");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The container is emptied in onPause and filled again here, so each return to this screen
        // requests a fresh ad.
        AdNativeControl.NotConnectionNative.showAd(mAd, null);
        FirebaseEventLogger.getInstance(activity).logSimpleEvent(fromWifi ? "WIFI扫描无网络界面" : "杀毒扫描无网络界面");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_no_connection;
    }

    @Override
    public void onPause() {
        super.onPause();
        mAd.removeAllViews();
    }

    @Override
    public void onBackPressed() {
        // The exit ad is requested before finish().
        AdFullControl.NoConnectionExitFull.showAd();
        finish();
        FirebaseEventLogger.getInstance(activity).logStringEvent("Wifi没有连接页面", "按钮点击", "点击返回");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored; the screen closes only when the settings request returns and
        // getNetworkType reports 1, otherwise it stays open. The security screen is launched first
        // only when the page was opened from the Wi-Fi flow.
        if (requestCode == 1 && NetworkUtils.getNetworkType(activity) == 1) {
            if (fromWifi) {
                WifiSecurityActivity.launchWithAd(this,null);
            }
            finish();
        }
    }
}
