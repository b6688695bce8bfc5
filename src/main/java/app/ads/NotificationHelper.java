/*
 * Decides whether a reminder of a given type may be posted right now and, if so, posts it as a
 * custom-layout notification. showNotification asks buildNotification for a Notification.
 * buildNotification takes a template from the static beans table through the gates in
 * getNotificationBean, fills the title text, wires goto and cancel broadcasts, and creates a
 * channel for that type. The gates read PrefsHelper flags, the install time, the times of recent
 * actions and a frequency check for each type; a null at any stage means nothing is posted.
 * Templates are shared mutable objects, so each call that sets a message overwrites the text left
 * by the previous call.
 */
package app.ads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.SparseArray;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.bs.antivirus.R;
import com.bs.common.ads.AdCustomControl;
import com.bs.common.app.MyApplication;
import com.bs.common.bean.notification.NotificationBean;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * Process-wide singleton; callers reach it only through getInstance, and all its state besides the
 * template table belongs to that one instance.
 */
public class NotificationHelper {

    /**
     * Templates indexed by type id 0 to 16. There is one object per type for the whole process,
     * and it is handed out directly, so a setMessage on the returned bean changes what later calls
     * see until they set it again.
     */
    private static final SparseArray<NotificationBean> beans = new SparseArray<>();

    /**
     * Source of the random figures used in titles when a caller passes an empty value; created
     * once with the singleton.
     */
    private Random random;

    static {
        // Notification templates keyed by notification type id
        beans.put(0,
                new NotificationBean(R.drawable.noti_app_remove, R.string
                        .noti_app_remove, R.string.clean_small, 0, 0, null));
        beans.put(1,
                new NotificationBean(R.drawable.noti_ram_over, R.string.noti_ram_over, R.string
                        .boost_small, 0, 1, null));
        beans.put(2,
                new NotificationBean(R.drawable.noti_app_install, R.string.noti_app_install, R
                        .string.scan, 0, 2, null));
        beans.put(3,
                new NotificationBean(R.drawable.noti_apk_new, R.string.noti_apk_add, R.string
                        .scan, 0, 3, null));
        beans.put(4,
                new NotificationBean(R.drawable.noti_websit_dangrous, R.string.unsafe_notify_title,
                        R.string
                                .check, 0, 4, null));
        beans.put(5,
                new NotificationBean(R.drawable.noti_call_block, R.string.noti_call_block, R
                        .string.details, 0, 5, null));
        beans.put(6,
                new NotificationBean(R.drawable.noti_wifi_connect, R.string.wifi_connect_title_new,
                        R.string
                                .detect, 0, 6, null));
        beans.put(7,
                new NotificationBean(R.drawable.noti_battery_low, R.string.noti_battery_low, R
                        .string.boost_small, 0, 7, null));
        // Ids 8 to 16, whose third argument is 1 or 2 rather than 0, are exactly the types that
        // getNotificationBean allows only when the user has not been active today.
        beans.put(8,
                new NotificationBean(R.drawable.noti_antivrius_timeout, R.string
                        .noti_antivrius_timeout, R.string
                        .detect, 1, 8, null));
        beans.put(9,
                new NotificationBean(R.drawable.noti_battery_severe, R.string
                        .noti_battery_severe, R.string.boost_small,
                        1, 9, null));
        beans.put(10,
                new NotificationBean(R.drawable.noti_file_new, R.string.noti_file_new, R.string
                        .clean_small, 1, 10, null));
        beans.put(11,
                new NotificationBean(R.drawable.noti_security_lever, R.string
                        .noti_security_lever, R
                        .string.protect, 1, 11, null));
        beans.put(12,
                new NotificationBean(R.drawable.noti_photo_video_new, R.string
                        .noti_photo_video_new, R
                        .string.detect, 1,
                        12,
                        null));
        beans.put(13,
                new NotificationBean(R.drawable.noti_clen_file, R.string.noti_clen_file, R.string
                        .clean_small,
                        2,
                        13,
                        null));
        beans.put(14,
                new NotificationBean(R.drawable.noti_photo, R.string.photo_clean_title, R.string
                        .clean_small,
                        2,
                        14,
                        null));
        beans.put(15,
                new NotificationBean(R.drawable.noti_browser, R.string.browser_title, R.string
                        .check,
                        2,
                        15,
                        null));
        beans.put(16,
                new NotificationBean(R.drawable.noti_applock, R.string.applock_title, R.string
                        .protect,
                        2,
                        16,
                        null));
    }

    /**
     * Application context taken from MyApplication in getInstance, so the long-lived singleton
     * holds no Activity.
     */
    private Context mContext;

    private static NotificationHelper instance;

    /**
     * Lazily creates the single helper with double-checked locking on the class monitor. The first
     * call must come after the application object exists, because its context comes from
     * MyApplication.getInstance().
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(MyApplication.getInstance());
                }
            }
        }
        return instance;
    }

    private NotificationHelper(Context context) {
        this.mContext = context;
        this.random = new Random();
    }

    public boolean showNotification(int id, String message) {
        boolean flag = true;
        NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService
                        (Context.NOTIFICATION_SERVICE);
        Notification notification = buildNotification(notificationManager, id, message);
        // Null means the type is unknown or one of its gates failed; nothing is posted and no
        // event is logged.
        if (notification == null) {

            return false;

        }
        // The notification id is the type plus 100, e.g. type 5 posts as 105, so a second post of
        // the same type replaces one still showing rather than stacking.
        int notifyId = id + 100;
        // If notify throws, the method returns false and skips the event log, so an event is
        // logged only for posts the manager accepted; the logged name comes from getPageName.
        try {
            notificationManager.notify(notifyId, notification);
            FirebaseEventLogger.getInstance(mContext).logSimpleEvent(getPageName(id));
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;

    }

    private Notification buildNotification(NotificationManager manager, int id, String message) {
        NotificationBean bean = getNotificationBean(id, message);

        if (bean == null) {
            return null;
        }
        // Both pending intents carry the same type id and raw value, so the receiver can tell
        // which reminder was tapped or dismissed.
        PendingIntent goToIntent = createGotoIntent(id, message);
        PendingIntent cancelIntent = createCancelIntent(id, message);
        RemoteViews remoteViews = buildRemoteViews(bean, goToIntent);

        // Each type gets its own channel, e.g. type 7 uses "notiChannelId7". Channels are needed
        // from O on, and calling createNotificationChannel with an id that already exists does not
        // add a second channel.
        String channelId = "notiChannelId" + id;
        String channelName = "notiChannelName" + id;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(notificationChannel);
        }

        // Below O the channel id is ignored, and PRIORITY_MAX with the default sound is what asks
        // for heads-up display; from O on the channel's IMPORTANCE_HIGH does that.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                mContext, channelId);

        // The same RemoteViews serve as both the collapsed view and the heads-up view, so a change
        // to buildRemoteViews affects both.
        builder.setSmallIcon(R.mipmap.notice_anti)
                .setContent(remoteViews)
                .setCustomHeadsUpContentView(remoteViews)
                .setAutoCancel(true)
                .setChannelId(channelId)
                .setTicker("")
                .setContentIntent(goToIntent)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setPriority(Notification.PRIORITY_MAX)
                .setDeleteIntent(cancelIntent);
        Notification noti = builder.build();
        noti.flags |= Notification.FLAG_AUTO_CANCEL;


        return noti;
    }

    /**
     * Fills the custom layout. The icon comes from the template. The title is the formatted
     * message when it has text, otherwise the raw title string resource. The action label comes
     * from the summary resource.
     */
    private RemoteViews buildRemoteViews(NotificationBean bean, PendingIntent goToIntent) {
        RemoteViews remoteViews = new RemoteViews(mContext
                .getPackageName(), R.layout
                .remote_notification);
        remoteViews.setImageViewResource(R.id.iv_logo, bean.getIconRes());
        if (StringUtils.isEmpty(bean.getMessage())) {
            remoteViews.setTextViewText(R.id.tv_title, mContext
                    .getResources().getString(bean
                            .getTitleRes()));
        } else {
            remoteViews.setTextViewText(R.id.tv_title, bean.getMessage());
        }

        remoteViews.setTextViewText(R.id.tv_goto, mContext.getResources().getString(bean
                .getSummaryRes()));
        // Tapping the root or the action label fires the same goto broadcast as tapping the
        // notification body.
        remoteViews.setOnClickPendingIntent(R.id.ll_root, goToIntent);
        remoteViews.setOnClickPendingIntent(R.id.tv_goto, goToIntent);
        // The title is set to 14sp only when MiuiChecker.isMiui() reports true; other devices keep
        // the size defined in the layout.
        if (MiuiChecker.isMiui()) {
            remoteViews.setTextViewTextSize(R.id.tv_title, TypedValue.COMPLEX_UNIT_SP, 14);
        }

        return remoteViews;
    }

    /**
     * Returns the shared template only if every gate for the type passes, else null; ids with no
     * case fall through to null. For types 0, 1, 4, 5, 7, 9, 10 and 16 the title resource is used
     * as a format string with one argument: the caller's value, or a generated figure when that
     * value is empty. Html.fromHtml then parses any markup in the result.
     */
    private NotificationBean getNotificationBean(int id, String value) {
        // Master switch read with default false, so until this key is stored as true no type is
        // ever shown.
        if (!PrefsHelper.getBoolean("havent_accept", false)) {
            return null;
        }

        // Types 5 and 0 skip the waiting period after install
        if ((id != 5
                && id != 0) && Math.abs(System
                .currentTimeMillis() -
                PrefsHelper.getLong("sp_app_install_time", System.currentTimeMillis())) < (FeatureFlags.isTestMode ? 0 : 1800000)) {
            // Every other type stays quiet for 30 minutes (1800000 ms) after the stored install
            // time; in test mode the threshold is 0, so nothing is suppressed. With no install
            // time stored, the default is the current time, so the difference is near zero and the
            // type is suppressed. Math.abs also suppresses when the clock reads up to 30 minutes
            // earlier than the stored time.
            return null;
        }
        NotificationBean notificationBean;
        // Ids 0 to 7 depend on reminder toggles that default to true, and most of them also on
        // canShowAfterInterval with a limit of 1 when the user was active today and 2 otherwise.
        // Ids 8 to 16 all require that the user was not active today and take their limit from
        // AdCustomControl.
        switch (id) {
            case 0:
                // Type 0 has no gate beyond the install check. With an empty value the title gets
                // a size from getRandomCleanSize, such as "4.50GB".
                notificationBean = beans.get(id);
                notificationBean.setMessage(Html.fromHtml(String.format(mContext
                                .getResources().getString(notificationBean.getTitleRes()),
                        StringUtils.isEmpty(value) ? getRandomCleanSize() : value)));
                return notificationBean;

            case 5:
                // Shown only while the call-blocker reminder setting is on; an empty value formats
                // as "1".
                if (PrefsHelper.getBoolean("sp_is_call_blocker_reminder", true)) {
                    notificationBean = beans.get(id);
                } else {
                    notificationBean = null;
                }
                if (notificationBean != null) {
                    notificationBean.setMessage(Html.fromHtml(String.format(mContext
                                    .getResources().getString(notificationBean.getTitleRes()),
                            StringUtils.isEmpty(value) ? "1" : value)));
                    return notificationBean;
                }
                return null;

            case 1:
                // Type 1 needs 15 minutes (900000 ms) since the stored boost time, the RAM
                // reminder toggle on, and the frequency check passing. A boost time that was never
                // stored defaults to 0 and always passes. An empty value gets a percentage from
                // getRandomMemoryPercent.
                if (Math.abs(System.currentTimeMillis() - PrefsHelper
                        .getLong("isUsedBoostTime", 0L)) >= (FeatureFlags.isTestMode ? 0 :
                        900000) &&
                        PrefsHelper.getBoolean("sp_is_ram_reminder", true) &&
                        PrefsHelper.canShowAfterInterval("noti_ram_over_show_time", "noti_ram_over_show_count", (PrefsHelper
                                .isActiveToday() ? 1 : 2), 0)) {
                    notificationBean = beans.get(id);
                } else {
                    notificationBean = null;
                }
                if (notificationBean != null) {
                    notificationBean.setMessage(Html.fromHtml(String.format(mContext
                                    .getResources().getString(notificationBean.getTitleRes()),
                            StringUtils.isEmpty(value) ? getRandomMemoryPercent() : value)));
                    return notificationBean;
                }
                return null;

            case 2:
                // Types 2 and 3 share one toggle but use separate time and count keys, so each
                // keeps its own limit; both return the template with no message set here.
                if (PrefsHelper.getBoolean("sp_is_unknown_reminder", true) && PrefsHelper.canShowAfterInterval
                        ("noti_app_install_show_time", "noti_app_install_show_count", (PrefsHelper
                                .isActiveToday() ? 1 : 2), 0)) {
                    return beans.get(id);
                }
                // Leaving the switch reaches the final return null.
                break;
            case 7:
                // Same 15-minute pattern as type 1, measured from the stored battery time. An
                // empty value gets a percentage from getRandomBatteryPercent.
                if (Math.abs(System.currentTimeMillis() - PrefsHelper
                        .getLong("sp_battery_is_over", 0L)) >= (FeatureFlags.isTestMode ? 0 :
                        900000) &&
                        PrefsHelper.getBoolean("sp_is_battery_reminder", true) && PrefsHelper.canShowAfterInterval
                        ("noti_battery_low_show_time", "noti_battery_low_show_count", (PrefsHelper
                                .isActiveToday() ? 1 : 2), 0)) {
                    notificationBean = beans.get(id);
                    notificationBean.setMessage(Html.fromHtml(String.format(mContext
                                    .getResources().getString(notificationBean.getTitleRes()),
                            StringUtils.isEmpty(value) ? getRandomBatteryPercent() : value)));
                    return notificationBean;
                }
                return null;
            case 3:
                if (PrefsHelper.getBoolean("sp_is_unknown_reminder", true) && PrefsHelper.canShowAfterInterval
                        ("noti_apk_new_add_show_time", "noti_apk_new_add_show_count", (PrefsHelper
                                .isActiveToday() ? 1 : 2), 0)) {
                    return beans.get(id);
                }
                break;
            case 8:
                // The remote maximum count is cast to Integer and passed with a trailing 1;
                // because isActiveToday is tested first, the frequency check runs only on days the
                // user was not active.
                if (!PrefsHelper.isActiveToday() && PrefsHelper.canShowAfterInterval("noti_antivirus_timeout_show_time",
                        "noti_antivirus_timeout_show_count", (Integer) AdCustomControl.NotiOnTimeMaxCount.parseValue(), 1)) {
                    return beans.get(id);
                }
                break;
            case 9:
                if (!PrefsHelper.isActiveToday() && PrefsHelper.canShowAfterInterval("noti_battery_severe_show_time",
                        "noti_battery_severe_show_count", (Integer) AdCustomControl.NotiOnTimeMaxCount.parseValue(), 1)) {
                    // An empty value gets a number from getRandomAppSize.
                    notificationBean = beans.get(id);
                    notificationBean.setMessage(Html.fromHtml(String.format(mContext.getResources().getString(notificationBean.getTitleRes()),
                            StringUtils.isEmpty(value) ? getRandomAppSize() : value)));
                    return notificationBean;
                }
                break;
            case 10:
                if (!PrefsHelper.isActiveToday() && PrefsHelper.canShowAfterInterval("noti_file_new_show_time",
                        "noti_file_new_show_count", (Integer) AdCustomControl.NotiOnTimeMaxCount.parseValue(), 1)) {
                    notificationBean = beans.get(id);
                    notificationBean.setMessage(Html.fromHtml(String.format(mContext.getResources().getString(notificationBean.getTitleRes()),
                            StringUtils.isEmpty(value) ? getRandomCleanSize() : value)));
                    return notificationBean;
                }
                break;
            case 14:
                if (!PrefsHelper.isActiveToday() && PrefsHelper.canShowAfterInterval("sp_noti_photo_clean_show_time",
                        "sp_noti_photo_clean_show_count", (Integer) AdCustomControl.NotiOnTimeMaxCount.parseValue(), 1)) {
                    return beans.get(id);
                }
                break;
            case 13:
                // Type 13 adds the 15-minute wait from the stored clean time and uses the
                // operational maximum count with a trailing 2 instead.
                if (!PrefsHelper.isActiveToday()
                        && Math.abs(System.currentTimeMillis() - PrefsHelper
                        .getLong("sp_clean_is_over", 0L)) >= (FeatureFlags.isTestMode ? 0 :
                        900000)
                        && PrefsHelper.canShowAfterInterval("noti_clean_file_show_time",
                        "noti_clean_file_show_count", (Integer) AdCustomControl.NotiOperationalMaxCount.parseValue(), 2)) {
                    return beans.get(id);
                }
                break;
            case 15:
                if (!PrefsHelper.isActiveToday() && PrefsHelper.canShowAfterInterval("sp_noti_browser_show_time",
                        "sp_noti_browser_show_count", (Integer) AdCustomControl.NotiOnTimeMaxCount.parseValue(), 1)) {
                    return beans.get(id);
                }
                break;
            case 16:
                if (!PrefsHelper.isActiveToday() && PrefsHelper.canShowAfterInterval("sp_noti_applock_show_time",
                        "sp_noti_applock_show_count", (Integer) AdCustomControl.NotiOnTimeMaxCount.parseValue(), 1)) {
                    notificationBean = beans.get(id);
                    notificationBean.setMessage(Html.fromHtml(String.format(mContext.getResources().getString(notificationBean.getTitleRes()),
                            StringUtils.isEmpty(value) ? getRandomAppCount() : value)));
                    return notificationBean;
                }
                break;
            case 11:
                if (!PrefsHelper.isActiveToday() && PrefsHelper.canShowAfterInterval("noti_security_lever_show_time",
                        "noti_security_lever_show_count", (Integer) AdCustomControl.NotiOnTimeMaxCount.parseValue(), 1)) {
                    return beans.get(id);
                }
                break;
            case 12:
                // Type 12 reads the same clean timestamp as type 13, so a clean within the last 15
                // minutes suppresses both.
                if (Math.abs(System.currentTimeMillis() - PrefsHelper
                        .getLong("sp_clean_is_over", 0L)) >= (FeatureFlags.isTestMode ? 0 :
                        900000)) {
                    if (!PrefsHelper.isActiveToday() && PrefsHelper.canShowAfterInterval("noti_photo_video_show_time",
                            "noti_photo_video_show_count", (Integer) AdCustomControl.NotiOnTimeMaxCount.parseValue(), 1)) {
                        return beans.get(id);
                    }
                }
                break;
            case 6:
                if (PrefsHelper.getBoolean("sp_is_wifi_reminder", true)
                        && PrefsHelper.canShowAfterInterval("noti_wifi_connect_show_time",
                        "noti_wifi_connect_show_count", (PrefsHelper.isActiveToday() ? 1 : 2), 0)) {
                    return beans.get(id);
                }
                break;
            case 4:
                // Type 4 also sets a message; when the value is empty, the title format receives
                // "The website ".
                if (PrefsHelper.getBoolean("sp_is_web_safety_reminder", true)
                        && PrefsHelper.canShowAfterInterval("noti_website_dangerou_show_time",
                        "noti_website_dangerous_show_count", (PrefsHelper.isActiveToday() ? 1 : 2), 0)) {
                    notificationBean = beans.get(id);
                } else {
                    notificationBean = null;
                }
                if (notificationBean != null) {
                    notificationBean.setMessage(Html.fromHtml(String.format(mContext
                                    .getResources().getString(notificationBean.getTitleRes()),
                            StringUtils.isEmpty(value) ? "The website " : value)));
                    return notificationBean;
                }
                return null;
        }
        return null;
    }

    /**
     * Explicit broadcast with the goto action to NotificationBroadReceiver in this package. The
     * request code is the current time cut to an int, and the two actions differ, so the goto and
     * cancel intents stay distinct even if both are created in the same millisecond.
     */
    private PendingIntent createGotoIntent(int id, String value) {
        Intent intent = new Intent("com.bs.common.notification.goto");
        intent.putExtra("notificationName", id);
        intent.putExtra("notificationValue", value);
        intent.setComponent(new ComponentName(mContext.getPackageName(), "com.bs.common.ui.receiver.NotificationBroadReceiver"));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, (int) System
                .currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * Same receiver and extras with the cancel action; used as the delete intent, which fires when
     * the notification is dismissed.
     */
    private PendingIntent createCancelIntent(int id, String value) {
        Intent intent = new Intent("com.bs.common.notification.cancel");
        intent.putExtra("notificationName", id);
        intent.putExtra("notificationValue", value);
        intent.setComponent(new ComponentName(mContext.getPackageName(), "com.bs.common.ui.receiver.NotificationBroadReceiver"));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, (int) System
                .currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * nextInt(19) + 1 gives 1 to 19, formatted with no decimals, e.g. 7 becomes "7%".
     */
    private String getRandomBatteryPercent() {
        float randomBattery;
        randomBattery = random.nextInt(19) + 1;
        DecimalFormat decimalFormat = new DecimalFormat("#");
        if (randomBattery < 0) {
            randomBattery = 5;
        } else if (randomBattery > 20) {
            randomBattery = 20;
        }
        return decimalFormat.format(randomBattery) + "%";
    }

    /**
     * 1.5 times nextInt(100) gives 0 to 148.5 in steps of 1.5, and a 0 draw becomes 153.35. Values
     * from 1.5 to 9.0 get the unit GB, the rest MB. "#.00" keeps two decimals, so 4.5 gives
     * "4.50GB" and 45.0 gives "45.00MB".
     */
    private String getRandomCleanSize() {
        float randomSize;
        randomSize = 1.5f * random.nextInt(100);
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        if (randomSize <= 0) {
            randomSize = 153.35f;
        }

        String unit = "MB";
        if (randomSize > 0 && randomSize < 10) {
            unit = "GB";
        }
        return decimalFormat.format(randomSize) + unit;
    }

    /**
     * nextInt(70) + 25 gives 25 to 94, and anything under 70 is raised to 70. Results therefore
     * run from 70 to 94, and "70%" comes up for 46 of the 70 possible draws.
     */
    private String getRandomMemoryPercent() {
        float randomMemory;
        randomMemory = random.nextInt(70) + 25;
        DecimalFormat decimalFormat = new DecimalFormat("#");
        if (randomMemory < 70) {
            randomMemory = 70;
        } else if (randomMemory > 100) {
            randomMemory = 95;
        }
        return decimalFormat.format(randomMemory) + "%";
    }

    /**
     * 5 + nextInt(10) gives a whole number from 5 to 14 with no unit, e.g. "9".
     */
    private String getRandomAppSize() {
        float randomSize;
        randomSize = 5 + random.nextInt(10);
        DecimalFormat decimalFormat = new DecimalFormat("#");


        return decimalFormat.format(randomSize);
    }

    /**
     * 5 + nextInt(5) gives a whole number from 5 to 9, inserted as the count in the type 16 title.
     */
    private String getRandomAppCount() {
        float randomCount;
        randomCount = 5 + random.nextInt(5);
        DecimalFormat decimalFormat = new DecimalFormat("#");


        return decimalFormat.format(randomCount);
    }

    /**
     * Event name for the log written after a successful post: a fixed label for each known type
     * and one generic label for any other id.
     */
    private String getPageName(int id) {
        switch (id) {
            case 0:
                return "通知栏应用卸载界面";
            case 1:
                return "通知栏内存70界面";
            case 10:
                return "通知栏文件清理界面";
            case 11:
                return "通知栏安全等级界面";
            case 12:
                return "通知栏新照片界面";
            case 2:
                return "通知栏新应用界面";
            case 3:
                return "通知栏发现APK界面";
            case 7:
                return "通知栏电量低界面";
            case 9:
                return "通知栏电池消耗提醒界面";
            case 8:
                return "通知栏杀毒回归界面";
            case 4:
                return "通知栏网站风险界面";
            case 5:
                return "通知栏通话拦截界面";
            case 6:
                return "通知栏WIFI风险界面";
            case 14:
                return "通知栏照片清理界面";
            case 13:
                return "通知栏垃圾清理界面";
            case 15:
                return "通知栏浏览器界面";
            case 16:
                return "通知栏APPLOCK界面";
            default:
                return "通知栏界面";
        }
    }
}
