/*
 * Handles taps on the app's notifications: it reads a notification type, an optional string value
 * and an auto-cancel flag from the broadcast extras, dismisses the notification whose id is the
 * type plus 100, and collapses the status bar. For the goto action it then logs an analytics event
 * and opens the screen for that type. Each launch helper starts two intents, a MainActivity built
 * by createMainIntent that clears the existing task and the target screen on top of it, so Back
 * from the target lands on the main screen. Several types share a screen: 0, 10, 12 and 13 all
 * open junk clean, and 1 and 9 both open boost. Any exception thrown while logging or launching is
 * caught and printed, so the receiver itself does not fail.
 */
package com.bs.common.ui.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bs.antivirus.ui.antivirus.activity.AntivirusScanActivity;
import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.antivirus.ui.main.activity.SecurityLevelActivity;
import com.bs.applock.ui.activity.AppLockActivity;
import com.bs.applock.ui.activity.ProtectAppActivity;
import com.bs.batterysaver.BatterySaverActivity;
import com.bs.boost.activity.BoostActivity;
import com.bs.browser.BrowserHomeActivity;
import com.bs.callblock.ui.activity.CallBlockActivity;
import com.bs.common.app.MyApplication;
import com.bs.installer.PackageVerificationActivity;
import com.bs.junkclean.ui.activity.JunkCleanActivity;
import com.bs.network_protect.UnSafeHistoryActivity;
import com.bs.photoclean.PhotoCleanActivity;
import com.bs.wifi.activity.WifiSecurityActivity;

import app.ads.AndroidSystemUtils;
import app.ads.FirebaseEventLogger;
import app.ads.PrefsHelper;
import app.ads.StringUtils;
import app.ads.UnsafeUrlNotifier;

/**
 * 功    能：通知点击广播接受者
 */
public class NotificationBroadReceiver extends BroadcastReceiver {

    /**
     * Log tag used when tracing each received broadcast.
     */
    public static final String TAG = "NotificationBroadReceiver";


    @Override
    public void onReceive(final Context context, Intent intent) {
        // The application context is used for every service lookup and activity start. Activities
        // started from a non-activity context need FLAG_ACTIVITY_NEW_TASK, which is why every
        // intent built below carries it.
        final Context ctx = MyApplication.getInstance();
        Log.d(TAG, "onReceive: " + intent.getAction());

        // A broadcast without the notificationName extra does nothing at all: no notification is
        // cancelled and no screen is opened.
        if (intent.hasExtra("notificationName")) {
            int type = intent.getIntExtra("notificationName", 0);
            String extra = intent.getStringExtra("notificationValue");
            boolean autoCancel = intent.getBooleanExtra("notificationAutoCancel", false);

            NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification ids are the type offset by 100, so a tap on type 8 cancels id 108 here.
            nm.cancel(type + 100);

            // Collapses the notification shade so the screen opened below is not hidden behind it.
            AndroidSystemUtils.collapseStatusBar(ctx);

            // Only the goto action opens a screen. The cancel action gets only the dismissal and
            // collapse done above.
            if ("com.bs.common.notification.goto".equals(intent.getAction())) {
                try {
                    switch (type) {

                        case 0:
                            FirebaseEventLogger.getInstance(ctx).logPrefixedEvent("通知栏应用卸载界面", "进入按钮");
                            launchJunkClean(ctx);
                            break;
                        case 1:
                            FirebaseEventLogger.getInstance(ctx).logPrefixedEvent("通知栏内存70界面", "进入按钮");
                            launchBoost(ctx);
                            break;
                        case 2:
                            FirebaseEventLogger.getInstance(ctx).logPrefixedEvent("通知栏新应用界面", "进入按钮");
                            launchAntivirusScanFromNotice(ctx);
                            break;
                        case 3:
                            FirebaseEventLogger.getInstance(ctx).logPrefixedEvent("通知栏发现APK界面", "进入按钮");
                            // For type 3 the string value is forwarded as the APK's absolute path.
                            launchPackageVerification(ctx, extra);
                            break;
                        case 4:
                            FirebaseEventLogger.getInstance(ctx).logPrefixedEvent("通知栏网站风险界面", "进入按钮");
                            launchUnSafeHistory(ctx);
                            break;
                        case 5:
                            FirebaseEventLogger.getInstance(ctx).logPrefixedEvent("通知栏通话拦截界面", "进入按钮");
                            // For type 5 the string value is forwarded unchanged as the block
                            // count.
                            launchCallBlock(ctx, extra);
                            break;
                        case 6:
                            FirebaseEventLogger.getInstance(ctx).logPrefixedEvent("通知栏WIFI风险界面", "进入按钮");
                            launchWifiSecurity(ctx);
                            break;
                        case 7:
                            FirebaseEventLogger.getInstance(ctx).logPrefixedEvent("通知栏电量低界面", "进入按钮");
                            launchBatterySaver(ctx);
                            break;
                        case 8:
                            FirebaseEventLogger.getInstance(ctx).logPrefixedEvent("通知栏杀毒回归界面", "进入按钮");
                            // Also cancels id 102, which is the id a type 2 notification would
                            // have (2 + 100), so both antivirus prompts disappear together.
                            nm.cancel(102);
                            launchAntivirusScan(ctx);
                            break;
                        case 9: {
                            FirebaseEventLogger.getInstance(ctx).logPrefixedEvent("通知栏电池消耗提醒界面", "进入按钮");
                            launchBoost(ctx);
                        }
                        break;
                        case 10:
                            FirebaseEventLogger.getInstance(ctx).logPrefixedEvent("通知栏文件清理界面", "进入按钮");
                            launchJunkClean(ctx);
                            break;

                        case 11:
                            FirebaseEventLogger.getInstance(ctx).logPrefixedEvent("通知栏安全等级界面", "进入按钮");
                            launchSecurityLevel(ctx);
                            break;
                        case 12:
                            FirebaseEventLogger.getInstance(ctx).logPrefixedEvent("通知栏新照片界面", "进入按钮");
                            launchJunkCleanForPhotos(ctx);
                            break;
                        case 13:
                            FirebaseEventLogger.getInstance(ctx).logPrefixedEvent("通知栏垃圾清理界面", "进入按钮");
                            launchJunkCleanFromNotice(ctx);
                            break;
                        case 14:
                            FirebaseEventLogger.getInstance(ctx).logPrefixedEvent("照片清理功能提醒通知", "进入按钮");
                            launchPhotoClean(ctx);
                            break;
                        case 15:
                            FirebaseEventLogger.getInstance(ctx).logPrefixedEvent("浏览器功能提醒通知", "进入按钮");
                            launchBrowserHome(ctx);
                            break;
                        case 16:
                            FirebaseEventLogger.getInstance(ctx).logPrefixedEvent("AppLock功能提醒通知", "进入按钮");
                            launchAppLock(ctx);
                            break;
                        // Unknown types are still dismissed above, but no screen is opened.
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // The notification has already been cancelled at this point, so a failed
                    // launch leaves nothing on screen and opens nothing.
                    e.printStackTrace();
                }
            } else if ("com.bs.common.notification.cancel".equals(intent.getAction())) {
            }
        }
    }

    /**
     * Opens one of two lock screens on top of a fresh main screen, chosen by whether an app-lock
     * password is stored.
     */
    private void launchAppLock(Context ctx) {
        Intent mainIntent = createMainIntent(ctx);
        Intent locker;

        //判断是否设置应用锁
        String appLocker = PrefsHelper.getString("app_lock_password", null);
        // A missing (null) or empty stored password both count as not set, and lead to
        // ProtectAppActivity.
        boolean isEmpty = StringUtils.isEmpty(appLocker);

        if (isEmpty) {
            locker = new Intent(ctx, ProtectAppActivity.class);
        } else {
            locker = new Intent(ctx, AppLockActivity.class);
        }
        locker.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intents are started as one stack in array order: MainActivity first, then the lock
        // screen above it.
        ctx.startActivities(new Intent[]{ mainIntent, locker });
    }

    /**
     * Same two-intent stack pattern as the other helpers, with the browser home screen on top.
     */
    private void launchBrowserHome(Context ctx) {
        Intent mainIntent = createMainIntent(ctx);
        Intent browserIntent = new Intent(ctx, BrowserHomeActivity.class);
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivities(new Intent[]{ mainIntent, browserIntent });

    }

    /**
     * Opens the photo clean screen above a fresh main screen.
     */
    private void launchPhotoClean(Context ctx) {
        Intent mainIntent = createMainIntent(ctx);
        Intent cleanIntent = new Intent(ctx, PhotoCleanActivity.class);
        cleanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivities(new Intent[]{ mainIntent, cleanIntent });
    }

    /**
     * Opens the Wi-Fi security screen above a fresh main screen.
     */
    private void launchWifiSecurity(Context ctx) {
        Intent mainIntent = createMainIntent(ctx);
        Intent batteryIntent = new Intent(ctx, WifiSecurityActivity.class);
        batteryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivities(new Intent[]{ mainIntent, batteryIntent });
    }

    /**
     * Delegates to launchJunkClean, so type 13 behaves exactly like types 0 and 10.
     */
    private void launchJunkCleanFromNotice(Context ctx) {
        launchJunkClean(ctx);
    }

    /**
     * Delegates to launchJunkClean, so type 12 opens junk clean, not the photo clean screen used
     * by type 14.
     */
    private void launchJunkCleanForPhotos(Context ctx) {
        launchJunkClean(ctx);
    }

    private void launchSecurityLevel(Context ctx) {
        Intent mainIntent = createMainIntent(ctx);
        Intent junkIntent = new Intent(ctx, SecurityLevelActivity.class);
        junkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivities(new Intent[]{ mainIntent, junkIntent });
    }

    /**
     * Opens the antivirus scan without the FROM_NOTIFI extra. This is the difference from
     * launchAntivirusScanFromNotice, which type 2 uses.
     */
    private void launchAntivirusScan(Context ctx) {
        Intent mainIntent = createMainIntent(ctx);
        Intent virusIntent = new Intent(ctx, AntivirusScanActivity.class);
        virusIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivities(new Intent[]{ mainIntent, virusIntent });

    }

    private void launchBatterySaver(Context ctx) {
        Intent mainIntent = createMainIntent(ctx);

        Intent batteryIntent = new Intent(ctx, BatterySaverActivity.class);
        // setFlags on a freshly created intent has the same effect as the addFlags used elsewhere,
        // because no flags are set before it.
        batteryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivities(new Intent[]{ mainIntent, batteryIntent });
    }

    /**
     * count is the raw notificationValue string and can be null when the extra was absent. It is
     * passed along with from=notification.
     */
    private void launchCallBlock(Context ctx, String count) {
        Intent mainIntent = createMainIntent(ctx);

        Intent callblockIntent = new Intent(ctx, CallBlockActivity.class);
        callblockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        callblockIntent.putExtra("from", "notification");
        callblockIntent.putExtra("blockCount", count);
        ctx.startActivities(new Intent[]{ mainIntent, callblockIntent });
    }

    private void launchUnSafeHistory(Context ctx) {
        // Asks UnsafeUrlNotifier to cancel its own notice before the history screen opens.
        UnsafeUrlNotifier.cancelUnsafeNotice(ctx);
        Intent mainIntent = createMainIntent(ctx);

        Intent unSafeIntent = new Intent(ctx, UnSafeHistoryActivity.class);
        unSafeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivities(new Intent[]{ mainIntent, unSafeIntent });
    }

    /**
     * caseID holds the notificationValue string and becomes the AbsolutePath extra read by the
     * verification screen.
     */
    private void launchPackageVerification(Context ctx, String caseID) {
        Intent mainIntent = createMainIntent(ctx);

        Intent pvIntent = new Intent(ctx, PackageVerificationActivity.class);
        pvIntent.putExtra("AbsolutePath", caseID);
        pvIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivities(new Intent[]{ mainIntent, pvIntent });
    }

    private void launchJunkClean(Context ctx) {
        Intent mainIntent = createMainIntent(ctx);
        Intent junkIntent = new Intent(ctx, JunkCleanActivity.class);
        junkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivities(new Intent[]{ mainIntent, junkIntent });
    }

    private void launchBoost(Context ctx) {
        Intent mainIntent = createMainIntent(ctx);
        Intent boostIntent = new Intent(ctx, BoostActivity.class);
        boostIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivities(new Intent[]{ mainIntent, boostIntent });
    }

    /**
     * Marks the scan with FROM_NOTIFI=true so the scan screen can tell it was opened from the
     * new-app notification.
     */
    private void launchAntivirusScanFromNotice(Context ctx) {
        Intent mainIntent = createMainIntent(ctx);
        Intent appInstallIntent = new Intent(ctx, AntivirusScanActivity.class);
        appInstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appInstallIntent.putExtra("FROM_NOTIFI", true);
        ctx.startActivities(new Intent[]{ mainIntent, appInstallIntent });
    }

    /**
     * Builds a new bottom-of-stack intent on each call. CLEAR_TASK only works together with
     * NEW_TASK, and together they wipe the app's existing task so MainActivity becomes its root.
     */
    private Intent createMainIntent(Context ctx) {
        Intent mainIntent = new Intent(ctx, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return mainIntent;
    }
}
