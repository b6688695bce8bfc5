/*
 * Posts and cancels the tip notification about unsafe URLs. showUnsafeNotice builds a
 * custom-layout notification whose root view, check button and body all open
 * NotifyGotoUnSafeActivity, posts it under id 1302 and logs an event. cancelUnsafeNotice removes
 * it and logs again. Both methods set the static isShowing flag to match what they just did.
 */
package app.ads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bs.antivirus.R;
import com.bs.antivirus.service.DisplayNoticeService;
import com.bs.antivirus.ui.notice.NotifyGotoUnSafeActivity;
import com.crashlytics.android.Crashlytics;

public class UnsafeUrlNotifier {
    /**
     * Set true only after a notice has been posted without error, and false on cancel. It records
     * the calls made here, not what the system is showing now.
     */
    static public boolean isShowing = false;

    public static void showUnsafeNotice(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        // Android O and later need a channel. Creating a channel with an existing id changes
        // nothing, so doing it on every call is harmless. On these versions the LOW channel
        // importance governs, not the priority set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(DisplayNoticeService.notificationChannelId, DisplayNoticeService.notificationChannelName,
                    NotificationManager.IMPORTANCE_LOW
            );
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(context, DisplayNoticeService.notificationChannelId);
        } else {
            // Before O there are no channels, so the builder takes only the context.
            builder = new NotificationCompat.Builder(context);
        }
        Intent contentIntent;
        PendingIntent contentPendingIntent;
        try {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notifi_unsafeurl_tip);

            contentIntent = new Intent(context, NotifyGotoUnSafeActivity.class);
            // NEW_TASK allows the activity to start from a non-activity context. CLEAR_TASK clears
            // that activity's existing task first.
            contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            contentIntent.putExtra("FROM_NOTIFI", true);
            // Carries the same id, 1302, that is used for notify and cancel.
            contentIntent.putExtra("NOTIFI_ID", 1302);
            contentIntent.putExtra("from", "UnSafeUrlTIP\u901a\u77e5\u680f");
            // The current time, cast to int, serves as the request code. Each call therefore gets
            // its own PendingIntent, and FLAG_UPDATE_CURRENT cannot overwrite an earlier notice's
            // intent.
            contentPendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The same intent serves the layout root, the check button and the notification body.
            remoteViews.setOnClickPendingIntent(R.id.notifi_root, contentPendingIntent);
            //添加点击事件
            remoteViews.setOnClickPendingIntent(R.id.btn_check, contentPendingIntent);

            builder.setSmallIcon(R.mipmap.notice_anti);
            builder.setContent(remoteViews);
            builder.setContentIntent(contentPendingIntent);
            builder.setTicker("");
            builder.setDefaults(Notification.DEFAULT_SOUND);
            // PRIORITY_MAX only has an effect before O, where there is no channel importance.
            builder.setPriority(Notification.PRIORITY_MAX);

            Notification notification = builder.build();
            // Auto-cancel removes the notice once it is tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // Because the id is fixed, a second call replaces the current notice instead of adding
            // another.
            notificationManager.notify(1302, notification);
            FirebaseEventLogger.getInstance(context).logActionEvent("\u901a\u77e5\u663e\u793a_UnSafeUrl_TIP", "\u901a\u77e5\u663e\u793a_UnSafeUrlTIP");
            isShowing = true;
        } catch (Exception e) {
            // Any failure after the channel setup is only sent to Crashlytics, and isShowing keeps
            // its old value.
            Crashlytics.logException(e);
        }
    }

    public static void cancelUnsafeNotice(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1302);
        // Id 104 is cancelled as well, although this class never posts it.
        notificationManager.cancel(104);
        FirebaseEventLogger.getInstance(context).logActionEvent("UnSaFeurl_notification_TIP_\u53d6\u6d88", "\u53d6\u6d88\u901a\u77e5");
        isShowing = false;
    }

}
