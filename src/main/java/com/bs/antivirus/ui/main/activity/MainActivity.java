/*
 * Main home screen: it hosts SecurityFragment in main_framlayout, builds a navigation drawer whose
 * entries open the feature screens, and blocks those entries behind a privacy dialog until the
 * havent_accept preference is true. initData runs setup in a fixed order: toolbar, fragment,
 * notice service, drawer, home-key receiver, privacy dialog, pending full ad, then presenter
 * calls. onDestroy unregisters the receiver and resets shared caches and preference flags. The
 * adShowing and exitPending fields drive the back button: a showing ad is dismissed first, then an
 * open drawer is closed, then a recommendation dialog or a two-press exit. Permission-gated
 * launches use AndPermission with listener classes that call back in through the static ...From
 * methods.
 */
package com.bs.antivirus.ui.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.antivirus.service.DisplayNoticeService;
import com.bs.antivirus.ui.main.adapter.MenuItemAdapter;
import com.bs.antivirus.ui.main.fragment.SecurityFragment;
import com.bs.antivirus.widget.CommonDialog;
import com.bs.antivirus.widget.FunctionRecommendialog;
import com.bs.applock.ui.activity.AppLockActivity;
import com.bs.applock.ui.activity.ProtectAppActivity;
import com.bs.browser.BrowserHomeActivity;
import com.bs.callblock.ui.activity.CallBlockActivity;
import com.bs.common.ads.AdFullControl;
import com.bs.common.app.MyApplication;
import com.bs.common.base.ui.activity.BaseActivity;
import com.bs.common.utils.AppsManager;
import com.bs.filemanager.ui.activity.FileHomeActivity;
import com.bs.fullscan.activity.FullScanActivity;
import com.bs.gameboost.activity.GameBoostActivity;
import com.bs.network_protect.NetEbableActivity;
import com.bs.network_protect.NetProtectActivity;
import com.bs.photoclean.PhotoCleanActivity;
import com.bs.shadowsocks.core.LocalVpnService;
import com.bs.whatsclean.ui.activity.WhatsCleanActivity;
import com.bs.wifi.activity.WifiSecurityActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import app.ads.BrowserListPresenter;
import app.ads.LanguageSupportUtils;
import app.ads.MessageRouter;
import app.ads.AdListenerAdapter;
import app.ads.AdManager;
import app.ads.AdType;
import app.ads.ScanContract;
import app.ads.DeviceInfoPresenter;
import app.ads.MainClickListener;
import app.ads.MainPermissionIntentAction;
import app.ads.MainPermissionAction;
import app.ads.MainPermissionRefreshAction;
import app.ads.LogUtil;
import app.ads.IntentUtil;
import app.ads.PrefsHelper;
import app.ads.ToolbarHelper;
import app.ads.MiuiChecker;
import app.ads.DailyCounterReset;
import app.ads.FirebaseEventLogger;
import app.ads.AppDownloader;
import app.ads.PermissionSettingHelper;
import app.ads.PermissionRationale;
import app.ads.CollectionUtils;
import app.ads.CountryLanguageManager;
import app.ads.ProcessInfoProvider;
import app.ads.StatusBarHelper;
import app.ads.ToastUtil;
import app.ads.SdCardFileObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that acts as the listener for drawer item clicks, for both dialog types and for the
 * scan view contract, so the callbacks of each collaborator land in the methods below.
 */
public class MainActivity extends BaseActivity<DeviceInfoPresenter> implements MenuItemAdapter.OnItemClickListener, CommonDialog.OnClickDialogListener, ScanContract.ScanView, FunctionRecommendialog.OnClickDialogListener {
    /**
     * Set to true by dispatchTouchEvent on the first touch-down; the shown code never sets it back
     * to false.
     */
    private boolean touched = false;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.recycleview_navigation_view)
    RecyclerView recycleview_navigation_view;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tip_privacy)
    LinearLayout mLinearLayoutTipPrivacy;
    @BindView(R.id.tv_am_title)
    TextView tvAmTitle;
    private String TAG = getClass().getSimpleName();
    /**
     * True during the three-second window after the first exit press in exitOnDoubleBack; a second
     * press inside that window finishes the activity.
     */
    private boolean exitPending;
    /**
     * True while a full ad started from initData counts as on screen; cleared by the ad-closed
     * listener or by a back press that dismisses the ad.
     */
    private boolean adShowing;
    /**
     * Restored from saved state under the key "SecurityFragment" when possible, otherwise created
     * fresh, so rotation reuses the existing fragment.
     */
    private SecurityFragment securityFragment;
    /**
     * Registered in initData and unregistered in onDestroy; onDestroy skips unregistering when
     * this is still null.
     */
    private HomeWatcherReceiver homeWatcherReceiver;

    /**
     * FLAG_ACTIVITY_SINGLE_TOP makes an existing MainActivity at the top of the task receive
     * onNewIntent rather than stacking a second copy. The ad is requested after startActivity, and
     * a null control falls back to AdFullControl.DefaultNoFull so showAd always has a receiver.
     */
    public static void launch(Activity activity, AdFullControl adFullControl) {
        if (adFullControl == null) {
            adFullControl = AdFullControl.DefaultNoFull;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        adFullControl.showAd();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AndPermission.with(this).overlay();
        ToolbarHelper.setupToolbar("", mToolbar, this);
        StatusBarHelper.setStatusBar(this, mDrawerLayout, activity.getResources().getColor(R.color.recur_green), 180);
        try {
            MessageRouter.getInstance(this).scheduleCheck();
            MessageRouter.getInstance(this).cancelCheck();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Typeface.createFromAsset throws when the asset is missing, and nothing here catches it,
        // so copperplate_bold.ttf must be shipped in assets.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "copperplate_bold.ttf");
        tvAmTitle.setTypeface(typeface);
        FirebaseEventLogger.logActionEvent2("首页_显示", "首页_显示");

        // If the saved-state lookup yields null, the null check below creates a new instance, so
        // securityFragment is non-null before the replace transaction.
        if (null != savedInstanceState) {
            securityFragment = (SecurityFragment) getSupportFragmentManager().getFragment(savedInstanceState, "SecurityFragment");
        } else {
            securityFragment = SecurityFragment.newInstance();
        }
        if (null == securityFragment) {
            securityFragment = SecurityFragment.newInstance();
        }
        // replace with the same tag each time means a recreated activity swaps in the restored
        // fragment instead of stacking another; commit is asynchronous, so the fragment is not
        // attached yet when the following lines run.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_framlayout, securityFragment, "SecurityFragment").commit();

        // The notice service is started on the application context through startIntentSafely, and
        // it is started again from onEnable when the resident notification is turned on.
        IntentUtil.startIntentSafely(MyApplication.getInstance(), new Intent(activity, DisplayNoticeService.class));
        AppsManager.getInstance().loadApps();
        initDrawer();

        // The receiver is registered before the privacy dialog, so home and recents presses are
        // logged even while the dialog is up.
        registerHomeReceiver();
        showPrivacyDialog();

        // A full ad closed by itself clears adShowing, so the next back press runs the exit flow.
        AdManager.getInstance(getContext2()).setAdListener(new AdListenerAdapter() {
            @Override
            public void onAdClosed(AdType adType, int group) {
                adShowing = false;
            }
        });
        // When a full ad is already loaded it is shown at once over the home screen, using a
        // throwaway FrameLayout as its container. adShowing is set first so the first back press
        // dismisses the ad and does not start the exit flow.
        if (AdManager.getInstance(getApplication()).hasFullAd()) {
            adShowing = true;
            AdManager.getInstance(getApplication()).showAd(MainActivity.this, new FrameLayout(this), false);
        }

        // initData dereferences presenter here and below, so whatever fills that field must have
        // done so before initData runs.
        presenter.loadGcmCounts();

        CountryLanguageManager.getInstance().showDialogIfNeeded(this);
        presenter.reportDeviceInfo();

        // Because the listener is bound to this activity, Play Services tasks drop it when the
        // activity stops, and a late result is not delivered; success is only logged.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        Log.d("FirebaseInstanceId", "onSuccess");
                    }
                });
    }

    @Override
    public void initView2() {
        // Runs the component's inject on this activity.
        buildComponent().inject(this);
    }

    /**
     * With the default indicator disabled, the toggle no longer opens the drawer itself on
     * navigation clicks: taps on the icon_drawer button go to MainClickListener. syncState must
     * come after these settings so the toolbar shows the custom icon.
     */
    private void initDrawer() {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(R.drawable.icon_drawer);
        mDrawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setToolbarNavigationClickListener(new MainClickListener(this));
        drawerToggle.syncState();

        // Order here sets drawer positions only; onItemClick dispatches on titleID and not on
        // position, so reordering entries does not change what each one opens.
        List<MenuItemAdapter.MenuItem2> list = new ArrayList<>();
        list.add(new MenuItemAdapter.MenuItem2(R.drawable.icon_security_level, R.string.security_level));
        list.add(new MenuItemAdapter.MenuItem2(R.drawable.icon_menu_call_assistant, R.string.call_assistant));
        list.add(new MenuItemAdapter.MenuItem2(R.drawable.icon_drawer_fullscan, R.string.full_scan));
        list.add(new MenuItemAdapter.MenuItem2(R.drawable.icon_language, R.string.language));
        list.add(new MenuItemAdapter.MenuItem2(R.drawable.icon_file_manager, R.string.file_manager));
        list.add(new MenuItemAdapter.MenuItem2(R.drawable.icon_wifi, R.string.wifi_security));
        list.add(new MenuItemAdapter.MenuItem2(R.drawable.icon_photo_clean, R.string.photo_clean));
        list.add(new MenuItemAdapter.MenuItem2(R.drawable.icon_applock, R.string.applock));
        list.add(new MenuItemAdapter.MenuItem2(R.drawable.icon_whats_clean, R.string.whats_clean));
        list.add(new MenuItemAdapter.MenuItem2(R.drawable.icon_gameboost, R.string.game_boost));
        list.add(new MenuItemAdapter.MenuItem2(R.drawable.icon_browser, R.string.browser));
        try {
            // realtime_protection is added only on API 21 and above, giving 14 entries there and
            // 13 on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                list.add(new MenuItemAdapter.MenuItem2(R.drawable.network_entrance, R.string.realtime_protection));
            }
        } catch (Exception ignored) {
        }
        list.add(new MenuItemAdapter.MenuItem2(R.drawable.icon_setting, R.string.setting));
        list.add(new MenuItemAdapter.MenuItem2(R.drawable.icon_about, R.string.about));

        MenuItemAdapter adapter = new MenuItemAdapter(this, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleview_navigation_view.setLayoutManager(linearLayoutManager);
        recycleview_navigation_view.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Second drawer listener, next to the toggle, used only to log each drawer opening.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                FirebaseEventLogger.logActionEvent2("侧边栏_显示", "侧边栏_显示");
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    private void openDrawer(View view) {
        mDrawerLayout.openDrawer(Gravity.START);
    }

    /**
     * havent_accept defaults to false when absent, so on a fresh install the dialog appears on
     * every initData until something stores true.
     */
    public void showPrivacyDialog() {
        boolean havent_accept = PrefsHelper.getBoolean("havent_accept", false);
        if (!havent_accept) {
            CommonDialog commonDialog = new CommonDialog();
            commonDialog.setCancleClickListerer(this);
            commonDialog.show(MainActivity.this.getFragmentManager(), "dialog");
        }
    }

    /**
     * The recommendation dialog is skipped when first_into_app is true or after it has been shown
     * three times. Example with first_into_app false: counts 0, 1 and 2 show the dialog and
     * increment; at count 3 the test oneTimes > 2 passes and the double-back exit runs.
     */
    private void showExitDialog() {
        boolean firstTimes = PrefsHelper.getBoolean("first_into_app", false);
        int oneTimes = PrefsHelper.getInt("exit_function_diaglog_one", 0);
        if (firstTimes || oneTimes > 2) {
            exitOnDoubleBack();
        } else {
            try {
                FunctionRecommendialog functionRecommendialog = new FunctionRecommendialog();
                functionRecommendialog.setCancleClickListerer(this);
                functionRecommendialog.show(MainActivity.this.getFragmentManager(), "functiondialog");
                // The count goes up only after show returns, so a show that throws leaves the
                // count unchanged and logs the error message instead.
                PrefsHelper.incrementInt("exit_function_diaglog_one");
            } catch (Exception e) {
                FirebaseEventLogger.getInstance(this.getApplicationContext()).logStringEvent("MainActivity", "退出弹框崩溃", e.getMessage());
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Priority order: dismiss a showing ad, else close an open drawer, else the exit flow; each
     * press does exactly one of these.
     */
    @Override
    public void onBackPressed() {
        if (adShowing) {
            AdManager.getInstance(getApplicationContext()).dismissAd();
            adShowing = false;
        } else {
            DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                showExitDialog();
            }
        }
    }

    /**
     * Example: a press at 0 s shows the toast and arms a Timer for 3000 ms; a press at 2 s
     * finishes; a press at 4 s finds the flag already cleared and shows the toast again. The Timer
     * clears the flag on its own background thread.
     */
    public void exitOnDoubleBack() {
        if (!exitPending) {
            exitPending = true;
            ToastUtil.showSingleToast(this,
                    this.getResources().getString(R.string.click_again_to_exit));
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 3000);
        } else {
            FirebaseEventLogger.getInstance(MainActivity.this).logActionEvent("MainActivity_Double退出", "MainActivity_Double退出");
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected, and the event always goes on to super, so normal touch
        // handling is unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            LogUtil.debug("MainActivity ----> down");
            if (!touched) {
                touched = true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from other screens, not only on first creation.
        LanguageSupportUtils.applyLanguage(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The daily reset runs before the read, so the counter is updated after any reset it
        // performs. The count grows on every start, including returns from the background: a
        // stored 2 becomes 3.
        DailyCounterReset.resetDailyCounters("主页面初始化");
        int curTimes = PrefsHelper.getInt("sp_app_open_today_count", 0);
        PrefsHelper.putInt("sp_app_open_today_count", curTimes + 1);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closing the drawer on stop means the user comes back to the home content rather than an
        // open menu.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public void onEnable(Intent intent, FunctionRecommendialog.Type from) {
        // The two Type checks are independent ifs, and the intent handling below runs after either
        // one.
        if (from == FunctionRecommendialog.Type.BATTERYWHIT) {
            requestIgnoreBatteryOptimization(MainActivity.this);
        }
        if (from == FunctionRecommendialog.Type.RESIDENTNOTI) {
            PrefsHelper.putBoolean("sp_is_residentnotification", true);
            IntentUtil.startIntentSafely(MainActivity.this, new Intent(MainActivity.this, DisplayNoticeService.class));
        }
        if (intent != null) {
            // The needPermission extra defaults to true, so an intent without it still goes
            // through the storage permission request.
            boolean needPermission = intent.getBooleanExtra("needPermission", true);
            if (needPermission) {
                // Storage access is recorded before the request so the granted action can pass on
                // whether it was already held; startIntentAfterPermission uses that to decide on
                // the SD card observer.
                boolean hasStoragePermission = AndPermission.hasPermissions(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                AndPermission.with(this).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(new MainPermissionIntentAction(this, hasStoragePermission, intent)).onDenied(new MainPermissionAction(this)).start();
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * The SD card observer is started only when storage was not held before the request, i.e. when
     * it was newly granted; the target screen is started in both cases.
     */
    private void startIntentAfterPermission(boolean hasStoragePermission, Intent intent, List<String> grantPermissions) {
        if (!hasStoragePermission) {
            SdCardFileObserver.getInstance().startWatching();
        }
        startActivity(intent);
    }

    private void showNeedPermissionToast(List<String> deniedPermissions) {
        // The same need_rand toast is shown whichever permissions were denied.
        Toast.makeText(MainActivity.this, R.string.need_rand, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancleClick() {
        // Declining in the dialog closes the home screen.
        MainActivity.this.finish();
    }

    @Override
    public void onCancClick() {
    }

    @Override
    public void onCloseClick() {
        // Closing the dialog without a decision shows the tip_privacy bar, and tapping that bar
        // reopens the dialog through OnViewClick.
        mLinearLayoutTipPrivacy.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAcceptClick() {
        mLinearLayoutTipPrivacy.setVisibility(View.GONE);
    }

    @OnClick(R.id.tip_privacy)
    public void OnViewClick(View view) {
        // Bound through ButterKnife to the privacy tip bar only; it reopens the privacy dialog.
        switch (view.getId()) {
            case R.id.tip_privacy:
                MainActivity.this.showPrivacyDialog();
                break;
        }
    }

    private void registerHomeReceiver() {
        homeWatcherReceiver = new HomeWatcherReceiver();
        // ACTION_CLOSE_SYSTEM_DIALOGS carries a "reason" extra that HomeWatcherReceiver reads to
        // tell the home key from the recents key. The receiver is registered at runtime, so it
        // only hears broadcasts while this activity lives.
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeWatcherReceiver, homeFilter);
    }

    @Override
    public void onItemClick(int position, int titleID) {
        // Until havent_accept is true every drawer entry only reopens the privacy dialog;
        // otherwise titleID chooses the screen, each opened with its own AdFullControl for the
        // entry ad.
        if (!PrefsHelper.getBoolean("havent_accept", false)) {
            MainActivity.this.showPrivacyDialog();
        } else {
            switch (titleID) {
                case R.string.wifi_shortcut_name:
                case R.string.wifi_security:
                    WifiSecurityActivity.launchWithAd(MainActivity.this, AdFullControl.WifiSecurityEnterFull);
                    FirebaseEventLogger.logAntivirusEvent("侧边栏_wifi点击");
                    break;
                case R.string.realtime_protection:
                    // net_detection defaults to false, so the setup screen NetProtectActivity
                    // opens unless the flag has been stored as true, in which case
                    // NetEbableActivity opens.
                    boolean isEnable = PrefsHelper.getBoolean("net_detection", false);
                    if (isEnable) {
                        NetEbableActivity.start(this, AdFullControl.NetProtectEnableEnterFull);
                    } else {
                        NetProtectActivity.start(this, AdFullControl.NetProtectEnterFull);
                    }
                    FirebaseEventLogger.logAntivirusEvent("侧边栏_network点击");
                    break;
                case R.string.full_scan:
                    FirebaseEventLogger.logActionEvent2("侧边栏_fullscan点击", "侧边栏_fullscan点击");
                    // Full scan asks for the storage permission group first; PermissionRationale
                    // handles the rationale step, and a denial goes to
                    // MainPermissionRefreshAction.
                    AndPermission.with(this)
                            .runtime()
                            .permission(Permission.Group.STORAGE)
                            .rationale(new PermissionRationale())
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    launchFullScan(permissions);
                                }

                                private void launchFullScan(List<String> permissions) {
                                    FullScanActivity.showFullAd2(MainActivity.this, AdFullControl.FullScanEnterFull);
                                }
                            })
                            .onDenied(new MainPermissionRefreshAction(this))
                            .start();
                    break;
                case R.string.call_assistant:
                    FirebaseEventLogger.logActionEvent2("侧边栏_call点击", "侧边栏_call点击");
                    CallBlockActivity.start(MainActivity.this, AdFullControl.CallBlockEnterFull);
                    break;
                case R.string.security_level:
                    FirebaseEventLogger.logActionEvent2("侧边栏_call点击", "侧边栏_call点击");
                    SecurityLevelActivity.start(MainActivity.this, AdFullControl.SecurityLevelEnterFull);
                    break;
                case R.string.setting:
                    FirebaseEventLogger.logActionEvent2("侧边栏_设置点击", "侧边栏_设置点击");
                    SettingActivity.startSettingActivity(MainActivity.this, AdFullControl.SettingEnterFull);
                    break;
                case R.string.battery_saver:
                    FirebaseEventLogger.logActionEvent2("侧边栏_电池点击", "侧边栏_电池点击");
                    AppDownloader.openDownloadPage("com.androidtools.minibattery");
                    break;
                case R.string.about:
                    FirebaseEventLogger.logActionEvent2("侧边栏_about点击", "侧边栏_about点击");
                    MainActivity.this.startActivity(new Intent(MainActivity.this, AboutActivity.class));
                    break;
                case R.string.photo_clean:
                    FirebaseEventLogger.logActionEvent2("侧边栏_photoclean点击", "侧边栏_photoclean点击");
                    PhotoCleanActivity.start10(MainActivity.this, AdFullControl.PhotoCleanEnterFull);
                    break;
                case R.string.applock:
                    FirebaseEventLogger.logActionEvent2("侧边栏_Applock点击", "侧边栏_Applock点击");
                    // A stored app_lock_password that CollectionUtils.isEmpty does not report as
                    // empty (default null) opens the lock screen; otherwise ProtectAppActivity
                    // opens.
                    boolean isset = false;
                    String appLockPwd = PrefsHelper.getString("app_lock_password", null);
                    if (!CollectionUtils.isEmpty(appLockPwd)) {
                        isset = true;
                    }
                    if (!isset) {
                        ProtectAppActivity.start(MainActivity.this, AdFullControl.ProtectAppEnterFull);
                    } else {
                        AppLockActivity.startFromActivity(MainActivity.this, false, AdFullControl.ApplockEnterFull);
                    }
                    break;
                case R.string.browser:
                    FirebaseEventLogger.logActionEvent2("侧边栏_broser点击", "侧边栏_brower点击");
                    BrowserHomeActivity.launch(MainActivity.this, AdFullControl.BrowserEnterFull);
                    break;
                case R.string.game_boost:
                    FirebaseEventLogger.logActionEvent2("侧边栏_gameboost点击", "侧边栏_gameboost点击");
                    GameBoostActivity.showFullAd3(this, AdFullControl.GameBoostEnterFull);
                    break;
                case R.string.whats_clean:
                    FirebaseEventLogger.logActionEvent2("侧边栏_WhatsClean点击", "侧边栏_WhatsClean点击");
                    WhatsCleanActivity.showFullAdThenOpen(MainActivity.this, AdFullControl.WhatsCleanEnterFull);
                    break;
                case R.string.language:
                    CountryLanguageSelectActivity.start(MainActivity.this, AdFullControl.LanguageEnterFull);
                    break;
                case R.string.file_manager:
                    FirebaseEventLogger.logActionEvent2("侧边栏_fileManager点击", "侧边栏_fileManager点击");
                    FileHomeActivity.start7(MainActivity.this, AdFullControl.FileHomeEnterFull);
                    break;
                case R.string.junk_clean:
                    FirebaseEventLogger.logActionEvent2("侧边栏_清理点击", "侧边栏_清理点击");
                    AppDownloader.openDownloadPage("com.androidtools.minicleaner");
                    break;
                default:
                    break;
            }
        }
    }

    private void checkAlwaysDenied(List<String> deniedPermissions) {
        // The settings dialog appears only when a denied permission is marked as always denied and
        // the activity is neither finishing nor destroyed, which avoids showing a dialog on a dead
        // window.
        if (AndPermission.hasAlwaysDeniedPermission(getContext2(), deniedPermissions) && !isFinishing() && !isDestroyed()) {
            PermissionSettingHelper.showPermissionDeniedDialog(getContext2(), deniedPermissions, new PermissionSettingHelper.PermissionCallback() {
                @Override
                public void onGranted(List<String> grantPermissions) {
                    // Granting from the settings dialog continues straight into the full scan, as
                    // a runtime grant would.
                    FullScanActivity.showFullAd2(MainActivity.this, AdFullControl.FullScanEnterFull);
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                }
            });
        }
    }

    /**
     * Below API 23 this only logs the click. On 23 and above, when PowerManager is available and
     * the app is already exempt, only an event is logged; otherwise the exemption screen is
     * opened.
     */
    public static void requestIgnoreBatteryOptimization(Activity activity) {
        FirebaseEventLogger.getInstance(activity).logActionEvent("电池优化开启按钮点击", "电池优化开启按钮点击");
        if (Build.VERSION.SDK_INT >= 23) {
            Intent intent = new Intent();

            String packageName = activity.getPackageName();
            PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            if (pm != null && !pm.isIgnoringBatteryOptimizations(packageName)) {
                try {
                    // When MiuiChecker reports true, a vendor power settings component is
                    // addressed by name with the package extras; otherwise the standard
                    // ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS screen is opened with a package:
                    // URI for this app.
                    if (MiuiChecker.isMiui()) {
                        intent.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
                        intent.putExtra("package_name", packageName);
                        intent.putExtra("package_label", "Pedometer");
                    } else {
                        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + packageName));
                    }
                    // A missing target activity is swallowed without logging; any other failure
                    // logs its message.
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e1) {
                } catch (Exception e) {
                    FirebaseEventLogger.getInstance(activity).logStringEvent("mainactivity", "电池优化开启erro", e.getMessage());
                }
            } else {
                FirebaseEventLogger.getInstance(activity).logActionEvent("mainactivity", "电池优化开启");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 110 with RESULT_OK is handled: the browser package names are copied
        // into an array and handed to LocalVpnService.start.
        if (110 == requestCode && RESULT_OK == resultCode) {
            List<String> packageNames = BrowserListPresenter.queryBrowserPackageNames();
            LocalVpnService.start(this, packageNames.toArray(new String[packageNames.size()]));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != homeWatcherReceiver) {
            // unregisterReceiver throws when the receiver is not registered, so the catch keeps
            // onDestroy running through the cleanup steps below.
            try {
                unregisterReceiver(homeWatcherReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // After the receiver, the language setup, process caches, app usage flags and sync
        // settings are released or reset in that order.
        LanguageSupportUtils.releaseLanguage(this);

        ProcessInfoProvider.getInstance().clearAllCaches();

        PrefsHelper.resetAppUsageFlags();

        PrefsHelper.resetSyncSettings();
    }

    // Entry points for the listener classes, which cannot reach the private handlers.
    public static void openDrawerFrom(MainActivity activity, View view) {
        activity.openDrawer(view);
    }

    public static void showNeedPermissionToastFrom(MainActivity activity, List<String> deniedPermissions) {
        activity.showNeedPermissionToast(deniedPermissions);
    }

    public static void startIntentAfterPermissionFrom(MainActivity activity, boolean hasStoragePermission, Intent intent, List<String> grantPermissions) {
        activity.startIntentAfterPermission(hasStoragePermission, intent, grantPermissions);
    }

    public static void checkAlwaysDeniedFrom(MainActivity activity, List<String> deniedPermissions) {
        activity.checkAlwaysDenied(deniedPermissions);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Inner class bound to this activity instance; it logs a separate event for each of the two
     * reasons and ignores a missing or different reason.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        final String reasonKey = "reason";
        final String recentAppsReason = "recentapps";
        final String homeKeyReason = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(reasonKey);
                if (reason != null) {
                    if (reason.equals(homeKeyReason)) {
                        FirebaseEventLogger.getInstance(MyApplication.getInstance()).logActionEvent("主页_HOME键点击", "主页_HOME键");
                    } else if (reason.equals(recentAppsReason)) {
                        FirebaseEventLogger.getInstance(MyApplication.getInstance()).logActionEvent("主页_多任务键点击", "主页_多任务键");
                    }
                }
            }
        }
    }

    @Override
    public Context getContext2() {
        return this;
    }
}
