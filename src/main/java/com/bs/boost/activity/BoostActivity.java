/*
 * Drives the memory-boost scan screen: it shows a scanning view, loads running processes on a
 * disk-IO thread, lists them for selection, and hands the list to BoostAnimActivity before
 * finishing itself. initData picks the route: a launch within five minutes of the stored boost
 * time, or any device on Android N or later, goes straight to the animation screen, while older
 * devices call loadData. The presenter reports app icons through onAppIconsLoaded, which starts
 * the scan view and a 0 to 100 progress counter. Selection changes come back through
 * SelectionListener and recompute the boost button text from the memory sizes of the checked
 * processes.
 */
package com.bs.boost.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.antivirus.widget.LoadingView;
import com.bs.boost.widget.BoostScanView;
import com.bs.common.ads.AdFullControl;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.base.ui.activity.BaseActivity;

import app.ads.AppExecutorsHolder;
import app.ads.BoostContract;
import app.ads.BoostPresenter;
import app.ads.DeviceInfoUtil;
import app.ads.FileSizeFormatter;
import app.ads.FirebaseEventLogger;
import app.ads.LayoutAnimations;
import app.ads.PrefsHelper;
import app.ads.ProcessInfoProvider;
import app.ads.ProcessListAdapter;
import app.ads.RemoteConfigManager;
import app.ads.StatusBarHelper;
import app.ads.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class BoostActivity extends BaseActivity<BoostPresenter> implements BoostContract.BoostView {

    @BindView(R.id.boost_scan_view)
    BoostScanView mBoostScanView;
    @BindView(R.id.tv_ab_des_currentnumber)
    public TextView tvAbDesCurrentnumber;
    @BindView(R.id.tv_ab_des_currentdes)
    public TextView tvAbDesCurrentdes;
    @BindView(R.id.list_content)
    RelativeLayout list_content;
    @BindView(R.id.bottom_btn)
    LinearLayout mLinearLayoutBootom;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_ab_top)
    LinearLayout llAbTop;
    @BindView(R.id.tv_ab_allsize)
    public TextView tvAbAllsize;
    @BindView(R.id.lv_cdlp)
    ListView lvAb;

    @BindView(R.id.bt_ab_boost)
    public Button btAbBoost;
    @BindView(R.id.ll_ab_listviewdata)
    LinearLayout llAbListviewdata;
    @BindView(R.id.view_loadview)
    LoadingView viewLoadview;
    @BindView(R.id.bootomsheet)
    FrameLayout bottom_sheet;

    private long availableMemory;
    private long totalMemory;
    private long usedMemory;
    private long selectedSize;
    private int backgroundColor;
    private int pendingState = -1;


    ProcessListAdapter adapter;
    ArrayList<ProcessInfo> processList;
    boolean dataLoaded = false;
    private boolean isScanning = true;

    /**
     * Uses AdFullControl.DefaultNoFull when no ad control is given. The boost screen opens from
     * the ad callback whatever isShown reports, and false is passed as the isHuawei flag.
     */
    public static void showBoostFullAd(Context context, AdFullControl boostFull) {
        if (boostFull == null) {
            boostFull = AdFullControl.DefaultNoFull;
        }
        boostFull.showFullAd(isShown -> launchBoost(context, false));
    }

    public static void start(Context context, boolean isHuawei) {
        launchBoost(context, isHuawei);
    }

    /**
     * A context that is not an Activity, such as an application or service context, has no task to
     * start into, so FLAG_ACTIVITY_NEW_TASK is added only in that case.
     */
    private static void launchBoost(Context context, boolean isHuawei) {
        Intent intent = new Intent(context, BoostActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Context appContext = this;
        // Sends one cancel broadcast for each notification id, 1 and then 9, and marks each with
        // auto-cancel.
        appContext.sendBroadcast(new Intent("com.bs.common.notification.cancel").putExtra("notificationName", 1).putExtra("notificationAutoCancel", true));
        appContext.sendBroadcast(new Intent("com.bs.common.notification.cancel").putExtra("notificationName", 9).putExtra("notificationAutoCancel", true));

        // 检测频繁启动：距上次使用 5 分钟内直接跳转动画页
        long lastUsed = PrefsHelper.getLongWithContext(appContext, "isUsedBoostTime", 0L);
        // Math.abs keeps the gap positive if the clock moved back past the stored time. With the
        // default of 0, the gap is the whole epoch time, so a first launch with no stored value
        // falls far outside the window.
        long elapsed = Math.abs(System.currentTimeMillis() - lastUsed);

        // 300_000 ms is five minutes. For example, a value stored 120 000 ms ago gives an elapsed
        // time of 120 000, which passes this check and skips both initView and loadData.
        if (elapsed <= 300_000L) {
            // 频繁启动，直接跳转动画
            goToAnimation(true);
            return;
        }

        // 正常流程
        initView();

        // On Android N and later no scan runs here: goToAnimation is called right after initView
        // while processList is still null, so BoostAnimActivity receives a null list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            goToAnimation(false);
        } else {
            loadData();
            FirebaseEventLogger.getInstance(activity).logActionEvent("Boost页面_显示", "Boost页面_显示");
            RemoteConfigManager.getInstance().fetchConfig();
        }
    }

    private void loadData() {
        // Asks the presenter to scan. Its result arrives later through onAppIconsLoaded,
        // separately from the process list loaded below.
        presenter.scanRunningApps();

        availableMemory = DeviceInfoUtil.getAvailableMemory(this);
        totalMemory = DeviceInfoUtil.getTotalMemory(this);
        // Math.abs keeps the used amount non-negative even if the available figure exceeds the
        // total.
        usedMemory = Math.abs(totalMemory - availableMemory);

        // Shows a placeholder of 0 GB cache until updateBoostButton replaces the number and the
        // unit with the checked total.
        tvAbDesCurrentnumber.setText("0");

        tvAbDesCurrentdes.setText("GB\n" + getResources().getString(R.string.cache));


        // The process query runs off the main thread. Every view change inside it is posted back
        // with runOnUiThread, because views may only be touched on the UI thread.
        AppExecutorsHolder.getInstance().executeOnDiskIO(() -> {
            processList = new ArrayList<>();
            processList.addAll(ProcessInfoProvider.getInstance().getRunningProcesses(getApplicationContext(), true));
            dataLoaded = true;
            // An empty result posts a jump to the animation screen, and that screen change
            // finishes this activity.
            if (processList.size() <= 0) {
                runOnUiThread(() -> goToAnimation(false));
            }

            // The adapter receives selectionListener, so checking or unchecking a row calls
            // updateBoostButton and refreshes the total.
            adapter = new ProcessListAdapter(processList, BoostActivity.this, lvAb, selectionListener);
            // 回到主线程更新UI
            runOnUiThread(() -> {
                // The header shows the process count. For example, 7 processes give the monitoring
                // label followed by (7).
                tvAbAllsize.setText(getResources().getString(R.string.monitoring_apps) + "(" + processList.size() + ")");
                lvAb.setLayoutAnimation(LayoutAnimations.createListLayoutAnimation());
                lvAb.setAdapter(adapter);
                // Runs after setAdapter, so the button and the cache figure reflect the processes
                // already checked in the list.
                updateBoostButton();

                llAbListviewdata.setVisibility(View.VISIBLE);
                viewLoadview.setVisibility(View.GONE);

                mLinearLayoutBootom.setVisibility(View.VISIBLE);
                list_content.setVisibility(View.VISIBLE);

                // bottom_sheet holds the native ad added in onResume. Clearing it here hides the
                // ad once the results are shown.
                bottom_sheet.removeAllViews();
                bottom_sheet.setVisibility(View.GONE);

                mBoostScanView.stopScan();
                mBoostScanView.setVisibility(View.GONE);
            });
        });

    }


    /**
     * Puts the screen in its scanning state: the list, bottom bar and data panel are hidden, the
     * boost button is disabled, and the loading and scan views are visible. The UI callback in
     * loadData reverses each of these.
     */
    private void initView() {
        ToolbarHelper.setupToolbar(
                getResources().getString(R.string.memory_boost),
                toolbar,
                BoostActivity.this);
        StatusBarHelper.setColor(this, getResources().getColor(R.color.recur_blue));
        llAbTop.setBackgroundColor(backgroundColor);
        tvAbAllsize.setText(getResources().getString(R.string.recommend_stop) + "(0)");
        list_content.setVisibility(View.GONE);
        mLinearLayoutBootom.setVisibility(View.GONE);
        btAbBoost.setEnabled(false);
        llAbListviewdata.setVisibility(View.GONE);
        viewLoadview.setVisibility(View.VISIBLE);
        mBoostScanView.setVisibility(View.VISIBLE);
    }

    /**
     * 扫描进度动画, 0 到 100
     */
    private void startAnim() {
        // Clears dataLoaded each time the scan view starts.
        dataLoaded = false;
        FileSizeFormatter.formatSizeInfo(usedMemory);
        FileSizeFormatter.formatSizeInfo(totalMemory);
        // Counts from 0 to 100 over 4000 ms after a 200 ms delay, so the label advances about one
        // step every 40 ms. The value is only displayed and is not tied to how far the scan has
        // got.
        ValueAnimator cpuAnim = ValueAnimator.ofInt(0, 100);
        cpuAnim.setStartDelay(200);
        cpuAnim.setDuration(4000);
        cpuAnim.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            Log.e("BoostActivity", "onAnimationUpdate: " + value);
            mBoostScanView.setTextViewProgress(String.valueOf(value));
        });

        cpuAnim.start();
    }

    @OnClick({R.id.bt_ab_boost, R.id.view_loadview})
    public void onViewClicked(View view) {
        // The loading view is bound to this handler too, but only the boost button id triggers
        // anything.
        if (view.getId() == R.id.bt_ab_boost) {
            FirebaseEventLogger.getInstance(activity).logPrefixedEvent("内存扫描结束界面", "清理按钮");
            mBoostScanView.stopScan();
            // Stops the scan view before goToAnimation finishes the activity.
            goToAnimation(false);
        }
    }

    final void goToAnimation(boolean isFrequentLaunch) {
        // Marks the scan as over, so a later onResume logs the finished-screen event instead of
        // the scanning one.
        isScanning = false;
        String btnText = btAbBoost.getText().toString();
        // After updateBoostButton has run with processes, the button text is the boost label, a
        // space and the formatted size, so splitting on spaces gives two or more parts. Before
        // that the text is the bare label, which gives one part when the label has no space.
        String[] parts = btnText.split(" ");
        // 传递进程列表和选中数量信息
        BoostAnimActivity.start(
                this,
                AdFullControl.BoostAnimEnterFull, // 广告控制数据
                processList, // 完整进程列表
                parts.length >= 2, // 是否有选中项
                isFrequentLaunch
        );
        // Finishing after the start call removes this screen from the back stack.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume shows the scanning native ad in bottom_sheet, and onPause empties it again.
        AdNativeControl.BoostScanIngNative.showAd(bottom_sheet, null);
        FirebaseEventLogger.getInstance(activity).logSimpleEvent(isScanning ? "内存扫描界面" : "内存扫描结束界面");
    }

    @Override
    public void onPause() {
        super.onPause();
        bottom_sheet.removeAllViews();
    }


    @Override
    public void onBackPressed() {
        // Back never exits directly; leaving this way requires confirming the dialog.
        showDialog();
    }


    public void showDialog() {
        new AlertDialog.Builder(this)
                .setTitle(null)
                .setMessage(R.string.scaning_do_you_want_to_exit)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    FirebaseEventLogger.getInstance(activity).logActionEvent("Boost页面_退出弹框_cancle", "cancel点击");
                    dialog.dismiss();
                })
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    FirebaseEventLogger.getInstance(activity).logActionEvent("Boost页面_退出弹框_confirm", "confirm点击");
                    // On confirm, the scan view is stopped and the exit interstitial is requested
                    // before finish.
                    mBoostScanView.stopScan();
                    AdFullControl.BoostExitFull.showAd();
                    finish();
                }).create().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping here covers exits that skip the button and the dialog, such as the system
        // destroying the activity. The earlier calls may already have stopped the scan view.
        mBoostScanView.stopScan();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_boost;
    }

    @Override
    public void initView2() {
        // Fills this activity's injected fields through the component returned by buildComponent.
        buildComponent().inject(this);
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void onScanComplete() {

    }

    /**
     * 获取扫描到的应用
     *
     * @param appIconList
     */
    @Override
    public void onAppIconsLoaded(List<Drawable> appIconList) {
        // Starts the scan view with the scanned app icons, and starts the progress counter at the
        // same time.
        mBoostScanView.startScan(appIconList);
        startAnim();
    }

    // 选中状态变化回调
    public interface SelectionListener {
        void onSelectionChanged();
    }

    // 选中状态变化时刷新按钮
    SelectionListener selectionListener = new SelectionListener() {
        @Override
        public void onSelectionChanged() {
            updateBoostButton();
        }
    };

    public void updateBoostButton() {
        // Resets the total before summing, so repeated calls don't add up. Null entries and
        // unchecked rows are skipped. For example, checked rows of 40 and 80 in getMemSize units
        // give a selectedSize of 120 before formatting.
        selectedSize = 0L;
        if (processList != null && processList.size() > 0) {
            for (ProcessInfo processInfo : processList) {
                if (processInfo != null && processInfo.isChecked()) {
                    selectedSize += processInfo.getMemSize();
                }
            }

            FileSizeFormatter.FileSizeInfo selectedSizeInfo = FileSizeFormatter.formatSizeInfo(selectedSize);
            btAbBoost.setText(getResources().getString(R.string.boost) + " " + selectedSizeInfo.toString());
            tvAbDesCurrentnumber.setText(selectedSizeInfo.getFormattedValue());
            tvAbDesCurrentdes.setText(selectedSizeInfo.unit + "\n" + getResources().getString(R.string.cache));
            // The button is enabled whenever there are processes, even if none is checked and the
            // total is zero.
            btAbBoost.setEnabled(true);
        } else {
            // 没有进程
            btAbBoost.setText(getResources().getString(R.string.boost));
            btAbBoost.setEnabled(false);
        }
    }


}
