/*
 * Long-running service that keeps a persistent foreground notification with shortcut buttons and
 * listens for battery changes. onCreate stores the service in the static instance field, registers
 * a BatteryReceiver and, above Lollipop, starts UrlDetector. Each onStartCommand reads the
 * sp_is_residentnotification preference and either shows the notification through startForeground
 * or removes it with stopForeground. onDestroy starts the service again before it unregisters the
 * receiver, and START_STICKY asks the system to recreate the service after it is killed.
 */
package com.bs.antivirus.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bs.antivirus.R;
import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.antivirus.ui.notice.NotifiGotoAppManagerActivity;
import com.bs.antivirus.ui.notice.NotificityCloseAntiActivity;
import com.bs.antivirus.ui.notice.NotificityGotoAntiActivity;
import com.bs.antivirus.ui.notice.NotificityGotoBoostActivity;
import com.bs.antivirus.ui.notice.NotificityGotoCleanActivity;
import com.bs.common.ui.receiver.BatteryReceiver;

import app.ads.IntentUtil;
import app.ads.PrefsHelper;
import app.ads.UrlDetector;

public class DisplayNoticeService extends Service {

    /**
     * The channel id and name are passed to NotificationChannel on Android O and later, and the
     * same id is given to the builder.
     */
    public static String notificationChannelId = "notification_always";
    public static String notificationChannelName = "notification_always_name";
    /**
     * Set in onCreate so other code can reach the running service; onDestroy does not clear it.
     */
    public static DisplayNoticeService instance;
    private BatteryReceiver batteryReceiver;

    public DisplayNoticeService() {
    }

    /**
     * Binding is not supported: throwing null raises a NullPointerException on any bind attempt.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerBatteryReceiver();
        // SDK_INT must be strictly greater than LOLLIPOP, so UrlDetector starts only on API 22 and
        // above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //监听url黑名单的服务
            UrlDetector.getInstance().start11();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //启动自己拉活自己
        Intent intent = new Intent(this, DisplayNoticeService.class);
        // A new start request is sent while the service is being destroyed, so the service comes
        // back after it is stopped; this happens before the receiver is unregistered.
        IntentUtil.startIntentSafely(this, intent);
        // Pairs with the registration in onCreate; leaving the receiver registered would leak it.
        unregisterReceiver(batteryReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it recreates a sticky service, and in that case the
        // notification state is left unchanged.
        if (intent != null) {
            boolean isnotice = PrefsHelper.getBoolean("sp_is_residentnotification", false);
            if (isnotice) {
                showNotification(this, this, false);
            } else {
                cancelNotification(this, this);
            }
        }
        // START_STICKY makes the system recreate the service after it is killed and call
        // onStartCommand again with a null intent.
        return Service.START_STICKY;
    }


    /**
     * @description 实例化BatteryReceiver并注册
     */
    private void registerBatteryReceiver() {
        //手动注册广播
        IntentFilter intentFilter = new IntentFilter();
        // ACTION_BATTERY_CHANGED is only delivered to receivers registered in code, which is why
        // the receiver is registered here and not in the manifest.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();
        registerReceiver(batteryReceiver, intentFilter);
    }


    /**
     * @param context，application Context
     * @param service，模拟的Service，用来控制使notification保持前台显示
     * @description 展示系统通知栏常驻的notification
     */
    public static void showNotification(Context context, Service service, boolean cancelOngoing) {
        // Builds the notification from the remote layout and makes it the foreground notification
        // of the given service. Calling this again replaces the notification with id 2184.
        NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        // Android O and later need a channel; creating one that already exists with the same id
        // does nothing new, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(
                        notificationChannelId, notificationChannelName, NotificationManager.IMPORTANCE_LOW));
            builder = new NotificationCompat.Builder(context,notificationChannelId);
        }else {
            builder = new NotificationCompat.Builder(context);
        }

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.remote) ;

        views.setOnClickPendingIntent(R.id.noti_anti, PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT));

        // Each button opens one feature screen and carries a "from" extra that marks the resident
        // notification as the source. All buttons use request code 0, and each PendingIntent is
        // still distinct because each targets a different activity class.
        views.setOnClickPendingIntent(R.id.noti_anti, PendingIntent.getActivity(context, 0, new Intent(context, NotificityGotoAntiActivity.class).putExtra("from", "常驻通知栏"), PendingIntent.FLAG_CANCEL_CURRENT));
        views.setOnClickPendingIntent(R.id.noti_boost, PendingIntent.getActivity(context, 0, new Intent(context, NotificityGotoBoostActivity.class).putExtra("from", "常驻通知栏"), PendingIntent.FLAG_CANCEL_CURRENT));
        views.setOnClickPendingIntent(R.id.noti_junk, PendingIntent.getActivity(context, 0, new Intent(context, NotificityGotoCleanActivity.class).putExtra("from", "常驻通知栏"), PendingIntent.FLAG_CANCEL_CURRENT));
        views.setOnClickPendingIntent(R.id.noti_appmanager, PendingIntent.getActivity(context, 0, new Intent(context, NotifiGotoAppManagerActivity.class).putExtra("from", "常驻通知栏"), PendingIntent.FLAG_CANCEL_CURRENT));
        views.setOnClickPendingIntent(R.id.noti_close, PendingIntent.getActivity(context, 0, new Intent(context, NotificityCloseAntiActivity.class).putExtra("from", "常驻通知栏"), PendingIntent.FLAG_CANCEL_CURRENT));
        // On Android O and later the channel's IMPORTANCE_LOW decides how the notification is
        // shown, not this priority.
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setSmallIcon(R.mipmap.notice_anti);
        builder.setContent(views);
        Notification notification = builder.build();
        // After these four lines the flags are exactly ONGOING_EVENT, NO_CLEAR and
        // FOREGROUND_SERVICE, so clear-all does not remove the notification.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
        // cancelNotification cancels the same id 2184, so both values must change together.
        service.startForeground(2184, notification);
    }

    /**
     * Removes the persistent notification and takes the service out of the foreground; a null
     * service makes it return without doing anything.
     */
    public static void cancelNotification(Context mContext, DisplayNoticeService notificationService) {
        if (notificationService == null) {
            return;
        }
        NotificationManager mNotificationManager = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(2184);
        // Passing true also removes the notification tied to the service's foreground state.
        notificationService.stopForeground(true);
    }
}
