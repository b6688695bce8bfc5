/*
 * Runs a reminder task on one background thread, first one minute after start and then every five
 * minutes, or every minute in test mode. Each run first tries the RAM notification. Then, once
 * DateTimeUtils reports hour 12 has passed and PrefsHelper reports no activity today, it tries the
 * other notification kinds in a fixed order until one is shown, at most once per hour. After that
 * it tries the clean-file notification, and every three hours it logs a battery report when remote
 * config enables it. All timestamps and show counters are read and written through PrefsHelper
 * under string keys, so they are shared between runs.
 */
package app.ads;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.common.ads.AdCustomControl;
import com.bs.common.app.MyApplication;
import com.facebook.FacebookSdk;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.SpecialPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NotificationScheduler {
    public static final String TAG = "uz";
    /**
     * Shared by every start call; each call replaces it, so only one periodic schedule is alive at
     * a time.
     */
    private static ScheduledExecutorService scheduler;
    /**
     * Created once and reused by every later schedule, so the Context from the first start call is
     * the one the task keeps.
     */
    private static ReminderTask reminderTask;


    /**
     * Can be called repeatedly; each call cancels the running schedule and starts a fresh one,
     * which restarts the one-minute initial delay.
     */
    public static void start(Context context)
    {
            schedulePeriodicCheck(context);
    }

    private static synchronized void  schedulePeriodicCheck(Context mContext) {
        // shutdownNow interrupts a run in progress and drops the pending periodic task before a
        // new pool is made.
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        if (scheduler == null || scheduler.isShutdown()) {
            scheduler = Executors.newScheduledThreadPool(1);
        }

        if(reminderTask==null){
            reminderTask = new ReminderTask(mContext);
        }
        if (scheduler != null && !scheduler.isTerminated()) {
            // Fixed rate with a one-minute delay: with the 5-minute period, runs fall at about 1,
            // 6, 11 minutes after start. Runs never overlap, and a run that throws stops all later
            // runs, as scheduleAtFixedRate suppresses further executions after an exception.
            scheduler.scheduleAtFixedRate(reminderTask, 1, FeatureFlags.isTestMode ? 1 :5, TimeUnit.MINUTES);
        }
    }

    /**
     * One pass over all notification checks; the Context is used only by the battery report.
     */
    static class ReminderTask implements Runnable {
        private Context mContext;

        public ReminderTask(Context context) {
            this.mContext = context;
        }

        @Override
        public void run() {
            showRamNotification();
            // The gated group below runs only after hour 12 as DateTimeUtils judges it, and only
            // when PrefsHelper says the app was not active today.
            boolean aBoolean2 = DateTimeUtils.isHourPast(12);
            if(aBoolean2 && !PrefsHelper.isActiveToday()){
                long currentTimeMillis = System.currentTimeMillis();
                Long aLong = PrefsHelper.getLong("last_show_noti_time", Long.valueOf(0L));
                // abs keeps the gap positive if the clock moved back; a missing stamp reads as 0,
                // which makes the gap huge, so the first check passes.
                long l2 =  Math.abs(currentTimeMillis-aLong);
                // The one-hour test comes first, then || short-circuits, so the checks run in this
                // order and stop at the first one whose notification is shown. If none shows, the
                // stamp stays and the next run retries. Example: last show at 10:00 and now 10:50
                // gives 50 minutes, not over 60, so no check runs.
                if(l2 > 1000*60*60 && (
                        showAntivirusNotification() || showBatteryNotification() || showNewFileNotification()
                                || showSecurityLevelNotification()
                                || showPhotoCleanNotification()
                                || showBrowserNotification()
                                || showAppLockNotification()
                )){
                    // Starts the one-hour cooldown shared by the whole group.
                    PrefsHelper.putLong2("last_show_noti_time",Long.valueOf(System.currentTimeMillis()));
                }
            }
            // Runs on every pass, outside the hourly gate and regardless of activity today.
            showCleanFileNotification();
            Object value = AdCustomControl.ReportEventDevice.parseValue();
            // Unboxing cast, so parseValue must return a Boolean here or the run throws.
            boolean deviceInfo = (boolean) value;
            if(deviceInfo){
                long time = PrefsHelper.getLong("sp_last_report_deviceinfo_on_time_type_time", 0L);
                long currentTimeMillis = System.currentTimeMillis();
                long l = currentTimeMillis-time;

                // Three hours is 10,800,000 ms. The stamp is written only in reportDeviceInfo, so
                // a missing stamp of 0 triggers a report on the first run.
                if(l > 1000*60*60*3){
                    reportDeviceInfo();
                }
            }

        }

        /**
         * Shows the memory-usage notification when no boost was used for 15 minutes, the reminder
         * setting is on (default true), the PrefsHelper interval check allows it, and usage is at
         * least 70 percent. The check is passed 1 when the app was active today and 2 otherwise.
         */
        private void showRamNotification() {
            long time = PrefsHelper.getLong("isUsedBoostTime", Long.valueOf(0L));
            // Test mode uses a zero gap, so the elapsed-time check always passes.
            long usedBoostGap = FeatureFlags.isTestMode ? 0 :(60 * 15 * 1000);
            //是否超过15分钟没有使用过加速
            if((Math.abs(System.currentTimeMillis() - time) >= usedBoostGap)){
                boolean ramReminderEnabled = PrefsHelper.getBoolean("sp_is_ram_reminder", true);
                if(ramReminderEnabled){
                    boolean b = PrefsHelper.canShowAfterInterval("noti_ram_over_show_time", "noti_ram_over_show_count",
                            PrefsHelper.isActiveToday() ? 1 : 2, 0);
                    if(b){
                        long totalMemory = DeviceInfoUtil.getTotalMemory(FacebookSdk.getApplicationContext());
                        long availableMemory = DeviceInfoUtil.getAvailableMemory(FacebookSdk.getApplicationContext());
                        // Multiplied by 100 before dividing, so integer division yields a whole
                        // percent. Example: a total of 4,000,000,000 and 1,000,000,000 available
                        // give 300,000,000,000 / 4,000,000,000 = 75.
                        long used = (totalMemory - availableMemory)*100;
                        int rate = 0 ;
                        try {
                            // A total of 0 makes this long division throw ArithmeticException; it
                            // is caught below, rate stays 0, and no notification is shown.
                            rate = (int) (used/totalMemory);

                        }catch (Exception  e){
                            e.printStackTrace();
                        }
                        Log.d(TAG, "showRAMNoti: "+rate);
                        // Only at 70 percent or more; the percent text, such as 75%, is handed to
                        // the notification.
                        if(rate>=70){//内存占用超过70%
                            boolean content1 = NotificationHelper.getInstance().showNotification(1,
                                    rate+"%");
                            // Time and count are recorded only when the helper reports the
                            // notification as shown.
                            if(content1){
                                PrefsHelper.recordTimeAndCount("noti_ram_over_show_time", "noti_ram_over_show_count");
                            }

                        }
                    }

                }
            }
        }


        /**
         * Returns true, after recording the show, only if at least two days have passed since the
         * stored antivirus time and the notification is shown; a missing time reads as 0, so the
         * time test passes.
         */
        private boolean showAntivirusNotification() {
            long sp_antivirus_is_over_time = PrefsHelper.getLong("sp_antivirus_is_over", Long.valueOf(0L));
            // Two days is 172,800,000 ms, which still fits in int arithmetic.
            long s = 1000 * 60 * 60 * 24 * 2;
            if ( (Math.abs(System.currentTimeMillis() - sp_antivirus_is_over_time) >= s)){

                    boolean content =   NotificationHelper.getInstance().showNotification(8,null);
                    if(content){
                        PrefsHelper.recordTimeAndCount("noti_antivirus_timeout_show_time",
                                "noti_antivirus_timeout_show_count");
                        return true;
                    }

            }
            return false;
        }


        /**
         * Reports true when the scan-filtered running list holds at least ten entries and the
         * notification is shown.
         */
        private boolean showBatteryNotification() {
            // Without clearing, getRunningProcesses would return its earlier non-empty cache
            // unchanged.
            ProcessInfoProvider.getInstance().clearRunningCache();
            MyApplication instance = MyApplication.getInstance();
            List<ProcessInfo> list = ProcessInfoProvider.getInstance()
                    .getRunningProcesses(instance,true);
            if (!StringUtils.isEmpty(list) && list.size() >= 10) {

                    boolean content =   NotificationHelper.getInstance().showNotification(9,null);
                    if(content){
                        PrefsHelper.recordTimeAndCount("noti_battery_severe_show_time",
                                "noti_battery_severe_show_count");
                        return true;
                    }
            }
            return false;
        }

        private boolean showNewFileNotification() {
            // The default is now, so a never-written key gives a gap near zero, which is under one
            // hour, and the notification is tried.
            if (Math.abs(System.currentTimeMillis() - PrefsHelper.getLong("find_new_file", Long.valueOf(System.currentTimeMillis()))) < 1000 * 60 * 60 ) {
                boolean content =   NotificationHelper.getInstance().showNotification(10,null);
                if(content){
                    PrefsHelper.recordTimeAndCount("noti_file_new_show_time",
                            "noti_file_new_show_count");
                    return true;
                }
            }
            return false;
        }


        /**
         * Scores five checks at 20 points each: two or more days since the stored antivirus time,
         * usage access, the three phone and contact permissions, network detection on, and the
         * accessibility service on. A score of 60 or less, meaning at most three are true, tries
         * the notification. Example: only usage access and network detection true gives 40, so it
         * is tried.
         */
        private boolean showSecurityLevelNotification() {
            List<Boolean> list = new ArrayList<>();
            long sp_antivirus_is_over_time = PrefsHelper.getLong("sp_antivirus_is_over", Long.valueOf(0L));
            boolean tmp = (Math.abs(System.currentTimeMillis() - sp_antivirus_is_over_time) >= 1000 * 60 * 60 * 24 * 2);
            list.add(tmp);
            boolean hasPermission = SpecialPermission.hasUsageAccessPermission(MyApplication.getInstance());
            list.add(hasPermission);
            boolean hasPermission2 = AndPermission.hasPermissions(MyApplication.getInstance(), new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"});
            list.add(hasPermission2);

            boolean sp_can_monitor_network = PrefsHelper.getBoolean("net_detection", false);
            list.add(sp_can_monitor_network);
            boolean accessibilityServiceEnabled = SettingsOperator.isAccessibilityServiceEnabled(MyApplication.getInstance());
            list.add(accessibilityServiceEnabled);
            int count = 0;
            for (Boolean b : list){
                if(b){
                    count +=20;
                }
            }
            if(count <=60){
                boolean content =   NotificationHelper.getInstance().showNotification(11,null);
                if(content){
                    PrefsHelper.recordTimeAndCount("noti_security_lever_show_time",
                            "noti_security_lever_show_count");
                    return true;
                }
            }
            return false;
        }

        /**
         * Checked on every run once the configured start hour has passed and the remote switch is
         * on.
         */
        private void showCleanFileNotification() {
            Object value = AdCustomControl.NotiOperationalStartTime.parseValue();
            // Unboxing casts: parseValue must return an Integer here and a Boolean below.
            int time = (int) value;
            boolean b = DateTimeUtils.isHourPast(time);
            if(b){
                Object value2 = AdCustomControl.NotiOperationalSwitch.parseValue();
                boolean noti_switch = (boolean) value2;
                if(noti_switch){
                    boolean content =   NotificationHelper.getInstance().showNotification(13,null);
                    if(content){
                        PrefsHelper.recordTimeAndCount("noti_clean_file_show_time",
                                "noti_clean_file_show_count");
                    }
                }
            }

        }

        /**
         * Skipped only while the feature is marked used and its stored time is within three days
         * (259,200,000 ms); otherwise the notification is tried. With no stored time the default
         * is now, giving a gap of 0, so a used feature stays skipped.
         */
        private boolean showPhotoCleanNotification() {

            boolean photo_is_use = PrefsHelper.getBoolean( "sp_photo_clean_is_use", false);
            long time = PrefsHelper.getLong("sp_photo_clean_is_over", Long.valueOf(System.currentTimeMillis()));
            long l = Math.abs(System.currentTimeMillis()-time);
            long l1 = 1000 * 60 * 60 * 24 * 3;
            if(photo_is_use&&l<=l1) return false;

            boolean content =   NotificationHelper.getInstance().showNotification(14,null);
            if(content){
                PrefsHelper.recordTimeAndCount(
                        "sp_noti_photo_clean_show_time",
                        "sp_noti_photo_clean_show_count"
                );
                return true;
            }
            return false;
        }



        /**
         * Same three-day rule as the photo check, with the browser keys.
         */
        private boolean showBrowserNotification() {

            boolean in_use = PrefsHelper.getBoolean( "sp_browser_is_use", false);
            long time = PrefsHelper.getLong("sp_browser_is_over", Long.valueOf(System.currentTimeMillis()));
            long l = Math.abs(System.currentTimeMillis()-time);
            long l1 = 1000 * 60 * 60 * 24 * 3;
            if(in_use&&l<=l1) return false;

            boolean content =   NotificationHelper.getInstance().showNotification(15,null);
            if(content){
                PrefsHelper.recordTimeAndCount(
                        "sp_noti_browser_show_time", "sp_noti_browser_show_count");
                return true;
            }

            return false;
        }

        /**
         * Same three-day rule as the photo check, with the app-lock keys.
         */
        private boolean showAppLockNotification() {

            boolean in_use = PrefsHelper.getBoolean( "sp_app_lock_is_use", false);
            long time = PrefsHelper.getLong("sp_app_lock_is_over", Long.valueOf(System.currentTimeMillis()));
            long l = Math.abs(System.currentTimeMillis()-time);
            long l1 = 1000 * 60 * 60 * 24 * 3;
            if(in_use&&l<=l1) return false;

            boolean content =   NotificationHelper.getInstance().showNotification(16,null);
            if(content){
                PrefsHelper.recordTimeAndCount(
                        "sp_noti_applock_show_time", "sp_noti_applock_show_count");
                return true;
            }

            return false;
        }

        /**
         * When the battery service exists, logs the battery capacity percent as a string in a
         * bundle event. The stamp is written even when nothing is logged, so the next attempt
         * waits another three hours.
         */
        private void reportDeviceInfo() {
            // getIntProperty and the capacity property need API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                BatteryManager mBatteryManager =
                        (BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);
                if (mBatteryManager != null) {
                    int percentage =
                            mBatteryManager.getIntProperty(
                                    BatteryManager.BATTERY_PROPERTY_CAPACITY);
                    LogUtil.errorWithTag("appinfo baifenbi",percentage + "");
                    Bundle bundle = new Bundle();
                    bundle.putString("percentage",percentage+"");
                    FirebaseEventLogger.getInstance(mContext).logEvent("devie_spaceinfo",bundle);
                }
            }
            PrefsHelper.putLong2(
                        "sp_last_report_deviceinfo_on_time_type_time",
                        Long.valueOf(System.currentTimeMillis()));
        }
    }



}
