/*
 * Tracks the days on which the app is active and reports inactivity and gap events through
 * FirebaseEventLogger. State lives in a private SharedPreferences file as three yyyy-MM-dd
 * strings: last_active_date, slot_1 (the latest active day) and slot_2 (the active day before it).
 * recordActive updates them; reportActive only reads them and sends at most one inactivity event
 * and one gap event. Day counts are millisecond differences divided by 86,400,000, and parsed
 * dates fall at local midnight.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 用户活跃度统计，14日和30天内打开2次
 */

public class UserActiveReport {

    private static UserActiveReport instance;
    private Context context;

    private final String prefName = "user_active_report";
    private final String slot1Key = "slot_1";
    private final String slot2Key = "slot_2";
    private final String lastActiveKey = "last_active_date";

    /**
     * Lazily creates one shared instance; the Context from the first call is kept and later
     * arguments are ignored.
     */
    public static UserActiveReport getInstance(Context context){
        if(instance==null){
            instance = new UserActiveReport(context);
        }
        return instance;
    }

    private UserActiveReport(Context context){
        this.context = context;
    }

    /**
     * On the first run today is stored as last_active_date and days is 0, so only slot_1 is set.
     * On a later day, e.g. a stored date of yesterday and a current time of 09:00, diff is 33
     * hours and days is 1, so the day-change branch runs.
     */
    public void recordActive() {
        SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String lastActiveStr = preferences.getString(lastActiveKey, "");

        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date lastActiveDate;
        if (TextUtils.isEmpty(lastActiveStr)) {
            String dateStr = dateFormat.format(now);
            preferences.edit().putString(lastActiveKey, dateStr).commit();
            lastActiveDate = now;
        } else {
            try {
                lastActiveDate = dateFormat.parse(lastActiveStr);
            } catch (Exception e) {
                // An unparsable stored date counts as today, so days is 0 and only slot_1 is
                // written.
                lastActiveDate = now;
            }
        }
        long diff = now.getTime() - lastActiveDate.getTime();
        long days = diff / (1000 * 60 * 60 * 24);
        // last_active_date is moved to today on each new day, so later comparisons are against
        // the previous active date.
        if (days >= 1) {  //隔天
            //插入时间队列
            preferences.edit().putString(slot1Key, dateFormat.format(now)).commit();
            preferences.edit().putString(slot2Key, dateFormat.format(lastActiveDate)).commit();
            preferences.edit().putString(lastActiveKey, dateFormat.format(now)).commit();
        } else {
            //有更新，移到slot1
            preferences.edit().putString(slot1Key, dateFormat.format(now)).commit();
        }
    }

    //上报距上次活跃的天数和最近两次活跃的间隔
    public void reportActive(){
        // Nothing is written back, so repeated calls on the same day send the same events again.
        Log.d("UserActiveReport", "do report");
        SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String slot1Value = preferences.getString(slot1Key, "");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Buckets run from largest to smallest, so only one fires: slot_1 ten days back gives 10,
        // which fails the 30 and 14 checks and sends the 7-day event, while 0 sends nothing.
        // Because recordActive sets slot_1 to today, these fire only before that day's
        // recordActive.
        if (!TextUtils.isEmpty(slot1Value)) {
            Date slot1Date = new Date();
            Date now = new Date();
            try {
                slot1Date = dateFormat.parse(slot1Value);
            } catch (Exception ignored) {
            }
            long diff = now.getTime() - slot1Date.getTime();
            long days = diff / (1000 * 60 * 60 * 24);
            // 7 14 30长时间未登录
            if (days >= 30) {
                Log.d("UserActiveReport", "last_active_30_days_ago");
                FirebaseEventLogger.getInstance(context).logStringEvent("last_active_30_days_ago", "date", slot1Value);
            } else if (days >= 14) {
                Log.d("UserActiveReport", "last_active_14_days_ago");
                FirebaseEventLogger.getInstance(context).logStringEvent("last_active_14_days_ago", "date", slot1Value);
            } else if (days >= 7) {
                Log.d("UserActiveReport", "last_active_7_days_ago");
                FirebaseEventLogger.getInstance(context).logStringEvent("last_active_7_days_ago", "date", slot1Value);
            }
            else if (days >= 1) {
                Log.d("UserActiveReport", "last_active_1_day_ago");
                FirebaseEventLogger.getInstance(context).logStringEvent("last_active_1_day_ago", "date", slot1Value);
            }
        }

        String slot2Value = preferences.getString(slot2Key, "");
        // The gap is slot_1 minus slot_2 in whole days: 1 to 14 sends the 14-day event, 15 to 30
        // the 30-day event, and anything else nothing; e.g. slot_2 five days before slot_1 gives
        // 5. A failed parse leaves a date at the current time, which makes the gap zero or
        // negative.
        if (!TextUtils.isEmpty(slot1Value) && !TextUtils.isEmpty(slot2Value)) {
            Date slot1Date = new Date();
            Date slot2Date = new Date();
            try {
                slot1Date = dateFormat.parse(slot1Value);
                slot2Date = dateFormat.parse(slot2Value);
            } catch (Exception ignored) {
            }
            long diff = slot1Date.getTime() - slot2Date.getTime();
            long days = diff / (1000 * 60 * 60 * 24);
            //14日2次活跃，30日2次活跃
            if (days <= 14 && days > 0) {
                Log.d("UserActiveReport", "less_14_days_2_active");
                FirebaseEventLogger.getInstance(context).logStringEvent("less_14_days_2_active", "date", slot1Value + "_" + slot2Value);
            } else if (days <= 30 && days > 0) {
                Log.d("UserActiveReport", "less_30_days_2_active");
                FirebaseEventLogger.getInstance(context).logStringEvent("less_30_days_2_active", "date", slot1Value + "_" + slot2Value);
            }
        }
    }
}
