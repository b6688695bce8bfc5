/*
 * Keeps a test-mode flag in the app-private "test_ad_config" preferences under "inTestMode", and
 * writes other values to a separate "orig_ad_config" file. All members are static and hold no
 * state of their own.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class TestAdConfig {

    public static boolean isTestMode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("test_ad_config", 0);
        return prefs.getBoolean("inTestMode", false);
    }

    /**
     * Checks only that the key exists, whatever type of value is stored under it.
     */
    public static boolean hasTestKey(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("test_ad_config", 0);
        return prefs.getAll().containsKey(key);
    }

    public static void setTestMode(Context context, boolean flag) {
        // Writing only on a change skips a redundant edit. apply updates the in-memory preferences
        // at once and writes to disk asynchronously.
        if(isTestMode(context) != flag) {
            SharedPreferences prefs = context.getSharedPreferences("test_ad_config", 0);
            prefs.edit().putBoolean("inTestMode", flag).apply();
        }
    }

    public static void saveOriginalValue(Context context, String configKey, String configValue) {
        SharedPreferences prefs = context.getSharedPreferences("orig_ad_config", 0);
        prefs.edit().putString(configKey, configValue).apply();
    }
}
