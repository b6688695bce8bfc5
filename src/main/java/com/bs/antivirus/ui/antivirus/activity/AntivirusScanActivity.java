/*
 * Screen shown while the antivirus scan runs. initData dismisses two notifications by broadcast,
 * shows a no-network banner when offline, asks the presenter to start the scan, and starts the
 * rotating scan view and a native ad. The presenter reports back through the AntivirusView
 * methods: installed apps drive the app animation, and paths and messages update the text.
 * showVirusList ends the scan by opening the result screen, finishing, and posting the virus list
 * through EventBus. A back press asks for confirmation, and confirming cancels the presenter's
 * pending tasks before the screen finishes.
 */
package com.bs.antivirus.ui.antivirus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.antivirus.MD5Entity;
import com.bs.antivirus.widget.antivirus.AntivirusScanAppView;
import com.bs.antivirus.widget.antivirus.scanview.AntivirusScanView;
import com.bs.common.ads.AdFullControl;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.base.ui.activity.BaseActivity;

import app.ads.AntivirusContract;
import app.ads.AntivirusScanPresenter;
import app.ads.DeviceInfoUtil;
import app.ads.EventBus;
import app.ads.FirebaseEventLogger;
import app.ads.BusMessage;
import app.ads.ScanRunnable;
import app.ads.ScanToggleListener;
import app.ads.StatusBarHelper;
import app.ads.ToastUtil;
import app.ads.ToolbarHelper;

import java.util.ArrayList;
import java.util.Map;

public class AntivirusScanActivity extends BaseActivity<AntivirusScanPresenter> implements AntivirusContract.AntivirusView {


    private boolean scanStarted = false;
    /**
     * Kept so onBackPressed and onDestroy can dismiss a dialog that is still on screen.
     */
    private AlertDialog exitDialog;


    @BindView(R.id.gotoset)
    TextView goToSet;



    @BindView(R.id.scan_view)
    AntivirusScanView mAntivirusScanView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_scan_app)
    TextView mTvScanApp;

    @BindView(R.id.bootomsheet)
    FrameLayout bottom_sheet;

    @BindView(R.id.sav_scan_anim)
    AntivirusScanAppView mSavScanAnim;


    @BindView(R.id.top_rl)
    RelativeLayout topRl;





    /**
     * Created only in onResume while offline; onStop clears its pending callbacks so the delayed
     * ScanRunnable does not run while the screen is hidden.
     */
    private Handler handler;

    /**
     * Logged as a simple analytics event on every resume.
     */
    private String pageName = "杀毒扫描过程界面";

    /**
     * This method does not start the activity itself: control.showFullAd receives a
     * ScanToggleListener built from context. A null control falls back to DefaultNoFull.
     */
    public static void start(Context context, AdFullControl control) {
        if (control == null) {
            control = AdFullControl.DefaultNoFull;
        }
        control.showFullAd(new ScanToggleListener(context));
    }

    private static void launchScanActivity(Context context, boolean ingoreBattery) {
        Intent intent = new Intent(context, AntivirusScanActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//以非Activity的方式启动时，必须加上这行代码
        }
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {



        // The two cancel broadcasts use the same action and differ only in the notificationName
        // extra, so both notifications are dismissed when this screen opens.
        Intent cancelIntent = new Intent("com.bs.common.notification.cancel").putExtra("notificationName", 2).putExtra("notificationAutoCancel", true);
        sendBroadcast(cancelIntent);

        Intent cancelIntent2 = new Intent("com.bs.common.notification.cancel").putExtra("notificationName", 8).putExtra("notificationAutoCancel", true);
        sendBroadcast(cancelIntent2);

        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.color_red_ee4743));

        boolean isNet = DeviceInfoUtil.isNetworkConnected(this);

        // When offline, the banner appears with an underlined link to settings, and the scan still
        // starts below.
        if (!isNet) {
            topRl.setVisibility(View.VISIBLE);
            goToSet.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        } else {
            topRl.setVisibility(View.GONE);
        }


        // Scan results arrive later through the AntivirusView callbacks in this class.
        presenter.startScan(this);

        initView();
        mAntivirusScanView.startRotate();
        onNewIntent(getIntent());

        ToolbarHelper.setupToolbar(getResources().getString(R.string.antivirus_lower), mToolbar, this);
        FirebaseEventLogger.getInstance(activity).logActionEvent("Antivirus页面_显示", "Antivirus页面_显示");

        showNativeAd();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_antivirus_scan;
    }

    @Override
    public void initView2() {
        buildComponent().inject(this);
    }

    private void initView() {

    }

    private void showNativeAd() {
        AdNativeControl.AntivirusScaningNative.showAd(bottom_sheet,null);
    }

    /**
     * The banner link opens the system Wi-Fi settings.
     */
    @OnClick({R.id.gotoset})
    public void onViewClick(View view) {
            FirebaseEventLogger.getInstance(getApplicationContext()).logActionEvent("Antivirus页面_打开网络设置Tip点击", "点击进入");
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

    }


    @Override
    public void onBackPressed() {
        // While the activity is active, back asks for confirmation instead of leaving; once it is
        // finishing, back only dismisses a dialog that is still showing.
        if (!isFinishing()) {

            showExitDialog();

        } else {
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
        }

    }

    @Override
    public void showInstalledApps(Map<String, ApplicationInfo> installedApps) {
        // Only the map's keys reach the animation, copied into a new list.
        mSavScanAnim.setPks(new ArrayList<>(installedApps.keySet()));
        mSavScanAnim.startAnim();
    }

    @Override
    public void showScanningPath(String path) {
        mAntivirusScanView.setTextViewProgress(path);
    }

    @Override
    public void showMessage(CharSequence message) {
        mTvScanApp.setText(getResources().getString(R.string.scan_m) + message);

    }

    /**
     * Called when the scan completes, with the entries it found.
     */
    @Override
    public void showVirusList(ArrayList<MD5Entity> virusList) {


        // Sets the progress text to 100 before the animations stop.
        showScanningPath("100");


        mAntivirusScanView.stopRotate();

        if (mSavScanAnim != null) {
            mSavScanAnim.stopAnim();
        }

        //扫描完成 则跳转列表界面
        AntivirusScanResultActivity.start2(this, AdFullControl.AntivirusScanResultEnterFull);

        finish();

        Log.e("AntivirusScanActivity", "scanFinish: >>>>>>>>>>>>>>>>");

        // The list is posted with postSticky after the result screen has been started and this
        // screen has finished.
        EventBus.getInstance().postSticky(new BusMessage(29, virusList, "AntivirusScanActivity"));

    }




    @Override
    public void onScanFinished() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Stops the app animation and closes any open dialog before the activity goes away, so the
        // dialog window is not leaked.
        mSavScanAnim.stopAnim();
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (handler != null) {
            // A null token removes every pending callback and message, including the delayed
            // ScanRunnable.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Rotation pauses while the screen is hidden and restarts in onResume.
        mAntivirusScanView.pauseRotate();
    }

    @Override
    public void onResume() {
        super.onResume();
        //打点
        FirebaseEventLogger.getInstance(activity).logSimpleEvent(pageName);
        boolean isNet = DeviceInfoUtil.isNetworkConnected(activity);

        // When offline, a ScanRunnable is scheduled 5 * 1000 = 5000 ms later; each resume while
        // offline creates a new Handler and schedules another one.
        if (!isNet) {
            handler = new Handler();
            handler.postDelayed(new ScanRunnable(this), 5 * 1000);
        }

        initView();
        mAntivirusScanView.startRotate();
        onNewIntent(getIntent());

        //修改状态栏颜色
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.color_red_ee4743));


    }

    private void showNoNetworkToast() {
        ToastUtil.showToastWithDuration(this, getResources().getString(R.string.scan_virus_no_network_hint), Toast.LENGTH_LONG);
    }

    @Override
    public Context getContext2() {
        return this;
    }

    /**
     * Builds and shows a new dialog each time and replaces the reference in exitDialog. Confirm
     * logs the event, cancels the presenter's pending tasks, finishes and then shows the exit ad;
     * cancel only logs the event and closes the dialog.
     */
    private void showExitDialog() {

        exitDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.scaning_do_you_want_to_exit)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FirebaseEventLogger.getInstance(activity).logActionEvent("Antivirus页面_退出弹框_confirm", "confirm");
                        dialog.dismiss();
                        presenter.cancelPendingTasks();
                        finish();
                        //退出全屏显示
                        AdFullControl.AntivirusScanExitFull.showAd();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FirebaseEventLogger.getInstance(activity).logActionEvent("Antivirus页面_退出弹框_cancle", "cancel");
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * Shows the no-network toast on the given screen; instance must not be null.
     */
    public static void notifyNoNetwork(AntivirusScanActivity instance) {
        instance.showNoNetworkToast();
    }

    /**
     * Public entry to launchScanActivity, which adds FLAG_ACTIVITY_NEW_TASK when context is not an
     * Activity.
     */
    public static void open(Context context, boolean ingoreBattery) {
        launchScanActivity(context, ingoreBattery);
    }

}
