/*
 * Application class that sets up crash reporting, ads, image loading, call blocking, notification
 * scheduling, file watching, app-lock monitoring, broadcast receivers, remote config, the
 * country-code lookup and a periodic activity report, most of it only in the main process. Every
 * process also caps OkHttp concurrency, starts Adjust and registers activity lifecycle callbacks.
 * Those callbacks count started activities to track foreground state. They use lockCheckPending to
 * decide when the lock check runs: it is armed at start and when the app goes to the background,
 * and cleared once a LockActivity passes. The class also supplies WorkManager's configuration and
 * lazily builds the shared dependency component.
 */
package com.bs.common.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.bs.antivirus.R;
import com.bs.antivirus.ui.welcome.WelcomeActivity;
import com.bs.applock.ui.activity.base.LockActivity;
import com.bs.applock.ui.receiver.RebootReceiver;
import com.bs.common.base.ui.activity.SimpleActivity;
import com.bs.common.ui.receiver.PackageAddRemoveReceiver;
import com.bs.common.utils.AppsManager;
import com.bs.wifi.receiver.WifiChangeReceiver;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.yanzhenjie.permission.SpecialPermission;
import com.zhy.http.okhttp.OkHttpUtils;

import io.fabric.sdk.android.Fabric;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import app.ads.AdManager;
import app.ads.AlbumImageLoader;
import app.ads.AppComponentImpl;
import app.ads.AppFacts;
import app.ads.AppConfig3;
import app.ads.AppImageLoader;
import app.ads.AppLockConfig;
import app.ads.AppLockHelper;
import app.ads.AppLockMonitor;
import app.ads.AppModule;
import app.ads.AppUtils;
import app.ads.ApplicationComponent;
import app.ads.CallBlocker;
import app.ads.CollectionUtils;
import app.ads.ContactPhotoLoader;
import app.ads.DatabaseModule;
import app.ads.CountryCodeErrorConsumer;
import app.ads.FirebaseEventLogger;
import app.ads.ImageLoaderConfigBuilder;
import app.ads.LogUtil;
import app.ads.MessageRouter;
import app.ads.NetworkModule;
import app.ads.NoticeView;
import app.ads.NotificationScheduler;
import app.ads.PrefsHelper;
import app.ads.RemoteConfigManager;
import app.ads.RxSchedulers;
import app.ads.SdCardFileObserver;
import app.ads.ServiceStarter;
import app.ads.SuccessConsumer;
import app.ads.UserActiveReport;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MyApplication extends MultiDexApplication implements androidx.work.Configuration.Provider {
    public static int intSlotOne = 1;
    public static int intSlotTwo = 1;
    public static int intSlotThree = 1;
    public static int intSlotFour = 1;
    public static int intSlotFive = 1;
    public static int intSlotSix = 1;
    /**
     * Default locale captured once in onCreate; later locale changes do not update it here.
     */
    public static String localeString;
    /**
     * True while at least one activity is started; set false when the started count drops back to
     * zero.
     */
    public static boolean isActivityForeground;
    /**
     * When true, the next started activity goes through the app-lock check.
     */
    public boolean lockCheckPending;
    private final String TAG = MyApplication.class.getSimpleName();
    private static MyApplication instance;
    private Set<Activity> activities;
    public static ApplicationComponent appComponent;
    /**
     * Returns the instance stored at the start of onCreate; before that it is null.
     */
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so the initialisation below, and code such as AdNativeControl that calls
        // getInstance, can reach the application.
        instance = this;
        Fabric.with(new Fabric.Builder(this)
                .kits(new Crashlytics())
                .debuggable(true)
                .build());
        localeString = Locale.getDefault().toString();
        // Secondary processes of the app skip this block, so these receivers, SDKs and monitors
        // start only in the main process.
        if (isMainProcess(this)) {
            AppUtils.init(instance, AppFacts.appFlag);
            initAdsSdk();
            initInterstitialAds();
            initImageLoader();
            CallBlocker.getInstance().startBlocking();
            NotificationScheduler.start(getInstance());
            SdCardFileObserver.getInstance().startWatching();
            AppLockMonitor.getInstance().startMonitoring(); // 开启锁监控
            // Package broadcasts carry a package: data URI, so the filter must declare that scheme
            // or they would not match.
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
            filter.addDataScheme("package");
            registerReceiver(new PackageAddRemoveReceiver(), filter);

            IntentFilter wifiFilter = new IntentFilter();
            wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            registerReceiver(new WifiChangeReceiver(), wifiFilter);

            IntentFilter screenOnFilter = new IntentFilter();
            screenOnFilter.addAction(Intent.ACTION_SCREEN_ON);
            screenOnFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenOnFilter.addAction(Intent.ACTION_USER_PRESENT);
            screenOnFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
            registerReceiver(new RebootReceiver(), screenOnFilter);

            RemoteConfigManager.getInstance().fetchConfig();
            loadCountryCode();
            FirebaseEventLogger.getInstance(this).logSimpleEvent("AB_版本_01");
            scheduleActivityReport();
        }
        try {
            // Allows at most 10 concurrent requests on the shared OkHttp dispatcher. A failure
            // here is printed and reported to Crashlytics instead of stopping start-up.
            OkHttpUtils.getInstance().getOkHttpClient().dispatcher().setMaxRequests(10);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        if (isDebug()) {
            LogUtil.debugEnabled = true;
            AppConfig3.isReady = true;
        }
        initAdjust();
        // Arms the lock check so the first activity started in this process is checked.
        lockCheckPending = true;
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Counts started activities minus stopped ones. During in-app navigation the next
            // activity starts before the previous one stops, so the count reaches 0 only when the
            // app leaves the foreground. Example: A starts (1), B starts (2), A stops (1), B stops
            // (0).
            int activityCount = 0;

            @Override
            public void onActivityStarted(Activity activity) {
                isActivityForeground = true;
                activityCount++;
                // Records the last active time for SimpleActivity screens, excluding the welcome
                // screen.
                if (activity instanceof SimpleActivity && !(activity instanceof WelcomeActivity)) {
                    PrefsHelper.putLong2("sp_common_active_time", System.currentTimeMillis());
                }
                // The check runs only while armed and only if a lock password has been saved.
                if (lockCheckPending && !CollectionUtils.isEmpty(PrefsHelper.getString("app_lock_password", ""))) {
                    boolean needShowLockView = true;
                    if (activity instanceof LockActivity) {
                        LockActivity lockActivity = (LockActivity) activity;
                        // When the activity reports isLocked() as true, the lock check is treated as
                        // already satisfied. The flag is reset with setLocked(false) and no lock view is shown.
                        if (lockActivity.isLocked()) {
                            needShowLockView = false;
                            lockActivity.setLocked(false);
                            lockCheckPending = false;
                        }
                    }
                    // For a LockActivity that still needs the lock and lacks usage-access
                    // permission, the app posts the block event itself. Two cases return early
                    // instead: a listed system permission activity does nothing, and a hidden-lock
                    // match hides the lock view. Both keep the check armed and skip recordActive.
                    // Otherwise the check is disarmed. Any other activity, or one already
                    // unlocked, just hides the lock view.
                    if (needShowLockView && activity instanceof LockActivity) {
                        if (!SpecialPermission.hasUsageAccessPermission(MyApplication.getInstance())) {
                            if (AppLockConfig.systemPermissionActivities.containsKey("com.cmsecurity.lite.antivirus")) {
                                if (AppLockConfig.systemPermissionActivities.get("com.cmsecurity.lite.antivirus").get(activity.getClass().getName()) != null) {
                                    return;
                                }
                            }
                            // Class names match by substring, so a listed fragment matches any
                            // activity whose full name contains it.
                            for (String className : AppLockConfig.hiddenLockActivities) {
                                if (activity.getClass().getName().contains(className)) {
                                    AppLockHelper.postHideLockView();
                                    return;
                                }
                            }
                            // Posts the block event with this app's package and the activity's
                            // class name.
                            AppLockHelper.postBlockEvent(getPackageName(), activity.getClass().getName(), TAG);
                        }
                        lockCheckPending = false;
                    } else {
                        AppLockHelper.postHideLockView();
                    }
                }

                // Once the check is disarmed and usage access is still missing, an activity whose
                // name matches a hidden-lock entry hides the lock view and re-arms the check for
                // the next activity. A listed system permission activity returns with no action.
                // Both early returns skip recordActive.
                if (!lockCheckPending && !CollectionUtils.isEmpty(PrefsHelper.getString("app_lock_password", "")) && !SpecialPermission.hasUsageAccessPermission(MyApplication.getInstance())) {
                    if (AppLockConfig.systemPermissionActivities.containsKey("com.cmsecurity.lite.antivirus")) {
                        if (AppLockConfig.systemPermissionActivities.get("com.cmsecurity.lite.antivirus").get(activity.getClass().getName()) != null) {
                            return;
                        }
                    }
                    for (String className : AppLockConfig.hiddenLockActivities) {
                        if (activity.getClass().getName().contains(className)) {
                            AppLockHelper.postHideLockView();
                            lockCheckPending = true;
                            return;
                        }
                    }
                }
                // Reached only when none of the early returns above was taken.
                UserActiveReport.getInstance(getApplicationContext()).recordActive();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Adjust session tracking needs onResume and onPause from every activity, and
                // these callbacks supply them for all of them.
                Adjust.onResume();
                // Service starts queued from a non-Activity context run with this Activity.
                ServiceStarter.flushPendingIntents(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Adjust.onPause();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // At zero the app has gone to the background: foreground is cleared, the lock
                // check is re-armed, the lock is enabled and a background event is logged.
                activityCount--;
                if (activityCount == 0) {
                    isActivityForeground = false;
                    lockCheckPending = true;
                    AppLockHelper.enableLock();
                    FirebaseEventLogger.getInstance(getApplicationContext()).logActionEvent("MyApplication_进入后台", "MyApplication_进入后台");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                System.out.println("AppLockerApplication.onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                System.out.println("AppLockerApplication.onActivityDestroyed");
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }


        });
    }

    private void scheduleActivityReport() {
        // The report runs under a network-connected constraint, repeating every 30 minutes.
        WorkRequest reportRequest = new PeriodicWorkRequest.Builder(ReportWorker.class, 30, TimeUnit.MINUTES)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .addTag("user_acitive_report")
                .build();
        // Cancelling by tag first leaves a single periodic request under this tag, since the
        // schedule is rebuilt on every main-process start.
        WorkManager.getInstance(this).cancelAllWorkByTag("user_acitive_report");
        WorkManager.getInstance(this).enqueue(reportRequest);
    }

    /**
     * No manifest merge brings in the library's start-up provider, so WorkManager initialises
     * itself from this configuration on its first getInstance.
     */
    @NonNull
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    private void initAdjust() {
        // Adjust starts in every process, in the production environment.
        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
        Adjust.onCreate(config);
    }

    private void initImageLoader() {
        AppImageLoader.setInstance(ImageLoaderConfigBuilder.newBuilder(this)
                .setImageLoader(new AlbumImageLoader())
                .setLocale(Locale.getDefault())
                .build());
    }

    private void initInterstitialAds() {
        // The handler only logs in its callbacks. isShowable and canShow answer false for every
        // item, getIconRes returns the notice icon and items are dismissible.
        MessageRouter.getInstance(this).process(new NoticeView() {
            @Override
            public void onNoticeClicked(@NonNull NoticeItem item) {
                Log.d("回调", "showInterstitialAdCallback: ");
            }

            @Override
            public void onNoticeDismissed(@NonNull NoticeItem item) {
                Log.d("回调", "requestLoadInterstitialAd: ");
            }

            @Override
            public void bindView(@NonNull NoticeItem noticeItem, @Size int position, @NonNull FrameLayout container) {
                Log.d("回调", "showNativeAdViewCallback: ");
            }

            @Override
            public void onNoticeShown(@NonNull NoticeItem item) {
                Log.d("回调", "requestLoadNativeAd: ");
            }

            @Override
            @DrawableRes
            public int getIconRes(@NonNull NoticeItem item) {
                return R.mipmap.notice_anti;
            }

            @Override
            @Nullable
            public Icon getIcon(@NonNull NoticeItem item) {
                return null;
            }

            @Override
            public boolean isShowable(@NonNull NoticeItem item) {
                return false;
            }

            @Override
            public int getPriority(@NonNull NoticeItem item) {
                return 0;
            }

            @Override
            public boolean canShow(@NonNull NoticeItem item) {
                return false;
            }

            @Override
            public boolean isDismissible(@NonNull NoticeItem item) {
                return true;
            }

            @Override
            public void onNoticeAction(@NonNull NoticeItem item) {

            }
        }, false, false);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the attached base context, so it follows super.attachBaseContext.
        MultiDex.install(this);
    }

    /**
     * The set is created lazily on first add; a HashSet ignores an activity added twice.
     */
    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new HashSet<>();
        }
        activities.add(activity);
    }

    /**
     * No-op when nothing has been added yet.
     */
    public void removeActivity(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }

    /**
     * Built lazily on first call from the application instance, so the first call must come after
     * onCreate has stored instance. Later calls return the same component.
     */
    public static ApplicationComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = AppComponentImpl.builder()
                    .appModule(new AppModule(instance))
                    .dataModule(new NetworkModule())
                    .networkModule(new DatabaseModule())
                    .build();
        }
        return appComponent;
    }

    private void initAdsSdk() {
        // init Facebook SDK
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        AdManager.initialized = true;
        AdManager.eventLogger = FirebaseEventLogger.getInstance(this);
        // Every one of the 88 slots starts at -1; only index 1 is set below.
        AdManager.adSizes = new int[88];
        for (int i = 0; i < AdManager.adSizes.length; i++) {
            AdManager.adSizes[i] = -1;
        }

        // widthPixels / density is the width in density-independent pixels, truncated by the cast.
        // For example, 1080 px at density 3.0 gives 360, so slot 1 becomes 340.
        int bannerWidth = (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density);
        AdManager.adSizes[1] = bannerWidth - 20;

        // init AdManager
        AdManager.getInstance(getApplicationContext()).setListener(null);
        AdManager.getInstance(getApplicationContext()).setAutoLoad(false);
    }

    /**
     * Subscribes with consumers that receive this application. The public static onCountryLoaded
     * and onCountryError let code outside the class reach the private saveCountryCode and
     * logCountryError.
     */
    private void loadCountryCode() {
        getAppComponent().getCacheRepository().getCountry()
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new SuccessConsumer(this), new CountryCodeErrorConsumer(this));
    }

    /**
     * Reads the body as a string and parses it as JSON, storing only a two-letter countryCode:
     * {"countryCode":"US"} is saved and "USA" is ignored. A missing key makes getString throw a
     * JSONException, which the caller rethrows.
     */
    private void saveCountryCode(ResponseBody responseBody) throws Exception {
        String country = responseBody.string();
        Log.d(TAG, "accept: " + country);
        JSONObject jsonObject = new JSONObject(country);
        String countryCode = jsonObject.getString("countryCode");
        if (countryCode != null && countryCode.length() == 2) {
            PrefsHelper.putString("sp_local_country_code", countryCode);
        }
    }

    private void logCountryError(Throwable throwable) throws Exception {
        Log.d(TAG, "accept: throwable");
        throwable.printStackTrace();
    }

    /**
     * Finds this pid among the running processes and compares its name with the package name: the
     * main process gets true and a process named "<package>:remote" gets false. A null process
     * list counts as main, while a pid that is not found leaves the name empty and gives false.
     */
    public static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        String packageName = context.getPackageName();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = mActivityManager.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) {
                    processName = info.processName;
                    break;
                }
            }
        } else {
            processName = packageName;
        }
        return processName.equals(packageName);
    }

    /**
     * Frees Glide's memory cache, the app icon cache and the contact photo cache when the system
     * reports low memory.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
        AppsManager.getInstance().clearIconCache();
        ContactPhotoLoader.getInstance().clearCache();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Language refresh runs only in the main process, matching where AppUtils.init ran.
        if (isMainProcess(this)) {
            AppUtils.refreshLanguage();
        }
    }

    public void setLockCheckPending(boolean lockCheckPending) {
        this.lockCheckPending = lockCheckPending;
    }

    /**
     * Static bridge to the private logCountryError, rethrowing any failure unchecked.
     */
    public static void onCountryError(MyApplication application, Throwable throwable) {
        try {
            application.logCountryError(throwable);
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this outer throw never runs, but it lets the compiler
            // see that the branch ends.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Static bridge to the private saveCountryCode, so a JSON or I/O failure surfaces as the
     * original exception without a checked declaration.
     */
    public static void onCountryLoaded(MyApplication application, ResponseBody body) {
        try {
            application.saveCountryCode(body);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public boolean isDebug() {
        return false;
    }

    // Rethrows any throwable without declaring it as checked
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites and the erased cast does no check,
        // so the original throwable, checked or not, propagates as is.
        throw (T) thrown;
    }
}
