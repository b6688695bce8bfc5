/*
 * Runs the junk-clean screen from the storage permission check, through the scan and its results,
 * to the cleaning step and the hand-off to JunkCleanFinishActivity. If storage access is missing,
 * a permission view inflated from a ViewStub is shown; on a grant, initScanView builds the result
 * list and asks the presenter to scan. Results come back through the JunkCleanContract.View2
 * overrides: showJunkGroups stores dataTrees and the size callbacks fill the header texts. The
 * clean button passes dataTrees to presenter.cleanJunk. onCleanFinished then animates the size
 * down to zero and calls navigateToFinish, which passes selectedSizeText, usageAccessMissing and
 * cacheSizeText to the finish screen.
 */
package com.bs.junkclean.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.clean.CleanGroupItem;
import com.bs.antivirus.model.bean.clean.CleanSubItem;
import com.bs.antivirus.model.bean.clean.DataTree;
import com.bs.common.ads.AdFullControl;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.base.ui.activity.BaseActivity;
import com.bs.common.bean.permission.PermissionBean;
import com.bs.common.bean.permission.PermissionDialogResourceBean;
import com.bs.common.bean.permission.PermissionGuideResourceBean;
import com.bs.common.ui.PermissionGuideActivity;
import com.bs.common.ui.dialog.PermissionDialog;
import com.bs.common.ui.service.BaseAccessibilityService;
import com.bs.junkclean.ui.adapter.ExpandableRecyclerAdapter;
import com.bs.junkclean.ui.widget.CleanCacheView;
import com.bs.junkclean.ui.widget.ConfettiView;
import com.bs.junkclean.ui.widget.JunkCleanBottomLayout;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.SpecialPermission;
import com.yanzhenjie.permission.accessibility.AccessibilityRequest;
import com.yanzhenjie.permission.overlay.OverlayPageRequest;
import com.yanzhenjie.permission.usagestate.UsageStateRequest;

import app.ads.DensityUtil;
import app.ads.PrefsHelper;
import app.ads.ToolbarHelper;
import app.ads.ContentViewDialog;
import app.ads.FirebaseEventLogger;
import app.ads.SimpleAnimationListener;
import app.ads.EmptyDialogCallback;
import app.ads.PermissionSettingHelper;
import app.ads.CollectionUtils;
import app.ads.FileUtils;
import app.ads.StatusBarHelper;
import app.ads.SdCardFileObserver;
import app.ads.JunkCleanContract;
import app.ads.JunkCleanPresenter;
import app.ads.ScanTask;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Activity bound to JunkCleanPresenter through BaseActivity; the inherited presenter field and
 * activity reference are used throughout, and the scanning and cleaning flags decide which screen
 * name onResume logs.
 */
public class JunkCleanActivity extends BaseActivity<JunkCleanPresenter> implements JunkCleanContract.View2 {
    public static String cleanDataSizeKey = "clean_data_size";
    /**
     * Target scale for mRlData in animateDataShrink: the block shrinks from 1f to 0.6f of its size
     * on both axes.
     */
    final float scaleRatio = 0.6f;
    String TAG = JunkCleanActivity.class.getSimpleName();
    private int themeColor = 0;
    /**
     * Selected-size label as number plus unit, for example "12.5MB", written by showSizeText; it
     * stays "0b" if showSizeText never runs, and is passed to the finish screen in both launch
     * paths.
     */
    private String selectedSizeText = "0b";
    /**
     * Starts true and is passed to the finish screen; onItemCleanStart clears it, and
     * showJunkGroups recomputes it from the usage-access check when no group has cleanType 0.
     */
    private boolean usageAccessMissing = true;

    /**
     * A null ad controller is replaced by AdFullControl.DefaultNoFull so both branches can call
     * it; FLAG_ACTIVITY_NEW_TASK is added because Android requires it when an activity is started
     * from a context that is not an Activity.
     */
    public static void start(Context context, AdFullControl adNative, boolean fullIntoAd, boolean onlyShowSystemJunk, boolean systemJunkCheckAll) {
        if (adNative == null) {
            adNative = AdFullControl.DefaultNoFull;
        }
        Intent intent = new Intent(context, JunkCleanActivity.class);
        intent.putExtra("onlyShowSystemJunk", onlyShowSystemJunk);
        intent.putExtra("systemJunkCheckAll", systemJunkCheckAll);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // With fullIntoAd, the launch is deferred until showFullAd invokes its callback; otherwise
        // the screen is launched first and showAd runs right after.
        if (fullIntoAd) {
            adNative.showFullAd(isShown -> launchIntent(context, intent, isShown));
        } else {
            launchIntent(context, intent, false);
            adNative.showAd();
        }
    }
    private TextView allowPermissionView;
    /**
     * Built lazily by showGroupItem on first use and reused afterwards; its footnote is the source
     * value for every funnel event logged by the three permission entries.
     */
    PermissionDialogResourceBean permissionDialogBean;
    private String cacheSizeText;
    /**
     * Numeric form of the last header size from showSizeNumber; a text that does not parse leaves
     * it at 200.
     */
    private float junkSizeValue;

    @BindView(R.id.rl_bottom_2) RelativeLayout mRlBottom2;

    @BindView(R.id.rl_bottom_1) RelativeLayout mRlBottom1;

    @BindView(R.id.rl_data) RelativeLayout mRlData;

    @BindView(R.id.tv_clean_unit) TextView mTvCleanUnit;

    @BindView(R.id.tv_clean_size) TextView mTvCleanSize;

    @BindView(R.id.tv_selected_size) TextView mTvSelectedSize;

    @BindView(R.id.iv_progress) ImageView mIvProgress;

    @BindView(R.id.tv_scan_finish_rate) TextView mTvScanFinishRate;

    @BindView(R.id.fl_header) FrameLayout mFlHeader;

    @BindView(R.id.bl_item_state) JunkCleanBottomLayout mBlItemState;

    @BindView(R.id.btn_stop) Button mBtnStop;

    @BindView(R.id.btn_clean) Button mBtnClean;

    @BindView(R.id.tv_junk_unit) TextView mTvJunkUnit;

    @BindView(R.id.tv_junk_size) TextView mTvJunkSize;

    @BindView(R.id.iv_scan_fan) ImageView mIvScanFan;

    @BindView(R.id.fl_data) FrameLayout mFlData;

    @BindView(R.id.rl_toolbar) Toolbar mToolbar;

    @BindView(R.id.rl_cleaning_root_layout) RelativeLayout mRlCleaningRootLayout;

    @BindView(R.id.rl_junk_clean_found) RelativeLayout mRlJunkFound;

    @BindView(R.id.rl_junk_clean_bg) RelativeLayout mRLBg;

    @BindView(R.id.cv) ConfettiView mCv;

    @BindView(R.id.tv_scan) TextView mTvScan;
    @BindView(R.id.vs_permission) ViewStub mVsPermission;
    @BindView(R.id.rv_scan_result) RecyclerView mRvScanResult;
    private ExpandableRecyclerAdapter scanResultAdapter;
    /**
     * Replaced with a new dialog on each showTotalSize call; onAccessibilityCleanDone dismisses it
     * and sets it to null, so later path updates skip it.
     */
    private ContentViewDialog<CleanCacheView> cleaningDialog;
    private String junkUnitText;
    private String junkSizeText;
    /**
     * Set only when storage access was missing at entry, so the grant handler logs its allowed
     * events only for users who were actually asked.
     */
    private boolean storagePermissionDenied;
    /**
     * Stays null until the ViewStub is inflated; showPermissionView uses it to inflate only once,
     * and initScanView hides it only when it exists.
     */
    private FrameLayout permissionLayout;
    private boolean onlyShowSystemJunk = false;
    private boolean systemJunkCheckAll = false;
    /**
     * Scan result groups stored by showJunkGroups and handed unchanged to presenter.cleanJunk when
     * the clean button is pressed.
     */
    private List<DataTree<CleanGroupItem, CleanSubItem>> dataTrees;
    @BindView(R.id.bootomsheet) FrameLayout bottom_sheet;

    /**
     * Event name follows the flags: while scanning is true, the scan-progress name; after that,
     * the result name until cleaning becomes true, then the cleaning name.
     */
    @Override public void onResume() {
        super.onResume();
        FirebaseEventLogger.getInstance(activity).logSimpleEvent(scanning ? "垃圾扫描过程界面" : !cleaning ? "垃圾扫描结果界面" : "垃圾清理过程界面");
    }

    @Override public void initData(Bundle savedInstanceState) {
        // Sends three cancel broadcasts, one for each notification id, each with auto-cancel set,
        // before any permission handling.
        sendBroadcast(new Intent("com.bs.common.notification.cancel").putExtra("notificationName", 0).putExtra("notificationAutoCancel", true));
        sendBroadcast(new Intent("com.bs.common.notification.cancel").putExtra("notificationName", 13).putExtra("notificationAutoCancel", true));
        sendBroadcast(new Intent("com.bs.common.notification.cancel").putExtra("notificationName", 12).putExtra("notificationAutoCancel", true));
        FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_垃圾扫描_进入" , "来源界面" , "垃圾扫描过程界面");
        onlyShowSystemJunk = getIntent().getBooleanExtra("onlyShowSystemJunk", false);
        systemJunkCheckAll = getIntent().getBooleanExtra("systemJunkCheckAll", false);
        // Both read and write storage must be held; if either is missing, the permission view is
        // shown at once while the request below runs.
        boolean hasStoragePermission = AndPermission.hasPermissions(this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        if (!hasStoragePermission) {
            storagePermissionDenied = true;
            FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_读写权限_说明", "来源界面", "垃圾扫描过程界面");
            FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_读写权限_申请", "来源界面", "垃圾扫描过程界面");
            showPermissionView();
        }
        // The runtime request runs even when both permissions are already held; the captured
        // hasStoragePermission tells the grant handler whether the grant is new, and the result
        // callbacks, not this method, move the screen on to scanning.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(permissions -> onStoragePermissionGranted(hasStoragePermission, permissions))
                .onDenied(permissions -> onStoragePermissionDenied(permissions)).start();
    }

    /**
     * hadPermission false means the user granted storage in this request, so the file observer
     * starts watching only then; in every grant case the scan view is set up next.
     */
    private void onStoragePermissionGranted(boolean hadPermission, List<String> permissions) {
        if (storagePermissionDenied) {
            FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_读写权限_允许", "来源界面", "垃圾扫描过程界面");
            FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_存储权限允许" , "来源界面" , "垃圾扫描过程界面");
        }
        if (!hadPermission) {
            SdCardFileObserver.getInstance().startWatching();
        }
        initScanView();
    }

    /**
     * A first denial only logs and shows the permission view; the allow button on that view
     * retries through requestStoragePermission.
     */
    private void onStoragePermissionDenied(List<String> deniedPermissions) {
        FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_读写权限_拒绝", "来源界面", "垃圾扫描过程界面");
        FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_存储权限拒绝" , "来源界面" , "垃圾扫描过程界面");
        showPermissionView();
    }

    /**
     * A ViewStub can be inflated only once, so inflation, the allow-button listener, the green
     * status bar and the permission toolbar are set up only while permissionLayout is null; later
     * calls just switch visibility.
     */
    private void showPermissionView() {
        if (permissionLayout == null) {
            mVsPermission.inflate();
            permissionLayout = findViewById(R.id.fl_permission);
            allowPermissionView = findViewById(R.id.tv_allow);
            allowPermissionView.setOnClickListener(view -> requestStoragePermission(view));
            StatusBarHelper.setColor(this, activity.getResources().getColor(R.color.color_00C852));
            ToolbarHelper.setup(getResources().getString(R.string.junk_clean), (Toolbar) findViewById(R.id.permission_toolbar), this);
        }

        // Shows the permission layout and hides both the scan background and the cleaning layout,
        // so only the permission prompt is visible.
        permissionLayout.setVisibility(View.VISIBLE);
        mRLBg.setVisibility(View.INVISIBLE);
        mRlCleaningRootLayout.setVisibility(View.GONE);
    }

    /**
     * Retry started from the allow button: a grant goes to onStorageAllowed, and a denial goes to
     * handleAlwaysDeniedPermission.
     */
    private void requestStoragePermission(View fromView) {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(permissions -> onStorageAllowed(permissions))
                .onDenied(permissions -> handleAlwaysDeniedPermission(permissions))
                .start();
    }

    private void onStorageAllowed(List<String> permissions) {
        SdCardFileObserver.getInstance().startWatching();
        FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_存储权限允许" , "来源界面" , "垃圾扫描过程界面");
        initScanView();
    }

    /**
     * Acts only when a permission is permanently denied, by offering the settings dialog; an
     * ordinary denial changes nothing, and the permission view stays on screen for another try.
     */
    private void handleAlwaysDeniedPermission(List<String> permissions) {
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            PermissionSettingHelper.showPermissionDeniedDialog(this, permissions, new PermissionSettingHelper.PermissionCallback() {
                @Override public void onGranted(List<String> permissions) {
                    SdCardFileObserver.getInstance().startWatching();
                    FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_存储权限允许" , "来源界面" , "垃圾扫描过程界面");
                    initScanView();
                }

                @Override public void onDenied(List<String> permissions) {
                    showPermissionView();
                    FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_存储权限拒绝" , "来源界面" , "垃圾扫描过程界面");
                }
            });
        }
    }

    /**
     * Reached from every grant path, so each call recreates the adapter and restarts the scan;
     * resolveThemeColor must run before the status bar is colored, or themeColor would still be
     * its initial 0.
     */
    private void initScanView() {
        if (permissionLayout != null) {
            permissionLayout.setVisibility(View.GONE);
        }
        mRLBg.setVisibility(View.VISIBLE);
        mRlCleaningRootLayout.setVisibility(View.GONE);
        ToolbarHelper.setup(getResources().getString(R.string.junk_clean), mToolbar, this);
        resolveThemeColor();
        scanResultAdapter = new ExpandableRecyclerAdapter();
        mRvScanResult.setLayoutManager(new LinearLayoutManager(activity));
        mRvScanResult.setAdapter(scanResultAdapter);
        // Posting to a view defers startScan to a later pass of the UI thread's message queue,
        // after this setup and the view's pending layout.
        mTvJunkSize.post(() -> startScan());
        onNewIntent(getIntent());
        StatusBarHelper.setColor(this, themeColor);
        FirebaseEventLogger.getInstance(activity).logActionEvent("清理页面_显示", "清理页面_显示");
        showNativeAd();
    }

    /**
     * Starts the junk scan.
     */
    private void startScan() {
        if (mBlItemState != null) {
            // On Android O and above, without usage access the system-junk row is hidden from the
            // progress layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!SpecialPermission.hasUsageAccessPermission(activity)) {
                    mBlItemState.hideItem(JunkCleanBottomLayout.Item.SYSTEM_JUNK);
                }
            }
            // In system-junk-only mode the other five rows are hidden, leaving at most the
            // system-junk row.
            if (onlyShowSystemJunk) {
                mBlItemState.hideItem(JunkCleanBottomLayout.Item.CACHE_FILES);
                mBlItemState.hideItem(JunkCleanBottomLayout.Item.AD_JUNK);
                mBlItemState.hideItem(JunkCleanBottomLayout.Item.APK_FILE);
                mBlItemState.hideItem(JunkCleanBottomLayout.Item.MEMORY);
                mBlItemState.hideItem(JunkCleanBottomLayout.Item.CLEAN_MORE);
            }
        }
        FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_垃圾扫描_开始扫描", "来源界面", "垃圾扫描过程界面");
        // The presenter receives both intent flags, so the scan can be limited to system junk and
        // can preselect all of it.
        presenter.startScan(activity, onlyShowSystemJunk, systemJunkCheckAll);
    }


    /**
     * The scan-screen native ad is placed into the bottom-sheet container; null is passed as the
     * second argument.
     */
    private void showNativeAd() {
        AdNativeControl.JunkCleanIngNative.showAd(bottom_sheet, null);
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * Orange is the scanning color; showJunkGroups switches themeColor to red for results, and
     * startCleaningAnimation uses green.
     */
    private void resolveThemeColor() {
        themeColor = getResources().getColor(R.color.orange);
    }

    /**
     * For the clean button, cleaning is set before anything else so a later onResume logs the
     * cleaning screen name; the animation starts before dataTrees goes to the presenter. The stop
     * button only logs an event.
     */
    @OnClick({ R.id.btn_clean, R.id.btn_stop }) public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.btn_clean:
            cleaning = true;
            FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_垃圾扫描_开始清理" , "来源界面" , "垃圾扫描过程界面");
            FirebaseEventLogger.getInstance(activity).logPrefixedEvent("垃圾扫描结果界面", "清理按钮");
            startCleaningAnimation();
            presenter.cleanJunk(dataTrees);
            break;
        case R.id.btn_stop:
            FirebaseEventLogger.getInstance(activity).logPrefixedEvent("垃圾扫描过程界面", "清理按钮");
            break;
        }
    }

    /**
     * Injects this activity's dependencies through the component that buildComponent returns.
     */
    @Override public void initView2() {
        buildComponent().inject(this);
    }

    @Override public void showJunkGroups(List<DataTree<CleanGroupItem, CleanSubItem>> dataTreeList) {
        // Clearing scanning makes onResume log the result screen name from now on.
        scanning = false;
        FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_垃圾扫描_扫描完成", "来源界面", "垃圾扫描过程界面");
        FirebaseEventLogger.getInstance(activity).logSimpleEvent("垃圾扫描结果界面");
        dataTrees = dataTreeList;
        // All six progress rows are marked finished together, including any that startScan hid.
        mBlItemState.setItemFinish(JunkCleanBottomLayout.Item.SYSTEM_JUNK);
        mBlItemState.setItemFinish(JunkCleanBottomLayout.Item.CACHE_FILES);
        mBlItemState.setItemFinish(JunkCleanBottomLayout.Item.AD_JUNK);
        mBlItemState.setItemFinish(JunkCleanBottomLayout.Item.APK_FILE);
        mBlItemState.setItemFinish(JunkCleanBottomLayout.Item.MEMORY);
        mBlItemState.setItemFinish(JunkCleanBottomLayout.Item.CLEAN_MORE);
        // The slide-in is posted, so setData below runs first; the adapter is notified only when
        // the slide ends.
        startDataAnimation();
        themeColor = getResources().getColor(R.color.color_red);
        mRLBg.setBackgroundColor(themeColor);
        scanResultAdapter.setData(dataTrees);

        // cacheSizeText comes from the first group whose cleanType is 0; if no such group exists
        // it keeps its earlier value, which is null on a first scan.
        for (DataTree<CleanGroupItem, CleanSubItem> dataTree : dataTrees) {
            if (dataTree.getGroupItem().cleanType == 0) {
                cacheSizeText = FileUtils.formatSize(dataTree.getGroupItem().cacheSize);
                break;
            }
        }

        // An empty result leaves nothing to clean: the completion time and the used flag are
        // saved, and the finish screen opens at once with a size argument of 0. Below Android O,
        // usageAccessMissing is always false.
        if (dataTrees.size() == 0) {
            PrefsHelper.putLongWithContext(activity, "sp_clean_is_over", System.currentTimeMillis());
            PrefsHelper.putBoolean("sp_clean_is_use", true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                usageAccessMissing = !SpecialPermission.hasUsageAccessPermission(this);
            } else {
                usageAccessMissing = false;
            }
            JunkCleanFinishActivity.showAd(this, AdFullControl.JunkFinishEnterFull, selectedSizeText, usageAccessMissing, cacheSizeText, 0);
        } else {
            // With results, usageAccessMissing is recomputed only when no group has cleanType 0;
            // when such a group exists, it keeps its current value, true at start or false after
            // onItemCleanStart.
            boolean hasSystemJunkGroup = false;
            for (DataTree<CleanGroupItem, CleanSubItem> dataTree : dataTrees) {
                if (dataTree.getGroupItem().cleanType == 0) {
                    hasSystemJunkGroup = true;
                }
            }
            if (!hasSystemJunkGroup) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    usageAccessMissing = !SpecialPermission.hasUsageAccessPermission(this);
                } else {
                    usageAccessMissing = false;
                }
            }
        }
    }

    @Override public void showSummary(String message) {
        // Appends the presenter's message to the localized scan prefix.
        mTvScan.setText(getResources().getString(R.string.scan_m) + message);
    }

    /**
     * Keeps the text for the cleaning-start event and a float copy: "12.5" gives 12.5f, while a
     * text that does not parse is logged and gives 200.
     */
    @Override public void showSizeNumber(String sizeValue) {
        mTvJunkSize.setText(sizeValue);
        junkSizeText = sizeValue;
        try {
            junkSizeValue = Float.parseFloat(sizeValue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            junkSizeValue = 200;
        }
    }

    @Override public void showTotalSize(long totalSize) {
        // Any open dialog is dismissed first, so only one cleaning dialog is ever showing; the new
        // view starts with a null path and the total size, and its animation starts after show.
        if (cleaningDialog != null && cleaningDialog.isShowing()) {
            cleaningDialog.dismiss();
        }
        cleaningDialog = new ContentViewDialog<>(this);

        CleanCacheView cacheView = new CleanCacheView(this);
        cacheView.updateCleanInfo(null, totalSize);
        cleaningDialog.setContentView(cacheView);
        cleaningDialog.show();
        cacheView.startScanAnimation();
    }

    @Override public void onAccessibilityCleanDone() {
        // Setting the field to null makes showCleaningPath and onCleanFinished skip the dialog
        // afterwards.
        if (cleaningDialog != null && cleaningDialog.isShowing()) {
            cleaningDialog.dismiss();
            cleaningDialog = null;
        }
    }

    @Override public void showCleaningPath(String path, long size) {
        // The dialog receives the path and size only while it is showing; the header text adds ":"
        // and the path only when the path is not empty.
        if (cleaningDialog != null && cleaningDialog.isShowing()) {
            cleaningDialog.getContentView().updateCleanInfo(path, size);
        }
        Log.d(TAG, "updateCleaningSize: " + path);
        mTvScanFinishRate.setText(getResources().getText(R.string.clean_up) + (CollectionUtils.isEmpty(path) ? "" : ":" + path));
        String formatSize = FileUtils.formatSize(size);

        // split the formatted size into its letters (unit) and the rest (number)
        char[] sizeChars = formatSize.toCharArray();
        StringBuilder sizeUnit = new StringBuilder();
        for (char c : sizeChars) {
            if (('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z')) {
                sizeUnit.append(c);
            }
        }
        String unitText = sizeUnit.toString();
        String sizeText = formatSize.replaceAll("[a-zA-Z]", "");
        mTvCleanSize.setText(sizeText);
        // Units without "B" get one appended: "K" becomes "KB", while "MB" stays as it is. Only
        // letters are stripped from the number, so a space before the unit stays in the number
        // text.
        if (!unitText.contains("B")) {
            unitText = unitText + "B";
        }
        mTvCleanUnit.setText(unitText + " | " + activity.getResources().getString(R.string.trash));
    }

    @Override public void showSizeUnit(String unitValue) {
        // Same unit rule as showCleaningPath: "G" becomes "GB". The result is also kept for the
        // cleaning-start event.
        if (!unitValue.contains("B")) {
            unitValue = unitValue + "B";
        }
        mTvJunkUnit.setText(unitValue);
        junkUnitText = unitValue;
    }

    @Override public void onCleanFinished() {
        Log.d(TAG, "cleanFinish: ");
        FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_垃圾扫描_清理结束" , "来源界面" , "垃圾扫描过程界面");
        // Parses the size last written to mTvCleanSize by showCleaningPath or showSizeText; a
        // value above 0 counts down to 0 over 500 ms, for example 3.2 through about 1.60 to 0.00.
        float cleanSizeNumber = Float.parseFloat(mTvCleanSize.getText().toString());
        boolean needAnim = false;
        if (cleanSizeNumber > 0) {
            ValueAnimator va = ValueAnimator.ofFloat(cleanSizeNumber, 0);
            va.setTarget(mTvCleanSize);
            va.setDuration(500);
            va.setInterpolator(new AccelerateDecelerateInterpolator());
            va.addUpdateListener(animation -> updateCleanSizeText(animation));
            va.start();
            needAnim = true;
        }
        if (cleaningDialog != null && cleaningDialog.isShowing()) {
            cleaningDialog.getContentView().animateCleanSize();
        }
        // navigateToFinish waits 1000 ms when the countdown runs, so the 500 ms animation can
        // finish on screen; with nothing to animate, it is posted with no delay.
        mIvScanFan.postDelayed(() -> navigateToFinish(), needAnim ? 1000 : 0);
    }

    private void updateCleanSizeText(ValueAnimator animation) {
        // Locale.US fixes the decimal separator as a dot, so 1.567f shows as "1.57" and not "1,57"
        // on devices with a comma locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        float cleanSizeNumber = (float) animation.getAnimatedValue();
        mTvCleanSize.setText(decimalFormat.format(cleanSizeNumber));
    }

    /**
     * Saves the completion time and the used flag the same way as the empty-result path in
     * showJunkGroups, closes any open dialog, then opens the finish screen with the values
     * gathered during the scan.
     */
    private void navigateToFinish() {
        PrefsHelper.putLongWithContext(activity, "sp_clean_is_over", System.currentTimeMillis());
        PrefsHelper.putBoolean("sp_clean_is_use", true);
        if (cleaningDialog != null && cleaningDialog.isShowing()) {
            cleaningDialog.dismiss();
        }
        JunkCleanFinishActivity.showAd(this, AdFullControl.JunkFinishEnterFull, selectedSizeText, usageAccessMissing, cacheSizeText, 0);
    }

    @Override public void showSizeText(String sizeValue, String unitValue) {
        Log.d(TAG, "changSelectedJunkSize: " + sizeValue);

        // Only the exact text "0.0" disables the clean button; any other text, including "0" or
        // "0.00", enables it.
        if ("0.0".equals(sizeValue)) {
            mBtnClean.setEnabled(false);
        } else {
            mBtnClean.setEnabled(true);
        }
        mTvCleanSize.setText(sizeValue);
        if (!unitValue.contains("B")) {
            unitValue = unitValue + "B";
        }
        mTvCleanUnit.setText(unitValue + " | " + activity.getResources().getString(R.string.trash));

        // Combined with the corrected unit, for example "12.5" and "M" give "12.5MB"; this is the
        // value the finish screen receives.
        selectedSizeText = sizeValue + unitValue;
        mTvSelectedSize.setText(getResources().getString(R.string.selected) + selectedSizeText);
    }

    /**
     * Asks for the extra permissions before an item is selected; the item is selected in the
     * adapter only when the dialog reports success, and the dialog is registered under
     * PermissionDialog.TAG through addDialog.
     */
    @Override public void showGroupItem(final CleanGroupItem groupItem, final CleanSubItem item) {
        if (permissionDialogBean == null) {
            permissionDialogBean = buildPermissionDialogBean();
        }
        String tag = PermissionDialog.TAG;
        addDialog(tag, PermissionDialog.show(getSupportFragmentManager(), permissionDialogBean, new EmptyDialogCallback() {
            @Override public void onSuccess() {
                super.onSuccess();
                if (scanResultAdapter != null) {
                    scanResultAdapter.selectItem(groupItem, item);
                }
            }
        }));
    }

    private boolean cleaning;
    /**
     * Kept so onDestroy can cancel the infinitely repeating rotations started by
     * startCleaningAnimation.
     */
    private AnimatorSet cleaningAnimSet;

    @Override public void onItemCleanStart() {
        // Once any item cleaning starts, the finish screen receives false for usage access
        // missing, unless showJunkGroups recomputes it later.
        usageAccessMissing = false;
    }

    @Override public Context getContext2() {
        return this;
    }

    @Override public int getLayoutId() {

        return R.layout.activity_junk_clean;
    }

    /**
     * The screen opens in the scanning state; only showJunkGroups clears this flag.
     */
    private boolean scanning = true;

    /**
     * Builds three entries in the order scan, clean and overlay, and stores the bean in the field
     * before returning it. Each entry's ScanTask reports isDone from a permission check, sends the
     * user to the system request in setListener, and routes the result to start or stop. Sort
     * order moves from 2 to 3 when the request starts and from 3 to 4 when the result arrives, so
     * each funnel event is logged at most once per pass.
     */
    private PermissionDialogResourceBean buildPermissionDialogBean() {
        permissionDialogBean = new PermissionDialogResourceBean();
        permissionDialogBean.setMessageRes(R.string.continue_);
        permissionDialogBean.setTitleRes(R.string.grant_permission_clean_hidden_system_cache);
        permissionDialogBean.setIconRes(R.drawable.icon_permission_shield);
        permissionDialogBean.setFootnote("垃圾扫描过程界面");
        List<PermissionBean> permissions = new ArrayList<>();

        PermissionBean permissionBean1 = new PermissionBean();
        permissionBean1.setIconRes(R.drawable.icon_permission_scan);
        permissionBean1.setTitleRes(R.string.scan_permission);
        // On Android O and above the first entry stands for usage access; below O it stands for
        // storage, and the event name differs to match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            permissionBean1.setEventName("USAGE权限");
        } else {
            permissionBean1.setEventName("读写权限2");
        }
        permissionBean1.setAction(new ScanTask() {
            @Override public boolean isDone() {
                // Below Android O this entry always reports done, so only the O and above case
                // depends on usage access.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return SpecialPermission.hasUsageAccessPermission(activity);
                } else {
                    return true;
                }
            }

            @Override public void setListener(ScanTask listener) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The usage-access request shows a guide screen when the system page opens,
                    // and its grant or denial is forwarded to listener.start or listener.stop.
                    UsageStateRequest request = SpecialPermission.with(JunkCleanActivity.this).usageState();
                    request.onStarted(data -> showUsageGuide(permissionBean1, data))
                            .onGranted(data -> grantStart(listener, data))
                            .onDenied(data -> grantStop(listener, data)).start();
                } else {
                    // The storage request below O has no page-opened hook, so the step from 2 to 3
                    // happens here; start and stop can then log their result.
                    if (permissionBean1.getSortOrder() == 2) {
                        permissionBean1.setSortOrder(3);
                    }
                    AndPermission.with(JunkCleanActivity.this)
                            .runtime()
                            .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                            .onGranted(granted -> notifyStart(listener, granted))
                            .onDenied(denied -> notifyStop(listener, denied)).start();
                }
            }

            private void showUsageGuide(PermissionBean bean, Void input) {
                // The jump event is logged only on the move from 2 to 3; the guide screen is
                // launched on every call.
                if (bean.getSortOrder() == 2) {
                    bean.setSortOrder(3);
                    FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_" + bean.getEventName() + "_跳转到系统界面", "来源界面", permissionDialogBean.getFootnote());
                }
                PermissionGuideResourceBean resourceBean = new PermissionGuideResourceBean(R.string.permission_guide_usage, R.string.app_name);
                PermissionGuideActivity.start(activity, resourceBean);
            }

            private void grantStart(ScanTask listener, Void v) {
                listener.start();
            }

            private void grantStop(ScanTask listener, Void v) {
                listener.stop();
            }

            private void notifyStart(ScanTask listener, List<String> permissions) {
                listener.start();
            }

            private void notifyStop(ScanTask listener, List<String> permissions) {
                listener.stop();
            }

            @Override public void start() {
                // A result at order 3 moves to 4 and logs the allowed event once; below Android O
                // it also logs storage granted and starts the file observer, and then the entry is
                // enabled.
                if (permissionBean1.getSortOrder() == 3) {
                    permissionBean1.setSortOrder(4);
                    FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_" + permissionBean1.getEventName() + "_允许", "来源界面", permissionDialogBean.getFootnote());
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_存储权限允许" , "来源界面" , "垃圾扫描过程界面");
                    SdCardFileObserver.getInstance().startWatching();
                }
                permissionBean1.setEnabled(true);
            }

            @Override public void stop() {
                // Mirrors start for a refusal: the denied event is logged once at order 3, below O
                // the storage-denied state is logged, and the entry is disabled.
                if (permissionBean1.getSortOrder() == 3) {
                    permissionBean1.setSortOrder(4);
                    FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_" + permissionBean1.getEventName() + "_拒绝", "来源界面", permissionDialogBean.getFootnote());
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_存储权限拒绝" , "来源界面" , "垃圾扫描过程界面");
                }
                permissionBean1.setEnabled(false);
            }
        });

        permissions.add(permissionBean1);

        PermissionBean permissionBean2 = new PermissionBean();
        permissionBean2.setIconRes(R.drawable.icon_permission_clean);
        permissionBean2.setTitleRes(R.string.clean_permission);
        permissionBean2.setEventName("辅助权限");
        permissionBean2.setAction(new ScanTask() {
            @Override public boolean isDone() {
                // Checks that accessibility is enabled for BaseAccessibilityService, matched by
                // its canonical class name; the request in setListener uses the same name.
                return SpecialPermission.hasAccessibilityPermission(activity, BaseAccessibilityService.class.getCanonicalName());
            }

            @Override public void setListener(ScanTask listener) {
                AccessibilityRequest request = SpecialPermission.with(JunkCleanActivity.this).accessibility(BaseAccessibilityService.class.getCanonicalName());
                request.onStarted(data -> showAccessibilityGuide(permissionBean2, data))
                        .onGranted(data -> grantStart(listener, data))
                        .onDenied(data -> grantStop(listener, data)).start();
            }

            private void showAccessibilityGuide(PermissionBean bean, Void input) {
                if (bean.getSortOrder() == 2) {
                    bean.setSortOrder(3);
                    FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_" + bean.getEventName() + "_跳转到系统界面", "来源界面", permissionDialogBean.getFootnote());
                }
                PermissionGuideResourceBean resourceBean = new PermissionGuideResourceBean(R.string.permission_guide_accessibility, R.string.accessibility_label);
                PermissionGuideActivity.start(activity, resourceBean);
            }

            private void grantStart(ScanTask listener, Void v) {
                listener.start();
            }

            private void grantStop(ScanTask listener, Void v) {
                listener.stop();
            }

            @Override public void start() {
                permissionBean2.setEnabled(true);
                if (permissionBean2.getSortOrder() == 3) {
                    permissionBean2.setSortOrder(4);
                    FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_" + permissionBean2.getEventName() + "_允许", "来源界面", permissionDialogBean.getFootnote());
                }
            }

            @Override public void stop() {
                if (permissionBean2.getSortOrder() == 3) {
                    permissionBean2.setSortOrder(4);
                    FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_" + permissionBean2.getEventName() + "_拒绝", "来源界面", permissionDialogBean.getFootnote());
                }
                permissionBean2.setEnabled(false);
            }
        });
        permissions.add(permissionBean2);


        PermissionBean permissionBean3 = new PermissionBean();
        permissionBean3.setIconRes(R.drawable.icon_permission_float);
        permissionBean3.setTitleRes(R.string.float_permission);
        permissionBean3.setEventName("悬浮窗权限");
        permissionBean3.setAction(new ScanTask() {
            @Override public boolean isDone() {
                return SpecialPermission.hasFloatWindowPermission(activity);
            }

            @Override public void setListener(ScanTask listener) {
                // Opens the overlay permission page; unlike the other two entries, its page-opened
                // handler launches no guide screen and only moves the order and logs.
                OverlayPageRequest request = SpecialPermission.with(activity).overlay();
                request.onStarted(data -> showOverlayGuide(permissionBean3, data))
                        .onGranted(data -> grantStart(listener, data))
                        .onDenied(data -> grantStop(listener, data)).start();
            }

            private void showOverlayGuide(PermissionBean bean, Void input) {
                if (bean.getSortOrder() == 2) {
                    bean.setSortOrder(3);
                    FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_" + bean.getEventName() + "_跳转到系统界面", "来源界面", permissionDialogBean.getFootnote());
                }
            }

            private void grantStart(ScanTask listener, Void v) {
                listener.start();
            }

            private void grantStop(ScanTask listener, Void v) {
                listener.stop();
            }

            @Override public void start() {
                permissionBean3.setEnabled(true);
                if (permissionBean3.getSortOrder() == 3) {
                    permissionBean3.setSortOrder(4);
                    FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_" + permissionBean3.getEventName() + "_允许", "来源界面", permissionDialogBean.getFootnote());
                }
            }

            @Override public void stop() {
                permissionBean3.setEnabled(false);
                if (permissionBean3.getSortOrder() == 3) {
                    permissionBean3.setSortOrder(4);
                    FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_" + permissionBean3.getEventName() + "_拒绝", "来源界面", permissionDialogBean.getFootnote());
                }

            }
        });
        permissions.add(permissionBean3);

        // The dialog shows the entries in the order they were added.
        permissionDialogBean.setPermissions(permissions);
        return permissionDialogBean;
    }

    private void animateBottomLayout() {
        // Posting waits for layout, because getHeight returns 0 before measurement and the upward
        // move would then be zero.
        mRlData.post(() -> animateDataShrink());
    }

    private void animateDataShrink() {
        mTvScan.setVisibility(View.GONE);
        // The block moves up by a fraction of its measured height: with a height of 500 px,
        // translationY ends near -200 px.
        ObjectAnimator screenScaleAnim = ObjectAnimator.ofFloat(mRlData, "translationY", 0, -mRlData.getHeight() * 0.39999998f);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mRlData, "scaleX", 1f, scaleRatio);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mRlData, "scaleY", 1f, scaleRatio);
        AnimatorSet set = new AnimatorSet();
        // Scale on both axes and the upward move run together over the same 400 ms.
        set.play(animatorX).with(animatorY).with(screenScaleAnim);
        set.setDuration(400);
        set.start();
    }

    private void startDataAnimation() {
        mRlBottom1.post(() -> slideInBottomLayout());
    }

    /**
     * Called from showJunkGroups through a post: it starts the header shrink, replaces the first
     * bottom bar with the second, and slides the second up from 150 dp below its place over 600
     * ms. The adapter is refreshed only when the slide ends, so the result rows appear after it.
     */
    private void slideInBottomLayout() {
        animateBottomLayout();
        mRlBottom1.setVisibility(View.GONE);
        final TranslateAnimation an = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.ABSOLUTE, DensityUtil.dip2px(activity, 150),
                        TranslateAnimation.RELATIVE_TO_SELF, 0);
        an.setAnimationListener(new SimpleAnimationListener() {

            @Override public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                scanResultAdapter.notifyDataSetChanged();
              }
        });
        an.setDuration(600);
        mRlBottom2.setVisibility(View.VISIBLE);
        mRlBottom2.startAnimation(an);
    }

    /**
     * Swaps the found layout for the cleaning layout, turns the status bar and background green,
     * and spins the fan and progress images once every 1500 ms with a linear interpolator and no
     * end; the confetti starts and the selected size is logged as number plus unit.
     */
    private void startCleaningAnimation() {
        FirebaseEventLogger.getInstance(activity).logSimpleEvent("垃圾清理过程界面");
        mRlJunkFound.setVisibility(View.GONE);
        mRlCleaningRootLayout.setVisibility(View.VISIBLE);
        StatusBarHelper.setColor(this, activity.getResources().getColor(R.color.recur_green));
        mRLBg.setBackgroundColor(getResources().getColor(R.color.recur_green));
        ObjectAnimator anim = ObjectAnimator.ofFloat(mIvScanFan, "rotation", 0, 360);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(mIvProgress, "rotation", 0, 360);
        anim.setRepeatMode(ObjectAnimator.RESTART);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim2.setRepeatMode(ObjectAnimator.RESTART);
        anim2.setRepeatCount(ObjectAnimator.INFINITE);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1500);
        set.playTogether(anim, anim2);
        set.setInterpolator(new LinearInterpolator());
        set.start();
        cleaningAnimSet = set;
        mCv.startAnim();
        FirebaseEventLogger.getInstance(activity).logStringEvent("junk_clean_activity", "clean_size", junkSizeText + junkUnitText);
    }

    /**
     * Every back press opens the exit confirmation instead of closing the screen; only confirming
     * finishes the activity.
     */
    @Override public void onBackPressed() {
        showDialog();
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(null).setMessage(R.string.scaning_do_you_want_to_exit).setNegativeButton(R.string.cancel, (dialog, which) -> onExitCancel(dialog, which)).setPositiveButton(R.string.confirm, (dialog, which) -> onExitConfirm(dialog, which)).create().show();
    }

    private void onExitCancel(DialogInterface dialog, int which) {
        FirebaseEventLogger.getInstance(activity).logActionEvent("JunkClea页面_退出弹框_cancle", "JunkClea页面_退出弹框_cancle");
        dialog.dismiss();
    }

    /**
     * Confirming logs the choice, shows the exit interstitial ad and then finishes the activity.
     */
    private void onExitConfirm(DialogInterface dialog, int which) {
        FirebaseEventLogger.getInstance(activity).logActionEvent("JunkClea页面_退出弹框_confirm", "JunkClea页面_退出弹框_confirm");
        AdFullControl.JunkExitFull.showAd();
        finish();
    }

    @Override public void onDestroy() {
        // Resets the accessibility service's open flag and cancels the infinite rotations, which
        // would otherwise keep animating the views of a destroyed screen.
        BaseAccessibilityService.setOpen(false);
        if (cleaningAnimSet != null) {
            cleaningAnimSet.cancel();
        }
        super.onDestroy();
    }

    /**
     * Starts the prepared intent from the given context; both branches of start use it.
     */
    private static void launchIntent(Context context, Intent intent, boolean fullIntoAd) {
        context.startActivity(intent);
    }
}
