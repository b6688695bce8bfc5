/*
 * Static wrappers over the single config SharedPreferences file, opened once into a static field
 * and reused by every getter and setter. Writes go through apply, so they finish asynchronously
 * but are seen by later reads in the same process. On top of this it keeps feature-usage flags, a
 * per-day rate limit built from a time key and a counter key, and a cached semicolon-joined list
 * of locked package names.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.bs.common.ads.AdCustomControl;
import com.bs.common.app.MyApplication;

public class PrefsHelper {
    private static SharedPreferences prefs;

    /**
     * Only the first call opens the file; later contexts are ignored, and a null context falls
     * back to the application instance.
     */
    public static void initPrefs(Context context) {
        if(prefs == null){
            if (context == null)
                prefs = MyApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
            else
                prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
    }

    /**
     * Variants without a context go through MyApplication, so they need the application instance
     * to exist.
     */
    public static void putString(String key, String value){
        initPrefs(MyApplication.getInstance());
        prefs.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue){
        initPrefs(MyApplication.getInstance());
        return prefs.getString(key, defValue);
    }

    public static void putIntWithContext(Context context,String key, int value){
        initPrefs(context);
        prefs.edit().putInt(key, value).apply();
    }

    public static void putInt(String key, int value){
        initPrefs(MyApplication.getInstance());
        prefs.edit().putInt(key, value).apply();
    }

    public static int getIntWithContext(Context context,String key, int defValue){
        initPrefs(context);
        return prefs.getInt(key, defValue);
    }

    public static int getInt(String key, int defValue){
        initPrefs(MyApplication.getInstance());
        return prefs.getInt(key, defValue);
    }

    public static void putBooleanWithContext(Context context,String key, boolean value){
        initPrefs(context);
        prefs.edit().putBoolean(key, value).apply();
    }
    public static void putBoolean( String key, boolean value){
        initPrefs( MyApplication.getInstance());
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanWithContext(Context context, String key, boolean defValue){
        initPrefs(context);
        return prefs.getBoolean(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue){
        initPrefs(MyApplication.getInstance());
        return prefs.getBoolean(key, defValue);
    }

    /**
     * Long values and defaults are unboxed, so passing null throws NullPointerException.
     */
    public static void putLongWithContext(Context context,String key, Long value){
        initPrefs(context);
        prefs.edit().putLong(key, value).apply();
    }

    public static void putLong2(String key, Long value){
        initPrefs(MyApplication.getInstance());
        prefs.edit().putLong(key, value).apply();
    }

    public static Long getLongWithContext(Context context, String key, Long defValue){
        initPrefs(context);
        return prefs.getLong(key, defValue);
    }

    public static Long getLong(String key, Long defValue){
        initPrefs(MyApplication.getInstance());
        return prefs.getLong(key, defValue);
    }

    public static void incrementInt(String key){
        // A missing key starts at 0, so the first call stores 1.
        int value = getInt(key, 0)+1;
        putInt(key, value);
    }


    public static void resetAppUsageFlags() {
        PrefsHelper.putBoolean("sp_clean_is_use", false);
        PrefsHelper.putBoolean("sp_antivirus_is_use", false);
        PrefsHelper.putBoolean("sp_boost_is_use", false);
        PrefsHelper.putBoolean("sp_wifi_is_use", false);
        PrefsHelper.putBoolean("sp_app_lock_is_use", false);
        PrefsHelper.putBoolean("sp_file_manager_is_use", false);
        PrefsHelper.putBoolean("sp_battery_is_use", false);
        PrefsHelper.putBoolean("sp_photo_clean_is_use", false);
        PrefsHelper.putBoolean("sp_full_screen_is_use", false);
        PrefsHelper.putBoolean("sp_browser_is_use", false);
    }

    public static boolean isActiveToday() {
        // A missing value of 0 is the epoch and never matches today.
        return DateTimeUtils.isToday(PrefsHelper.getLong("sp_common_active_time", 0l));
    }

    /**
     * Allows one more showing when fewer than maxCount were recorded today and the chosen interval
     * has passed since the last one. Type 0 waits 30 minutes, 1 an hour, 2 the ad-settings
     * interval, any other type 0 ms. E.g. maxCount 3, count 2, last shown 40 minutes ago with type
     * 0: 3 > 2 and 40 >= 30, so true.
     */
    public static boolean canShowAfterInterval(String timeKey, String countKey, int maxCount, int intervalType) {
        long lastTime = getLong(timeKey, 0l);
        // On a new day the counter is zeroed and lastTime treated as 0, so the interval check
        // passes.
        if (!DateTimeUtils.isToday(lastTime)) {
            putInt(countKey, 0);
            lastTime = 0;
        }
        long interval = 0;
        switch (intervalType) {
            case 0:
                interval = 30*60* 1000;
                break;
            case 1:
                interval = 60*60 * 1000;
                break;
            case 2:
                // interval taken from the ad control settings
                interval = (Long) AdCustomControl.NotiOperationalTimeInterval.parseValue();
                break;
        }
        // Test mode lifts both the count and the interval limit.
        if (FeatureFlags.isTestMode) {
            maxCount = 999;
            interval = 0;
        }
        return maxCount > getInt(countKey, 0) && (System.currentTimeMillis() - lastTime) >= interval;
    }

    /**
     * Pairs with canShowAfterInterval: call it after showing, with the same keys, so the next
     * check sees the new time and count.
     */
    public static void recordTimeAndCount(String timeKey, String countKey) {
        putLong2(timeKey, System.currentTimeMillis());
        putInt(countKey, getInt(countKey, 0) + 1);
    }

    public static void resetSyncSettings(){
        putBoolean("AUTO_SYNC", false);
        putBoolean("SCREEN_TIMEOUT", false);
        putBoolean("SCREEN_BRIGHTNESS", false);
    }

    /**
     * Cache of the locked-package list, filled from preferences on first read and replaced on
     * every set.
     */
    private static String[] lockedPackages;


    public static String[] getLockedPackages() {
        if (lockedPackages == null) {
            // An empty stored string splits into one empty element, so the returned array is never
            // empty.
            String[] array = PrefsHelper.getString("app_lock_package", "").split(";");
            lockedPackages = array;
            return array;
        } else {
            return lockedPackages;
        }
    }

    public static void setLockedPackages(String[] packages) {
        StringBuilder builder = new StringBuilder();
        for (String pkg : packages) {
            builder.append(pkg).append(";");
        }
        // Each name is followed by ';' and split drops the trailing empty string, e.g. {a, b} is
        // stored as a;b; and cached as [a, b].
        lockedPackages = builder.toString().split(";");
        putString("app_lock_package", builder.toString());
    }
}
