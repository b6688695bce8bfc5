/*
 * Static read and write helpers over the default SharedPreferences of AdManager.getContext(). On
 * top of them sit a running count of full-screen ads and a daily count of app entries. Each setter
 * writes with commit, which is synchronous, and returns its success flag.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class SharedPrefs {
    public static int getInt(String key, int defVal) {
        return PreferenceManager.getDefaultSharedPreferences(AdManager.getContext()).getInt(key, defVal);
    }

    public static boolean setInt(String key, int v) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(AdManager.getContext()).edit();
        ed.putInt(key, v);
        return ed.commit();
    }

    public static String getString(String key, String defVal) {
        return PreferenceManager.getDefaultSharedPreferences(AdManager.getContext()).getString(key, defVal);
    }

    public static boolean setString(String key, String v) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(AdManager.getContext()).edit();
        ed.putString(key, v);
        return ed.commit();
    }

    public static long getLong(String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(AdManager.getContext()).getLong(key, defaultValue);
    }

    public static boolean setLong(String key, long value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AdManager.getContext()).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static int getTotalFullAdCount() {
        return getInt("total_full_ad_count", 0);
    }

    /**
     * Returns the new value: a stored 3 becomes 4 and 4 is returned. A failed commit is not
     * reported to the caller.
     */
    public static int incrementTotalFullAdCount() {
        int count = getTotalFullAdCount();
        count++;
        setInt("total_full_ad_count", count);
        return count;
    }

    public static long getLastEnterTime() {
        return getLong("last_enter_time", 0);
    }

    /**
     * The day key is year, month and day, zero-padded to eight digits, computed in the
     * America/Los_Angeles zone. Calendar months start at 0, hence the +1. A new day key, including
     * the first call when the stored value is the empty default, resets the entry count to 1 and
     * current_hot_start to 0. Otherwise the count goes up by one, so 2 becomes 3. last_enter_time
     * is updated on every call.
     */
    public static void recordAppEnter() {
        String lastEnterDate = getString("last_enter_date", "");

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles"), Locale.US);
        String currDate =
                String.format(
                        Locale.US,
                        "%04d%02d%02d",
                        calendar.get(Calendar.YEAR),
                        (calendar.get(Calendar.MONTH) + 1),
                        calendar.get(Calendar.DAY_OF_MONTH));
        if (!lastEnterDate.equals(currDate)) {
            setString("last_enter_date", currDate);
            setInt("current_enter_count", 1);
            setInt("current_hot_start", 0);
        } else {
            int count = getInt("current_enter_count", 0);
            setInt("current_enter_count", count + 1);
        }
        setLong("last_enter_time", System.currentTimeMillis());


        AdManager.getInstance((Context) null).log("lastDate=" + lastEnterDate + ", currDate=" + currDate + ", enterCount=" + getCurrentEnterCount());
    }

    public static int getCurrentEnterCount() {
        return getInt("current_enter_count", 0);
    }
}
