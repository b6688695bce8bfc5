/*
 * Process-wide singleton that wires the notification engine together: the private constructor
 * creates a message-handler thread, a foreground tracker, the notice config store, a country-code
 * store and a notification dispatcher, but nothing runs until process() is called. process() acts
 * once and only in the app's main process, where it applies the debug and logging flags, starts
 * the handler thread, registers lifecycle callbacks, initialises Firebase when Play services are
 * available, and schedules the periodic alarm and job. Incoming FCM messages are filtered by topic
 * and throttled to one dispatch per minute before being posted to the handler thread. Notice
 * shown, clicked and closed callbacks are looked up by message name and turned into analytics
 * events, with a clicked notice kept in preferences until scheduleCheck or onBackground consumes
 * it.
 */
package app.ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.support.annotation.IntegerRes;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.soltator.tmnoti.R;
import com.soltator.tmnoti.receiver.AlarmScheduleReceiver;
import com.soltator.tmnoti.service.JobSchedulerScheduleService;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Serves as its own listener for Play services tasks, remote-config fetch completion, handler
 * readiness, notice callbacks and foreground changes, so all of those results come back to this
 * single instance.
 */
public class PushManager extends MessageRouter implements OnCompleteListener<Void>, OnFailureListener, OnSuccessListener, MessageHandlerThread.ReadyListener, MessageRouter.NotiListener, ForegroundTracker.ForegroundListener {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static PushManager sInstance;
    private Context mAppContext;
    private ForegroundTracker lifecycleCallbacks;
    private MessageHandlerThread scheduler;
    private CountryCodeStore ruleChecker;

    /**
     * Static and volatile because it is read through static accessors from any thread; it decides
     * which FCM topics are subscribed and accepted, the remote-config cache age, and whether the
     * debug-only methods do anything.
     */
    private static volatile boolean debugMode;
    /**
     * When true, errors are printed as local stack traces instead of being sent to Crashlytics.
     */
    private static volatile boolean localLogEnabled;
    private FirebaseAnalytics analytics;
    private NotiConfigFetcher noticeStore;
    private NoticeView noticeView;
    /**
     * Guards process(), so a second call in the main process does nothing.
     */
    private boolean started;
    private NotificationDispatcher dispatcher;

    /**
     * Reached when makeGooglePlayServicesAvailable succeeds; that task's result is Void, so the
     * cast only forwards it to retry Firebase setup.
     */
    @Override
    public void onSuccess(Object o) {
        onPlayServicesReady((Void) o);
    }

    /**
     * The context passed on the first call is the only one ever used, because later calls return
     * the existing instance.
     */
    public static PushManager getInstance(@NonNull Context context) {
        if (sInstance == null) {
            synchronized (PushManager.class) {
                if (sInstance == null) {
                    sInstance = new PushManager(context);
                }
            }
        }
        return sInstance;
    }

    // A file named after the debug topic in external storage switches debug mode on
    private boolean hasLocalDebugFile() {
        try {
            boolean exist;
            // The file name is the package-specific debug topic name from getTopicName(true).
            File e = new File(Environment.getExternalStorageDirectory(), getTopicName(true));
            exist = e.exists() && e.isFile();
            NotiUtils.logDebug(this, "本地调试控制开关：" + exist + " " + e.getAbsolutePath());
            return exist;
        } catch (Throwable e) {
            logError(e);
        }
        return false;
    }

    /**
     * Keeps only the application context, so the long-lived singleton holds no Activity reference.
     */
    private PushManager(@NonNull Context context) {
        debugMode = true;
        mAppContext = context.getApplicationContext();
        scheduler = new MessageHandlerThread(mAppContext, this);
        lifecycleCallbacks = new ForegroundTracker(this);
        noticeStore = new NotiConfigFetcher(mAppContext);
        ruleChecker = new CountryCodeStore(mAppContext);
        dispatcher = new NotificationDispatcher(mAppContext);
    }

    @Override
    public synchronized void process(NoticeView noticeView, boolean debugMode, boolean logEnabled) {
        if (isMainProcess() && !started) {
            setDebugMode(debugMode);
            setLocalLogEnabled(logEnabled);

            if (sInstance.hasLocalDebugFile()) {
                setDebugMode(true);
                setLocalLogEnabled(true);
            }

            // The handler thread is started before any step that may post messages to it.
            scheduler.start();
            // Lifecycle callbacks can only be registered on an Application; for any other context
            // type, foreground tracking is not set up.
            if (mAppContext instanceof Application)
                ((Application) mAppContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);

            // Without Play services, Firebase is not initialised here; onFirstActivityCreated
            // later asks for them and retries on success.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mAppContext)
                    == ConnectionResult.SUCCESS)
                initFirebase();

            // The alarm and, from Lollipop on, the job both repeat every 30 minutes.
            scheduleAlarm();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                scheduleJob();

            // Assigned only after setup, so getNoticeView returns null until process() has run in
            // the main process.
            this.noticeView = noticeView;
            started = true;
        }
    }

    /**
     * Returns true only when a listed process has this pid and its name equals the package name. A
     * null context or a null process list gives false, and in that case process() does nothing.
     */
    private synchronized boolean isMainProcess() {
        if (mAppContext == null) return false;

        ActivityManager topActivityManager = (ActivityManager) mAppContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = topActivityManager.getRunningAppProcesses();
        if (processInfos == null) return false;

        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.pid == Process.myPid() && processInfo.processName.equals(mAppContext.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * FirebaseApp must be initialised before messaging, remote config and analytics are used. A
     * failure midway is logged and leaves the later steps undone; for example, analytics then
     * stays null and the log methods skip silently.
     */
    private void initFirebase() {
        try {
            FirebaseApp.initializeApp(mAppContext);
            subscribeTopics();
            initRemoteConfig();
            initAnalytics();
            // The token may still be null at this point; it is only logged.
            String token = FirebaseInstanceId.getInstance().getToken();
            NotiUtils.logDebug(this, "Firebase Token: " + (token == null ? "空" : token));
        } catch (Throwable e) {
            logError(e);
        }
    }

    private void subscribeTopics() {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        // In debug mode, both the shared debug topic and the package-specific debug topic are
        // subscribed; otherwise only the package-specific release topic is. isTargetedMessage
        // accepts the same topics.
        if (debugMode) {
            String e = mAppContext.getString(R.string.tmnoti_fcm_topic_show_notification_debug);
            messaging.subscribeToTopic(e);
            NotiUtils.logDebug(this, "注册测试云消息：" + e);

            e = getTopicName(true);
            messaging.subscribeToTopic(e);
            NotiUtils.logDebug(this, "注册测试云消息：" + e);
        } else {
            messaging.subscribeToTopic(getTopicName(false));
            NotiUtils.logDebug(this, "注册云消息");
        }
    }

    @NonNull
    private String getTopicName(boolean debug) {
        // Example: for package com.example.app, the result is the show-notification topic string
        // followed by _com.example.app, with _debug appended when debug is true.
        String e = mAppContext.getString(R.string.tmnoti_fcm_topic_show_notification) + "_" + mAppContext.getPackageName();
        return debug ? e + "_debug" : e;
    }

    private void initRemoteConfig() {
        FirebaseRemoteConfig defaultRC = FirebaseRemoteConfig.getInstance();
        defaultRC.setDefaults(R.xml.tmnoti_remote_config_defaults);
        defaultRC.setConfigSettings(new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(debugMode).build());
        // Cache expiry is 0 seconds in debug, so every fetch reaches the server, and 30 minutes
        // (1800 seconds) otherwise; onComplete activates whatever is fetched.
        int timeout = debugMode ? 0 : 30;
        Task<Void> fetchTask = defaultRC.fetch(TimeUnit.MINUTES.toSeconds(timeout));
        fetchTask.addOnCompleteListener(this);
    }

    private void initAnalytics() {
        analytics = FirebaseAnalytics.getInstance(mAppContext);
    }

    @Override
    public void onFirstActivityCreated(Activity activity) {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mAppContext)
                != ConnectionResult.SUCCESS) {
            Task<Void> versionTask = GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(activity);
            versionTask.addOnFailureListener(this);
            versionTask.addOnSuccessListener(this);
        }
    }

    @Override
    public void onBackground() {
        // Clears the clicked-notice record saved by onNotiClicked, so scheduleCheck logs an
        // activation only if it runs before the app goes to the background.
        NotiUtils.getPreferences(mAppContext).edit()
                .remove(mAppContext.getString(R.string.tmnoti_sp_key_open_tmnoti)).apply();

        NotiUtils.logDebug(this, "应用进入后台");
    }

    /**
     * Public retry path for Firebase setup; initFirebase catches its own failures.
     */
    public void onPlayServicesReady(Void aVoid) {
        initFirebase();
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        logError(e);
    }

    public NotiConfigFetcher getNoticeStore() {
        return noticeStore;
    }

    public MessageHandlerThread getScheduler() {
        return scheduler;
    }

    public CountryCodeStore getRuleChecker() {
        return ruleChecker;
    }

    /**
     * Static so that collaborators can report errors without holding the instance; the destination
     * depends on localLogEnabled at call time.
     */
    public static void logError(Throwable e) {
        if (localLogEnabled)
            e.printStackTrace();
        else
            Crashlytics.logException(e);
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful())
            FirebaseRemoteConfig.getInstance().activateFetched();
        else
            logError(task.getException());
    }

    public ForegroundTracker getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    @Override
    public void onForeground() {
    }

    public NoticeView getNoticeView() {
        return noticeView;
    }

    public NotificationDispatcher getDispatcher() {
        return dispatcher;
    }

    /**
     * All analytics events share one event name, and the bundle's key/value pair tells them apart;
     * events are dropped while analytics is null.
     */
    public void logStringEvent(String key, String value) {
        if (analytics == null) {
            return;
        }

        Bundle params = new Bundle();
        params.putString(key, value);
        analytics.logEvent(mAppContext.getString(R.string.tmnoti_fa_default_name), params);
    }

    /**
     * The parameter key is the group string, then a func marker if the notice has a message name,
     * then a dialog or notification marker chosen by comparing the type (default 0) with the
     * dialog type, then an underscore and the language code (default en). The value is the notice
     * id. Example: a named dialog in language de gives group + func + dialog + _de. Any exception,
     * including one from a null JSON, is logged.
     */
    public void logNoticeEvent(@StringRes int groupId, JSONObject jsonObject) {
        try {
            if (analytics == null) return;

            StringBuilder sb = new StringBuilder(mAppContext.getString(groupId))
                    .append(NotiUtils.isNotEmpty(jsonObject.optString(mAppContext.getString(R.string.tmnoti_json_key_msg_name), null)) ? mAppContext.getString(R.string.tmnoti_log_event_key_func) : "")
                    .append(jsonObject.optInt(mAppContext.getString(R.string.tmnoti_json_key_type), 0) == mAppContext.getResources().getInteger(R.integer.tmnoti_noti_type_dialog) ?
                            mAppContext.getString(R.string.tmnoti_log_event_key_dialog) : mAppContext.getString(R.string.tmnoti_log_event_key_notification))
                    .append("_")
                    .append(jsonObject.optString(mAppContext.getString(R.string.tmnoti_json_key_language_code), "en"));
            String id = jsonObject.optString(mAppContext.getString(R.string.tmnoti_json_key_notice_id));

            Bundle params = new Bundle();
            params.putString(sb.toString(), id);
            analytics.logEvent(mAppContext.getString(R.string.tmnoti_fa_default_name), params);
        } catch (Throwable e) {
            PushManager.logError(e);
        }
    }

    /**
     * Returns early only when there is no store; otherwise it logs the item's JSON under the given
     * group.
     */
    public void logNoticeEventWithInfo(@StringRes int groupId, NoticeItem noticeItem) {
        if (getNoticeStore() == null)
            return;

        logNoticeEvent(groupId, noticeItem.getJson());
    }

    public void logLongEvent(String key, long value) {
        if (analytics == null) {
            return;
        }

        Bundle params = new Bundle();
        params.putLong(key, value);
        analytics.logEvent(mAppContext.getString(R.string.tmnoti_fa_default_name), params);
    }

    @Override
    public void onReady() {
        NotiUtils.logDebug(this, "onMessageHanderReady");
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isLocalLogEnabled() {
        return localLogEnabled;
    }

    public MessageRouter.NotiListener getListener() {
        return this;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        NotiUtils.logDebug(this, "FCM云消息 " + remoteMessage.getFrom());
        Map<String, String> data = remoteMessage.getData();
        NotiUtils.logDebug(this, "FCM云消息 " + data);
        String keyTs = data.get(mAppContext.getString(R.string.tmnoti_json_key_modify_time));
        logStringEvent(mAppContext.getString(R.string.tmnoti_log_event_key_receive_fcm), keyTs == null ? "" : keyTs);
        if (!isTargetedMessage(remoteMessage)) {
            return;
        }
        if (data.isEmpty() || getScheduler() == null) {
            return;
        }
        dispatchScheduled(data, R.integer.tmnoti_msg_fcm_msg_receive);
    }

    /**
     * Synchronized so that FCM and alarm triggers read and update the last-schedule time one at a
     * time. msgScheduleType is a resource id and is compared against R.integer ids, not their
     * values. A source label is put into the caller's map before the gate, so the map must accept
     * put. With no stored time, the default is two minutes ago, so the first trigger passes.
     * Example: after a run at 10:00:00, a trigger at 10:00:45 is rejected and logged with a
     * suffix, while one at 10:01:05 is posted and becomes the new last time.
     */
    public synchronized void dispatchScheduled(Map<String, String> data, @IntegerRes int msgScheduleType) {
        long lastTime = NotiUtils.getPreferences(mAppContext).getLong(mAppContext.getString(R.string.tmnoti_sp_key_last_schedule_time), System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(2));
        String scheduleFrom;
        if (R.integer.tmnoti_msg_fcm_msg_receive == msgScheduleType) {
            scheduleFrom = "云消息触发";
        } else if (R.integer.tmnoti_msg_schedule_by_alarm_manager == msgScheduleType) {
            scheduleFrom = "本地触发";
        } else {
            scheduleFrom = "未知";
        }
        data.put(mAppContext.getString(R.string.tmnoti_log_event_key_schedule_from), scheduleFrom);
        if (System.currentTimeMillis() - lastTime > TimeUnit.MINUTES.toMillis(1)) {
            MessageHandlerThread handlerThread = getScheduler();
            handlerThread.sendMessageByRes(msgScheduleType, data);
            NotiUtils.getPreferences(mAppContext).edit()
                    .putLong(mAppContext.getString(R.string.tmnoti_sp_key_last_schedule_time), System.currentTimeMillis())
                    .apply();
            logStringEvent(mAppContext.getString(R.string.tmnoti_log_event_key_schecule), scheduleFrom);
        } else {
            NotiUtils.logDebug(this, "触发间隔小于一分钟，不响应");
            logStringEvent(mAppContext.getString(R.string.tmnoti_log_event_key_schecule) + "_否", scheduleFrom);
        }
    }

    /**
     * getFrom must be non-null and at least as long as /topics/, or substring throws. Any message
     * whose data has debug set to the string 1 is accepted in either mode.
     */
    boolean isTargetedMessage(RemoteMessage remoteMessage) {
        boolean receive = false;
        String from = remoteMessage.getFrom().substring("/topics/".length());
        if (debugMode) {
            if (mAppContext.getString(R.string.tmnoti_fcm_topic_show_notification_debug).equals(from))
                receive = true;
            else if (getTopicName(true).equals(from))
                receive = true;
        } else {
            if (getTopicName(false).equals(from))
                receive = true;
        }
        if (!receive && "1".equals(remoteMessage.getData().get("debug")))
            receive = true;
        return receive;
    }

    /**
     * Gives false for a missing store, an unknown message name or any exception; otherwise the
     * dispatcher decides.
     */
    public boolean tryShowNotice(@NonNull String id) {
        try {
            if (getNoticeStore() == null) return false;

            JSONObject item = getNoticeStore().findItemByMsgName(id);
            if (item == null) return false;

            return getDispatcher().canShow(NoticeItem.create(mAppContext, item));
        } catch (Throwable e) {
            logError(e);
        }
        return false;
    }

    @Override
    public void scheduleCheck() {
        try {
            if (mAppContext == null)
                return;
            SharedPreferences sp = NotiUtils.getPreferences(mAppContext);
            String key = mAppContext.getString(R.string.tmnoti_sp_key_open_tmnoti);
            String strJson = sp.getString(key, null);
            if (strJson == null)
                return;

            JSONObject noticeObj = NotiUtils.parseJson(strJson);
            if (noticeObj == null) return;

            sp.edit().remove(key).apply();

            logNoticeEvent(R.string.tmnoti_log_event_key_true_active, noticeObj);
        } catch (Throwable e) {
            logError(e);
        }
    }

    @Override
    public void cancelCheck() {
        if (getScheduler() == null) return;

        getScheduler().sendEmptyMessageByRes(R.integer.tmnoti_msg_check_to_show_update_dialog);
    }

    @Override
    public void onNotiShown(@NonNull String id) {
        JSONObject item = getNoticeStore().findItemByMsgName(id);
        if (item == null) return;

        showNotice(NoticeItem.create(mAppContext, item));
    }

    private void showNotice(@NonNull NoticeView.NoticeItem item) {
        // The JSON is looked up again by the item's id, so the event is logged only when that id
        // matches a message name in the store.
        JSONObject noticeItem = getNoticeStore().findItemByMsgName(item.getNoticeId());
        if (noticeItem == null) return;

        logNoticeEvent(R.string.tmnoti_log_event_key_show, noticeItem);

        MessageHandlerThread handlerThread = getScheduler();
        handlerThread.sendMessageByRes(R.integer.tmnoti_msg_update_count_and_time_for_functional_tmnoti, item);
    }

    @Override
    public void onNotiClicked(@NonNull String id) {
        JSONObject item = getNoticeStore().findItemByMsgName(id);
        if (item == null) return;

        NotiUtils.getPreferences(mAppContext).edit()
                .putString(mAppContext.getString(R.string.tmnoti_sp_key_open_tmnoti), item.toString())
                .apply();

        logNoticeEnter(NoticeItem.create(mAppContext, item));
    }

    private void logNoticeEnter(@NonNull NoticeView.NoticeItem item) {
        JSONObject noticeItem = getNoticeStore().findItemByMsgName(item.getNoticeId());
        if (noticeItem == null) return;

        logNoticeEvent(R.string.tmnoti_log_event_key_enter, noticeItem);
    }

    @Override
    public void onNotiClosed(@NonNull String id) {
        JSONObject item = getNoticeStore().findItemByMsgName(id);
        if (item == null) return;

        logNoticeExit(NoticeItem.create(mAppContext, item));
    }

    private void logNoticeExit(@NonNull NoticeView.NoticeItem item) {
        JSONObject noticeItem = getNoticeStore().findItemByMsgName(item.getNoticeId());
        if (noticeItem == null) return;

        logNoticeEvent(R.string.tmnoti_log_event_key_exit, noticeItem);
    }

    public void showDebugDialog(@NonNull String language, int version) {
        showDebugTemplate(R.string.tmnoti_debug_dialog_template, language, version);
    }

    public void showDebugNotification(@NonNull String language, int version) {
        showDebugTemplate(R.string.tmnoti_debug_notification_template, language, version);
    }

    /**
     * Debug only. The public methods pass their version argument in as style. The template is
     * formatted with the language, the style is set, and then an image-fetch message is posted
     * followed by a show-dialog or notify message, in that order.
     */
    private void showDebugTemplate(@StringRes int templateId, @NonNull String language, int style) {
        if (!debugMode) return;

        try {
            JSONObject item = NotiUtils.parseJson(mAppContext.getString(templateId, language));
            item.put(mAppContext.getString(R.string.tmnoti_json_key_style), style);
            NoticeItem noticeItem = NoticeItem.create(mAppContext, item);
            getScheduler().sendMessageByRes(R.integer.tmnoti_msg_fetch_noti_all_img, noticeItem);

            if (R.string.tmnoti_debug_dialog_template == templateId) {
                getScheduler().sendMessageByRes(R.integer.tmnoti_msg_show_dialog, noticeItem);
            } else if (R.string.tmnoti_debug_notification_template == templateId) {
                getScheduler().sendMessageByRes(R.integer.tmnoti_msg_notify, noticeItem);
            }
        } catch (Exception e) {
            PushManager.logError(e);
        }
    }

    /**
     * Debug only; passes the id to the store's triggerById and logs any exception.
     */
    public void removeNotice(@NonNull String id) {
        if (!debugMode) return;

        try {
            getNoticeStore().triggerById(id);
        } catch (Exception e) {
            PushManager.logError(e);
        }
    }

    public static void setDebugMode(boolean debugMode) {
        PushManager.debugMode = debugMode;
    }

    public static void setLocalLogEnabled(boolean localLogEnabled) {
        PushManager.localLogEnabled = localLogEnabled;
    }

    /**
     * Cancelling first drops any earlier registration of the same PendingIntent. With
     * ELAPSED_REALTIME_WAKEUP and a start time of now, the first alarm is due immediately, then
     * about every half hour, waking the device.
     */
    private void scheduleAlarm() {
        PendingIntent pendingIntent = AlarmScheduleReceiver.createPendingIntent(mAppContext);
        AlarmManager am = (AlarmManager) mAppContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void scheduleJob() {
        try {
            int jobId = mAppContext.getResources().getInteger(R.integer.tmnoti_job_scheduler_schedule_jobinfo_id);
            ComponentName serviceName = new ComponentName(mAppContext.getPackageName(), JobSchedulerScheduleService.class.getName());
            JobInfo.Builder builder = new JobInfo.Builder(jobId, serviceName);
            builder.setPeriodic(TimeUnit.MINUTES.toMillis(30));
            JobInfo jobInfo = builder.build();

            JobScheduler jobScheduler = (JobScheduler) mAppContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.cancel(jobId);
            int result = jobScheduler.schedule(jobInfo);
            NotiUtils.logDebug(this, "schedule result " + result);
        } catch (Throwable e) {
            PushManager.logError(e);
        }
    }
}
