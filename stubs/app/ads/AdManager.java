// Stand-in for the bestgo ads plugin's AdManager (the facade the app reaches as app.ads.AdManager).
// Ads are not rebuilt: no ad unit is configured (an empty AdConfig), nothing is ever loaded, asking
// to show a full-screen ad answers "not shown" to the app's callback on the main looper, and no
// native view is handed out. Config values come from the plugin's local store
// (AdConfig.getConfigString), so with nothing stored the caller's default is used.
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bestgo.adsplugin.ads.NativeStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdManager {

    private static final String TAG = "AdManager";

    public static boolean initialized;
    public static EventLogger eventLogger;
    public static int[] adSizes;
    public static int[] bgColors;
    public static int[] textColors;
    public static int adChoicesPlacement = 1;
    public static boolean highEcpmTriggered;

    private static volatile AdManager instance;
    private static Context sContext;

    private final AdConfig config = new AdConfig();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListenerAdapter adListener;
    private String currentAdId = "";

    private AdManager() {
    }

    /**
     * A null context keeps the one given before.
     */
    public static AdManager getInstance(Context context) {
        synchronized (AdManager.class) {
            if (context != null && sContext == null) {
                Context appContext = context.getApplicationContext();
                sContext = appContext == null ? context : appContext;
            }
            if (instance == null) {
                instance = new AdManager();
            }
            return instance;
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static List<String> getTestDevices(AdFlags network) {
        return Collections.emptyList();
    }

    public static List<String> getTestDevices(TestDeviceConfig network) {
        return Collections.emptyList();
    }

    public AdConfig getConfig() {
        return config;
    }

    public String getConfig(String key, String defaultValue) {
        return getConfigValue(key, defaultValue);
    }

    public String getConfigValue(String key, String defaultValue) {
        if (sContext == null) {
            return defaultValue;
        }
        return AdConfig.getConfigString(sContext, key, defaultValue);
    }

    public void setListener(AdListenerAdapter listener) {
        adListener = listener;
    }

    public void setAdListener(AdListenerAdapter listener) {
        adListener = listener;
    }

    /**
     * Never null, so callers can report to it without a check.
     */
    public AdListenerAdapter adListener() {
        AdListenerAdapter listener = adListener;
        return listener != null ? listener : new AdListenerAdapter() {
        };
    }

    public AdListenerAdapter getAdStateListener() {
        return adListener();
    }

    public void setAutoLoad(boolean autoLoad) {
    }

    public void registerAdUnit(String adUnitId) {
    }

    public boolean isEnabled(int position) {
        return false;
    }

    public boolean canShow(int position) {
        return false;
    }

    public boolean isBlocked() {
        return false;
    }

    public boolean isBlocked(String adUnitId) {
        return false;
    }

    public boolean isRequestBlocked() {
        return false;
    }

    public boolean isNetworkAvailable() {
        if (sContext == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public int getMaxShowCount(String adUnitId) {
        return 0;
    }

    public int getShowIntervalMillis(String adUnitId) {
        return 0;
    }

    public String getCurrentAdId() {
        return currentAdId;
    }

    public void setCurrentAdId(String adUnitId) {
        currentAdId = adUnitId;
    }

    public ArrayList<AdStats> getStatsList() {
        return new ArrayList<>();
    }

    public AdStats findStats(String adUnitId) {
        return null;
    }

    public void recordLoadResult(String adUnitId, boolean success) {
    }

    public void recordImpression() {
    }

    public boolean hasFullAd() {
        return false;
    }

    public boolean isAdLoaded(AdFlags network) {
        return false;
    }

    public boolean isAdLoaded(int position, AdFlags network) {
        return false;
    }

    public boolean hasAdCache(AdFlags network) {
        return false;
    }

    public void loadAd(AdFlags network) {
    }

    public void loadAd(int position, AdFlags network) {
    }

    /**
     * Nothing is loaded, so the callback is told on the main looper that no ad is shown.
     */
    public void showFullAd(String placement, final BooleanCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onToggled(false);
            }
        });
    }

    public void showAd(AdFlags network, String placement) {
    }

    public void showAd(Activity activity, ViewGroup container, boolean autoClose) {
    }

    public void showAd(int position, int height, ViewGroup container, ViewGroup.LayoutParams layoutParams, String placement, AdFlags network) {
    }

    public void dismissAd() {
    }

    /**
     * -1: no background resource is configured for native ad buttons.
     */
    public int getNativeBackgroundResource() {
        return -1;
    }

    public View getNativeView(int position, int height, NativeStyle style, String placement) {
        return null;
    }

    public void enableFacebook() {
    }

    public void disableFacebook() {
    }

    public void flushEvents() {
    }

    public void trackEvent(String category, String action, String label) {
        Log.d(TAG, category + " " + action + " " + label);
    }

    public void logPair(String category, String action, String label) {
        Log.d(TAG, category + " " + action + " " + label);
    }

    public void logEvent(String event, Bundle params) {
        Log.d(TAG, event + " " + params);
    }

    public void logInfo(String message) {
        Log.d(TAG, message);
    }

    public void log(String message) {
        Log.d(TAG, message);
    }
}
