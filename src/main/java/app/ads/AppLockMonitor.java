/*
 * Polls the foreground app every 200 ms and decides whether to show or hide a full-screen lock
 * overlay. It is a lazily created singleton tied to the application context. On each tick it reads
 * the newest move-to-foreground usage event, or the top running task before API 21, and passes it
 * to handleForeground. That method compares the result with the remembered currentPackage and
 * currentActivity and publishes block or hide messages on the event bus. Those messages, along
 * with outside control messages, come back through subscribeEvents into handleEvent, which owns
 * the overlay view, the lockEnabled and pendingHide flags, and the per-package relock timers.
 */
package app.ads;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bs.antivirus.R;
import com.bs.applock.ui.receiver.RebootReceiver;
import com.bs.applock.ui.widget.AppLockView;
import com.bs.common.app.MyApplication;
import com.crashlytics.android.Crashlytics;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * 负责监控前台应用并切换锁屏界面
 *
 * 独立类，懒加载单例模式
 * 通过事件总线接收控制事件
 *
 */
public class AppLockMonitor {
    /**
     * Used as the "from" value of block events raised for this app's own activities.
     */
    public static final String TAG = "jz";
    private static AppLockMonitor instance;

    private Field processStateField;
    //当前打开应用的包名
    private String currentPackage;
    //当前打开应用的Activity的名称
    private String currentActivity;

    private Context mContext;

    //悬浮view的窗口类型
    private int overlayType;
    /**
     * Holds every subscription this monitor starts: the event bus, the polling stream, the
     * launcher query and the relock timers. It is created on the first add.
     */
    private CompositeDisposable mCompositeDisposable;
    //Android21 以上使用
    private UsageStatsManager usageStatsManager;
    /**
     * Packages that answer the HOME intent. loadLauncherApps fills this asynchronously, so it is
     * empty until that query has run.
     */
    private HashSet<String> launcherPackages = new HashSet<>();

    /**
     * Handle of the 200 ms polling stream. When it is null or disposed, polling is stopped;
     * startPolling checks this before creating a new stream.
     */
    private Disposable monitorDisposable;
    //进入系统权限界面时是否需要隐藏锁屏view
    private boolean pendingHide = false;
    /**
     * Set by bus code 22. When false, foreground events from this app itself are ignored.
     */
    private boolean lockEnabled = true;

    /**
     * Per-package relock countdowns started by code 17. While a package has an entry, switching to
     * it shows a toast instead of the lock screen.
     */
    private Hashtable<String, Disposable> relockTimers = new Hashtable<String, Disposable>();

    /**
     * Added to the window manager once, then switched between VISIBLE and GONE. It is null until
     * the first block event, and also stays null if adding it failed.
     */
    private AppLockView lockView;

    /**
     * Subscribes to the bus, fixes the overlay window type and starts the asynchronous launcher
     * query. Polling does not start here.
     */
    private AppLockMonitor(Context context) {
        this.mContext = context;

        if (Build.VERSION.SDK_INT >= 21) {
            try {
                processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }

        subscribeEvents();
        initOverlayType();
        loadLauncherApps();
    }

    /**
     * Double-checked lazy creation under the class lock. It always uses the application context,
     * so the singleton holds no activity.
     */
    public static AppLockMonitor getInstance() {
        if (instance == null) {
            synchronized (AppLockMonitor.class) {
                if (instance == null) {
                    final Context context = MyApplication.getInstance();
                    instance = new AppLockMonitor(context);
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when no password is stored. Setting currentPackage to this app means the first
     * poll that sees another app counts as a change and decides between lock and hide.
     */
    public void startMonitoring() {
        // 密码为空 ：未设置锁屏密码 不进行监控
        String password = PrefsHelper.getString("app_lock_password", "");
        if (!StringUtils.isEmpty(password)) {
            currentPackage = mContext.getPackageName();
            startPolling();
        }
    }

    /**
     * Disposes only the polling stream. The bus subscription and relock timers stay alive, so code
     * 21 can restart polling later.
     */
    public void stopMonitoring() {
        if (monitorDisposable != null && !monitorDisposable.isDisposed()) {
            monitorDisposable.dispose();
        }
    }

    /**
     * Checks the password again because code 21 reaches here without going through
     * startMonitoring. It creates a stream only when none is running, so repeated calls never
     * stack pollers.
     */
    private void startPolling() {
        String password = PrefsHelper.getString("app_lock_password", "");
        if (!StringUtils.isEmpty(password)) {
            if (monitorDisposable == null || monitorDisposable.isDisposed()) {
                // onBackpressureDrop discards ticks that arrive while earlier ones are still
                // pending, so checks never queue up. The check runs in doOnNext; the subscriber
                // only receives the result or an error.
                monitorDisposable = Flowable.interval(200L, TimeUnit.MILLISECONDS)
                        .onBackpressureDrop()
                        .doOnNext(new MonitorTickConsumer(AppLockMonitor.this))
                        .compose(RxSchedulers.<Long>ioToMainTransformer())
                        .subscribe(EmptyLongConsumer.instance, MonitorErrorConsumer.instance);
                addDisposable(monitorDisposable);
            }
        }
    }

    void onTick(Long count) throws Exception {
        checkForegroundApp();
    }

    /**
     * checkForegroundApp catches Exception itself, so only other throwables reach this error path.
     * After an error the stream ends and counts as disposed, which lets startPolling create a new
     * one.
     */
    static void logError(Throwable e) throws Exception {
        Crashlytics.logException(e);
    }

    /**
     * 检查前台 Activity.
     */
    private void checkForegroundApp() {
        List<ActivityManager.RunningTaskInfo> runningTasks = null;
        UsageEvents events = null;
        UsageEvents.Event ev = null;
        SortedMap<Long, UsageEvents.Event> smap = null;
        String pkgName = null;
        String className = null;

        try {
            // If the usage query returns no foreground events, pkgName stays null and the tick
            // makes no decision, so the last lock or hide state stands.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                long start;
                long end;
                if (usageStatsManager == null) {
                    usageStatsManager = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
                }
                end = System.currentTimeMillis();

                // We get usage stats for the last 5 seconds
                start = end - 5000;
                if (usageStatsManager != null) {
                    // Queries from 5 s before now to 1 s after now. For example, now = 10000 gives
                    // the range 5000 to 11000.
                    events = usageStatsManager.queryEvents(start, end + 1000);
                }

                // Keyed by timestamp, so lastKey() is the newest foreground event. Two events in
                // the same millisecond keep only the later one read.
                smap = new TreeMap<Long, UsageEvents.Event>();
                if (events != null && events.hasNextEvent()) {
                    do {
                        ev = new UsageEvents.Event();
                        events.getNextEvent(ev);
                        // 1: 切换到前台的事件
                        if (1 == ev.getEventType()) {
                            smap.put(ev.getTimeStamp(), ev);
                        }
                    } while (events.hasNextEvent());
                    if (!smap.isEmpty()) {
                        ev = smap.get(smap.lastKey());
                        if (ev != null) {
                            pkgName = ev.getPackageName();
                            className = ev.getClassName();
                        }
                    }
                }
            } else {
                ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    runningTasks = activityManager.getRunningTasks(1);
                }
                if (runningTasks != null && runningTasks.size() > 0) {
                    pkgName = runningTasks.get(0).topActivity.getPackageName();
                    className = runningTasks.get(0).topActivity.getClassName();
                }
            }

            if (className != null && pkgName != null) {
                // Listed system permission screens skip all lock logic, so granting a permission
                // is not interrupted. If code 16 armed a hide, the overlay is hidden once here.
                // currentPackage is not updated for these screens.
                if (AppLockConfig.systemPermissionActivities.containsKey(pkgName)) {
                    if (AppLockConfig.systemPermissionActivities.get(pkgName).get(className) != null) {
                        if (pendingHide) {
                            AppLockHelper.postHideLockView();
                            pendingHide = false;
                        }
                        return;
                    }
                }
                handleForeground(pkgName, className);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 处理前台应用
     * @param pkgName 应用包名
     * @param className activity类名
     */
    private void handleForeground(String pkgName, String className) {
        // Read on every call, so changes to the locked list take effect on the next tick.
        String[] lockedPackages = PrefsHelper.getLockedPackages();

        // This app's own activities are judged by substring matches against the AppLockConfig
        // lists. The new package and activity are recorded unless the lock is disabled or a
        // keep-lock activity is showing.
        if (pkgName.equals(mContext.getPackageName())) {
            if (!lockEnabled) {
                return;
            }

            // Keep-lock activities return before state is recorded. Leaving one of them is
            // therefore compared with the activity seen before it.
            for (String pc : AppLockConfig.keepLockActivities) {
                if (className.contains(pc)) {
                    return;
                }
            }

            // Arriving from another app, an app-lock activity raises the lock. If the activity
            // also matches a hidden-lock entry, the hide wins.
            if (!pkgName.equals(currentPackage)) {
                boolean applock = false;
                for (String ac : AppLockConfig.appLockActivities) {
                    if (className.contains(ac)) {
                        applock = true;
                        break;
                    }
                }

                boolean hidden = false;
                for (String hac : AppLockConfig.hiddenLockActivities) {
                    if (className.contains(hac)) {
                        hidden = true;
                        break;
                    }
                }

                if (hidden) {
                    AppLockHelper.postHideLockView();
                } else if (applock) {
                    AppLockHelper.postBlockEvent(pkgName, className, TAG);
                }
            } else if (!className.equals(currentActivity) && currentActivity != null) {
                boolean lock;
                boolean from_other_activity = false;
                boolean applock = false;
                for (String ac : AppLockConfig.appLockActivities) {
                    if (className.contains(ac)) {
                        applock = true;
                        break;
                    }
                }
                lock = applock;

                // Going from one app-lock activity to another does not relock, unless the previous
                // activity is also hidden-lock. Example: the previous activity matches both an
                // app-lock and a hidden entry, and the new one matches an app-lock entry.
                // from_other_activity becomes true and lock false, then the hidden match sets lock
                // back to true, so the lock shows.
                if (lock) {
                    for (String ac : AppLockConfig.appLockActivities) {
                        if (currentActivity.contains(ac)) {
                            from_other_activity = true;
                            break;
                        }
                    }
                    lock = !from_other_activity;

                    if (!lock) {
                        for (String ac : AppLockConfig.hiddenLockActivities) {
                            if (currentActivity.contains(ac)) {
                                lock = true;
                                break;
                            }
                        }
                    }
                }

                // Entering a hidden-lock activity always hides the overlay, even when lock is
                // true.
                boolean cancel_lock = false;
                for (String ac : AppLockConfig.hiddenLockActivities) {
                    if (className.contains(ac)) {
                        cancel_lock = true;
                        break;
                    }
                }

                if (cancel_lock) {
                    AppLockHelper.postHideLockView();
                } else if (lock) {
                    AppLockHelper.postBlockEvent(pkgName, className, TAG);
                }
            }

            currentPackage = pkgName;
            currentActivity = className;
            return;
        }

        // 当前应用是否与当前包名相同
        if (TextUtils.equals(pkgName, currentPackage)) {
            return;
        }

        // 启动界面返回桌面
        if (launcherPackages.contains(pkgName) && lockView != null) {
            if (lockView.fadedOut) {
                lockView.fadedOut = false;
                if (TextUtils.equals(currentPackage, mContext.getPackageName())) {
                   return;
                }
            }
        }

        // 从指纹解锁界面切换过来
        if (TextUtils.equals(currentPackage, mContext.getPackageName()) && TextUtils.equals(currentActivity, "FingerprintBaseActivity")){
            String tempPackage = currentPackage;
            currentPackage = pkgName;
            currentActivity = className;

            boolean locked = false;
            for (String s : lockedPackages) {
                if (s.equals(pkgName)) {
                    locked = true;
                    break;
                }
            }

            if (!locked) {
                AppLockHelper.postHideLockView();
            } else if (lockView != null && !TextUtils.equals(tempPackage, pkgName)) {
                lockView.setNowPackageName(pkgName);
            }
            return;
        }

        // State is recorded before the relock check, so the toast shows once per switch and not on
        // every tick.
        currentPackage = pkgName;
        currentActivity = className;

        // When a relock time is set and the package's code 17 countdown is still running, the app
        // stays open. Only the toast appears and no lock is raised.
        if (PrefsHelper.getInt("re-lock_time", 0) > 0) {
            // 已设置重新锁定时间且该应用仍在计时中
            if (relockTimers.containsKey(pkgName)) {
                // The poll runs off the main thread, where no toast can be made.
                AndroidSchedulers.mainThread().scheduleDirect(() -> ToastUtil.showSingleToast(mContext, mContext.getResources().getString(R.string.re_lock_screen_off)));
                return;
            }
        }

        boolean locked = false;
        for (String s : lockedPackages) {
            if (s.equals(pkgName)) {
                locked = true;
                break;
            }
        }

        // Locked packages raise the overlay and any other app hides it. For example, switching
        // from a locked app to an unlocked one removes the lock.
        if (locked) {
            AppLockHelper.postBlockEvent(pkgName, className, "AppLockView");
        } else {
            AppLockHelper.postHideLockView();
        }
    }

    /**
     * 异步加载桌面应用的包名
     */
    private void loadLauncherApps() {
        // A zero-delay timer runs the HOME intent query through the stream instead of inline in
        // the constructor.
        addDisposable(Flowable.timer(0L, TimeUnit.MILLISECONDS)
                .doOnNext(new HomeAppsConsumer(AppLockMonitor.this))
                .onBackpressureDrop()
                .compose(RxSchedulers.<Long>ioToMainTransformer())
                .subscribe());
    }

    /**
     * 获取在桌面应用的包名
     */
    final void queryLauncherPackages(Long tick) throws Exception {
        // Collects every package that resolves ACTION_MAIN with CATEGORY_HOME. Entries are only
        // ever added, never removed.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> infos = mContext.getPackageManager().queryIntentActivities(intent, 0);
        if (infos != null) {
            for (ResolveInfo info : infos) {
                launcherPackages.add(info.activityInfo.packageName);
            }
        }
    }

    /**
     * 订阅事件总线上的锁屏控制事件
     */
    private void subscribeEvents() {
        // Drops bus messages that arrive faster than they are handled. Each message reaches
        // handleEvent through EventConsumer.
        Disposable disposable = AppLockEventBus.getInstance().observe(BusMessage.class)
                .onBackpressureDrop()
                .compose(RxSchedulers.<BusMessage>ioToMainTransformer())
                .subscribe(new EventConsumer(AppLockMonitor.this));
        addDisposable(disposable);
    }

    void handleEvent(BusMessage message) throws Exception {
        int what = message.what;
        switch (what) {
            // Code 20 resets state and removes the poll from the container.
            // CompositeDisposable.remove also disposes it, so polling stops until code 21 or
            // startMonitoring.
            case 20:
                clearState();
                removeDisposable(monitorDisposable);
                break;
            case 15:
                Bundle bundle = message.mBundle;
                if (bundle != null) {
                    currentPackage = bundle.getString("package");
                    currentActivity = bundle.getString("activity");
                }
                break;
            // Code 16 arms a one-shot hide that runs when a listed system permission screen is
            // seen.
            case 16:
                boolean hide = message.flag;
                pendingHide = hide;
                break;
            case 19:
                if (lockView != null && lockView.isShown()){
                    AppLockHelper.hideView(lockView);
                    pendingHide = false;
                }
                break;
            // Code 18 creates the overlay on first use. If adding it failed, it stays null and
            // creation is tried again on the next block.
            case 18:
                Bundle bundle2 = message.mBundle;
                if (bundle2 != null) {
                    String packageName = bundle2.getString("key_block_app");
                    bundle2.getString("key_block_activity");

                    if (lockView == null) {
                        lockView = createLockView();
                    }
                    if (lockView != null) {
                        // If the overlay is hidden, it is shown for the package and the current
                        // time is stored in prefs. If it is already visible, it is only retargeted
                        // when the package differs from currentPackage.
                        if (lockView.getVisibility() != View.VISIBLE) {
                            if (!StringUtils.isEmpty(packageName)) {
                                currentPackage = packageName;
                            }
                            lockView.setNowPackageName(packageName);
                            lockView.setVisibility(View.VISIBLE);
                            PrefsHelper.putLong2("sp_app_lock_is_over", System.currentTimeMillis());
                        } else if (packageName != null && !TextUtils.equals(currentPackage, packageName)) {
                            lockView.setNowPackageName(packageName);
                        }
                    }
                }
                break;
            case 21:
                // Code 21 resumes polling unless the screen is reported off.
                if (!RebootReceiver.screenOff){
                    startPolling();
                }
                break;
            case 22:
                lockEnabled = message.flag;
                break;
            // Code 17 starts a countdown of re-lock_time minutes for another app and replaces any
            // countdown already running for it. For example, with re-lock_time 5, switching back
            // within 5 minutes shows the toast instead of the lock.
            case 17:
                String pkg = (String) message.obj;
                if (!StringUtils.isEmpty(pkg) && !pkg.equals(mContext.getPackageName())) {
                    int wait_time = PrefsHelper.getInt("re-lock_time", 0);
                    if (wait_time > 0) {
                        if (relockTimers != null && relockTimers.containsKey(pkg)) {
                            relockTimers.get(pkg).dispose();
                        }
                        Disposable disposable = Flowable.timer(wait_time, TimeUnit.MINUTES)
                                .doOnNext(new ExpiredRelockConsumer(AppLockMonitor.this, pkg))
                                .compose(RxSchedulers.<Long>ioToMainTransformer())
                                .subscribe();
                        relockTimers.put(pkg, disposable);
                    }
                }
                break;
        }
    }

    static void onIdleTick(Long tick) throws Exception {
    }

    /**
     * Runs when a relock countdown ends. Removing the entry lets handleForeground lock the package
     * again.
     */
    final void removeRelockTimer(String key, Long tick) throws Exception {
        relockTimers.remove(key);
    }

    /**
     * Builds a full-screen, portrait, transparent overlay of the chosen type and adds it hidden.
     * Returns null if the window manager rejects the view.
     */
    private AppLockView createLockView() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, overlayType,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSPARENT);
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        params.gravity = Gravity.CENTER;

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        AppLockView view = null;

        view = new AppLockView(mContext);
        view.setVisibility(View.GONE);
        try {
            windowManager.addView(view, params);
        } catch (Exception e) {
            e.printStackTrace();
            view = null;
        }
        return view;
    }

    /**
     * Every relock timer is disposed before the map is cleared, so no countdown fires later.
     * currentActivity becomes empty rather than null.
     */
    private void clearState() {
        for (Disposable subscription : relockTimers.values()) {
            subscription.dispose();
        }
        relockTimers.clear();

        currentPackage = null;
        currentActivity = "";
    }

    private void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * A null disposable is ignored. Without a container, the disposable is disposed directly so it
     * still stops.
     */
    private void removeDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.remove(disposable);
        } else {
            disposable.dispose();
        }
    }

    // 根据 ROM 和系统版本选择悬浮窗类型
    private void initOverlayType() {
        // From API 26 every ROM gets TYPE_APPLICATION_OVERLAY. Below that, MIUI gets TYPE_TOAST
        // and other ROMs get TYPE_SYSTEM_ALERT.
        overlayType = WindowManager.LayoutParams.TYPE_TOAST;
        if (MiuiChecker.isMiui()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                overlayType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                overlayType = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                overlayType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                overlayType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        }
    }
}
