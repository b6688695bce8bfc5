/*
 * Zeroes five daily counters in PrefsHelper and stores today's date once the stored date no longer
 * matches today, logging an event first.
 */
package app.ads;

import android.text.TextUtils;

import com.facebook.FacebookSdk;

public class DailyCounterReset {


    /*
     * 和存储的时间是否在同一天
     * */
    public static boolean isSameDay(long time) {

        // 存储的当天日期
        String savedDate = PrefsHelper.getString("sp_count_date","");

        if (!TextUtils.isEmpty(savedDate)) {
            // 当天的日期
            String todayDate = DateTimeUtils.formatDateDot(time);
            return savedDate.equals(todayDate);
        }

        return true;
    }

    /**
     * Dates are compared as formatDateDot strings, so any time on a different calendar date
     * triggers the reset. When no date is stored, isSameDay returns true, and this method neither
     * resets the counters nor writes a date.
     */
    public static void resetDailyCounters(String logPage) {
        if (!isSameDay(System.currentTimeMillis())) {
            FirebaseEventLogger.getInstance(FacebookSdk.getApplicationContext()).logActionEvent(logPage,"不是同一天");
            PrefsHelper.putString("sp_count_date", DateTimeUtils.formatDateDot(System.currentTimeMillis()));
            // 当天的各项计数清零
            PrefsHelper.putInt("sp_app_open_today_count", 0);
            PrefsHelper.putInt("sp_antivirus_notification_count", 0);
            PrefsHelper.putInt("sp_mem_over_70_today_count", 0);
            PrefsHelper.putInt("sp_junk_clean_window_today_count",0);
            PrefsHelper.putInt("exit_function_diaglog_one",0);
        }
    }
}
