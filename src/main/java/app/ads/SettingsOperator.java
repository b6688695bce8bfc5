package app.ads;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.bs.common.app.MyApplication;
import com.bs.common.ui.service.BaseAccessibilityService;

import java.util.Locale;

/**
 * Opens system settings screens and runs the timeout that ends an automated settings action.
 */
public class SettingsOperator {
    private static final String serviceClassName = BaseAccessibilityService.class.getCanonicalName();
    public static final String TAG = "vf";
    private static CountDownHelper timer;
    private static long startTime;
    private static long lastStartTime;

    //判断是否打开了accessibility服务
    public static boolean isAccessibilityServiceEnabled(Context context) {
        if (context == null) {
            return false;
        }
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        String expectedServiceName = context.getPackageName() + "/" + serviceClassName;
        Log.d(TAG, "isAccessibilitySettingsOn: " + expectedServiceName);

        // The service list is only checked when accessibility is switched on globally. A missing
        // setting counts as off.
        if (accessibilityEnabled == 1) {
            // The enabled-services setting is a colon-separated list of "package/class" entries,
            // compared here ignoring case.
            TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
            String settingValue = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                splitter.setString(settingValue);
                while (splitter.hasNext()) {
                    String componentName = splitter.next();
                    if (componentName.equalsIgnoreCase(expectedServiceName)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static void openAccessibilitySettings(Context context) {
        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static CountDownHelper getTimer() {
        return timer;
    }

    /**
     * Opens the system app-details page for pkgName and starts the timeout on the main thread.
     * actionType 1 means clear cache and 0 means force stop.
     */
    public static void openAppDetails(String pkgName, Context context, final int actionType) {
        final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // No history and no animation, so the settings page drops out of the back stack and opens
        // without a transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.setPackage("com.android.settings");
        intent.setData(Uri.fromParts("package", pkgName, null));

        Handler handler;
        if (context != null) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            // Suppresses the transition when launching from an activity.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
            //重新计算retry
            BaseAccessibilityService.resetRetryCount();
            handler = new Handler(context.getMainLooper());
        } else {
            // With no context the page is not opened, but the timer is still started.
            handler = new Handler(MyApplication.getInstance().getMainLooper());
        }

        //在主线程启动计时器
        handler.post(new DelayedActionRunnable(actionType));
    }

    /**
     * Restarts a 2500 ms countdown ticking every 500 ms, reusing one shared timer. The previous
     * start time is kept in lastStartTime.
     */
    static void startTimer(final int actionType) {
        lastStartTime = startTime;
        startTime = System.currentTimeMillis();
        if (timer != null) {
            timer.stopTimer();
            timer.startTimer();
        } else {
            timer = new CountDownHelper(2500, 500);
            timer.stopTimer();
            timer.startTimer();
        }
        // The listener is replaced on every start, so only the latest actionType is reported on
        // timeout.
        timer.setListener(new CountDownHelper.TimerListener() {
            @Override
            public void onTimerFinished() {
                Log.e(TAG, "onTimerFinish: " + "计时器finish");
                //埋点数据，1：清除缓存，0：强制停止
                if (actionType == 1) {
                    FirebaseEventLogger.getInstance(MyApplication.getInstance()).logStringPairEvent("LOG", "", "ClearCache结果", "失败");
                } else if (actionType == 0) {
                    FirebaseEventLogger.getInstance(MyApplication.getInstance()).logStringPairEvent("LOG", "", "ForceStop结果", "失败");
                }

                //超时后结束操作
                finishOperation();

            }

            @Override
            public void onTimerTick(long millisUntilFinished) {
                Log.e(TAG, "onTimerFinish: " + "计时器tick " + millisUntilFinished);
            }
        });

    }

    /**
     * On timeout, press back when a settings or installer screen is current, or when no class is
     * known and no activity of this app is in front. Event 50 is posted either way.
     */
    private static void finishOperation() {
        if ((StringUtils.isEmpty(BaseAccessibilityService.getCurrentClassName()) && !MyApplication.isActivityForeground)
                || (!StringUtils.isEmpty(BaseAccessibilityService.getCurrentClassName()) &&
                (BaseAccessibilityService.getCurrentClassName().contains("com.android.settings") ||
                        BaseAccessibilityService.getCurrentClassName().contains("com.miui.securitycenter") ||
                        BaseAccessibilityService.getCurrentClassName().contains("com.miui.appmanager") ||
                        BaseAccessibilityService.getCurrentClassName().contains("com.android.packageinstaller")))) {

            AccessibilityServiceManager.getInstance().pressBack();
            EventBus.getDefault().post(new EventMessage<>(50));
        } else {
            //应用在前台时不按返回键
            if (!MyApplication.isActivityForeground) {
                AccessibilityServiceManager.getInstance().pressBack();
            }

            EventBus.getDefault().post(new EventMessage<>(50));
        }
    }

    public static boolean isHtcDevice() {
        String deviceName = Build.DEVICE;
        return deviceName.toLowerCase(Locale.ENGLISH).contains("htc");
    }
}
