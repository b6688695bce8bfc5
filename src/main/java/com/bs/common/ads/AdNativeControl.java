/*
 * Maps each native ad placement to a remote-config switch, a position and a height, and drives
 * loading and showing through the shared AdManager. A switch's config value is parsed as
 * hexadecimal. Zero turns the placement off, and any other value becomes the AdFlags network mask
 * passed to the AdManager calls. showAd loads on demand, clears the container and lets AdManager
 * fill it. The hierarchy listener methods then attach the caller's touch listener to the ad views
 * that AdManager adds. Each constant is one shared instance, so its stored touch listener is
 * shared by every container that shows that placement.
 */
package com.bs.common.ads;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bestgo.adsplugin.ads.NativeStyle;
import com.bestgo.adsplugin.views.NativeAdContainer;
import com.bs.common.app.MyApplication;
import com.facebook.FacebookSdk;

import app.ads.AdManager;
import app.ads.AdFlags;
import app.ads.AdNetworkTypeProvider;
import app.ads.BooleanCallback;
import app.ads.DisplayUtils;
import app.ads.FeatureFlags;

public enum AdNativeControl implements ViewGroup.OnHierarchyChangeListener, AdNetworkTypeProvider {
    /**
     * 功能结束页功能推荐native
     */
    FunctionRecommentNative("功能结束页功能推荐native", "FunctionRecommentNativeSwitch", 0, ViewGroup.LayoutParams.WRAP_CONTENT, false),
    /**
     * 功能结束页功能推荐normalNative
     */
    FunctionRecommentNormalNative("功能结束页功能推荐normalNative", "FunctionRecommentNormalNativeSwitch", 0, 180, false),
    /**
     * unistall管理native
     */
    UnistallNative("unistall管理native", "UnistallNative", 0, 180, false),
    /**
     * Arguments are the name handed to AdManager, the remote-config switch key, the position (0
     * for every constant here), the height passed to AdManager, and a debug flag. A WRAP_CONTENT
     * height makes showAd give the ad view MATCH_PARENT height.
     */
    ApkNative("ApkNative", "ApkNativeSwitch", 0, 180, false),
    BoostScanIngNative("BoostScanIngNative", "BoostScanIngNativeSwtich", 0, 150, false),
    JunkCleanIngNative("JunkCleanIngNative", "JunkCleanIngNativeSwitch", 0, 150, false),
    AntivirusScaningNative("AntivirusScaningNative", "AntivirusScaningNativeSwitch", 0, 150, false),
    PermissionFragmentNative("PermissionFragmentNative", "PermissionFragmentNativeSwitch", 0, 180, false),
    PermissionDetialsNative("PermissionDetialsNative", "PermissionDetialsNativeSwitch", 0, 180, false),
    NetProtectEnableNative("NetProtectEnableNative", "NetProtectEnableNativeSwitch", 0, 180, false),
    NotConnectionNative("NotConnectionNative", "NotConnectionNativeSwitch", 0, ViewGroup.LayoutParams.WRAP_CONTENT, false),
    ForceStopActivityNative("ForceStopActivityNative", "ForceStopActivityNativeSwitch", 0, 150, false),
    BatterySaverActivityNative("BatterySaverActivityNative", "BatterySaverActivityNativeSwitch", 0, 150, false),
    SecurityLevelNative("SecurityLevelNative", "SecurityLevelNativeSwitch", 0, 180, false),
    BlockListNative("BlockListNative", "BlockListNativeSwitch", 0, 180, false),
    WhiteListAdapterNative("WhiteListAdapterNative", "WhiteListASwitchdapterNativeSwitch", 0, 180, false),
    BlockHistoryListNative("BlockHistoryListNative", "BlockHistoryListNativeSwitch", 0, 180, false),
    AppLockScreenNative("AppLockScreenNative", "AppLockScreenNativeSwitch", 0, 150, false),
    WhatsDetailNative("WhatsDetailNative", "WhatsDetailNativeSwitch", 0, 150, false),
    /**
     * The height is fixed once, when the enum class initialises, from the screen height: a
     * 1920-pixel-tall screen gets 80 and a 2340-pixel one gets WRAP_CONTENT. It does not follow
     * later display changes, and it reads MyApplication.getInstance(), which is only set once the
     * application's onCreate has run.
     */
    FileHomeNative("FileHomeNative", "FileHomeNativeSwitch", 0, DisplayUtils.getScreenHeight(MyApplication.getInstance()) <= 1920 ? 80 : ViewGroup.LayoutParams.WRAP_CONTENT, false),
    FileDetailNative("FileDetailNative", "FileDetailNativeSwitch", 0, 150, false),
    GameBoostNative("GameBoostNative", "GameBoostNativeSwitch", 0, 180, false),
    BrowserNative("BrowserNative", "BrowserNativeSwitch", 0, 180, false),
    DuplicateNative("DuplicateNative", "DuplicateNativeSwitch", 0, 150, false),
    FuzzyPhotoNative("FuzzyPhotoNative", "FuzzyPhotoNativeSwitch", 0, 150, false),
    ScreenShotNative("ScreenShotNative", "ScreenShotNativeSwitch", 0, 150, false),
    MyPhotoNative("MyPhotoNative", "MyPhotoNativeSwitch", 0, 150, false),
    PhotoRecycleNative("PhotoRecycleNative", "PhotoRecycleNativeSwitch", 0, 150, false),
    AlbumNative("AlbumNative", "AlbumNativeSwitch", 0, 150, false),
    WifiNative("WifiNative", "WifiNativeSwitch", 0, 80, false);

    public static final String TAG = AdNativeControl.class.getSimpleName();

    /**
     * Reads the switch's config string and parses it as hexadecimal. An empty key yields 0 (off),
     * and the fallback "ffffff" given to getConfig parses to 16777215. A value such as "1a" gives
     * 26, while a value that fails to parse leaves 0xFFFF (65535), so unparsable config counts as
     * on.
     */
    @Override
    public int getAdNetworkType(String switchName) {
        if (TextUtils.isEmpty(switchName)) return 0;

        String value = AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfig(switchName, "ffffff");
        Integer type = 0xFFFF;
        try {
            type = Integer.parseInt(value, 16);
        } catch (Exception e) {
        }

        return type;
    }

    /**
     * Any nonzero mask counts as on, so "0" switches the placement off while "ffffff" and parse
     * failures keep it on.
     */
    public boolean isAdSwitchOn(String switchName) {
        if (TextUtils.isEmpty(switchName)) return false;
        return getAdNetworkType(switchName) != 0;
    }

    /**
     * The debug flag bypasses the remote switch entirely.
     */
    public boolean isAdSwitch() {
        return mIsDebug || isAdSwitchOn(mAdSwitch);
    }

    /**
     * Answers true when ads are disabled or the switch is off, so callers waiting for an ad treat
     * a switched-off placement as ready. loadAd relies on this to skip loading in those cases.
     */
    public boolean isAdLoadedNonStrict() {
        if (FeatureFlags.isAdsDisabled || !isAdSwitch()) return true;
        else
            return AdManager.getInstance(FacebookSdk.getApplicationContext()).isAdLoaded(mPosition, getAdNetWork());
    }

    /**
     * Unlike the non-strict form, a disabled or switched-off placement reports false, so true here
     * means an ad really is loaded.
     */
    public boolean isAdLoadedStrict() {
        if (FeatureFlags.isAdsDisabled || !isAdSwitch()) return false;
        else
            return AdManager.getInstance(FacebookSdk.getApplicationContext()).isAdLoaded(mPosition, getAdNetWork());
    }

    /**
     * Asks AdManager about cached ads for the placement's networks rather than a loaded ad at this
     * position; disabled or switched-off placements give false.
     */
    public boolean isAdHasCacheStrict() {
        if (FeatureFlags.isAdsDisabled || !isAdSwitch()) return false;
        else
            return AdManager.getInstance(FacebookSdk.getApplicationContext()).hasAdCache(getAdNetWork());
    }

    /**
     * Skips the request when an ad is already loaded and, through the non-strict check, also when
     * ads are disabled or the switch is off.
     */
    public void loadAd() {
        if (FeatureFlags.isAdsDisabled || isAdLoadedNonStrict()) return;
        AdManager.getInstance(FacebookSdk.getApplicationContext()).loadAd(mPosition, getAdNetWork());
    }

    @Deprecated
    public void showAd() {
    }

    public void showAd(ViewGroup container, View.OnTouchListener listener) {
        if (FeatureFlags.isAdsDisabled || !isAdSwitch()) return;
        if (container == null) return;

        // Requests a load when no ad is loaded yet, before the container is handed to AdManager.
        if (!isAdLoadedStrict()) loadAd();

        // Width is MATCH_PARENT and the view is centred. With a WRAP_CONTENT placement height the
        // ad view fills the container, while with a fixed height such as 180 it wraps its content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The hierarchy listener is installed before removeAllViews and the AdManager call, so
        // both the removal of old ad containers and the arrival of the new one reach this enum's
        // callbacks. A null listener leaves any earlier stored listener and the container's
        // hierarchy listener unchanged.
        if (listener != null) {
            this.mListener = listener;
            container.setOnHierarchyChangeListener(this);
        }
        Log.d(TAG, "showAd: " + mAdName);
        container.removeAllViews();
        AdManager.getInstance(FacebookSdk.getApplicationContext()).showAd(mPosition, mHeight, container, layoutParams, mAdName, getAdNetWork());
    }

    /**
     * Unlike showAd, only the global disable flag is checked, not the remote switch, and no load
     * is triggered; the view uses NativeStyle.StyleNull with this placement's height.
     */
    public View getNativeView() {
        if (FeatureFlags.isAdsDisabled) return null;
        return AdManager.getInstance(FacebookSdk.getApplicationContext()).getNativeView(mPosition, mHeight, NativeStyle.StyleNull, mAdName);
    }

    @Deprecated
    public void showFullAd(BooleanCallback callback) {
    }

    /**
     * Debug placements use every network; otherwise the parsed switch value becomes the mask, for
     * example "3" gives new AdFlags(3).
     */
    public AdFlags getAdNetWork() {
        if (mIsDebug) return AdFlags.ALL;
        else return new AdFlags(getAdNetworkType(mAdSwitch));
    }

    /**
     * Runs once per constant during enum class initialisation. The fields it sets are mutable and
     * shared by every user of that constant.
     */
    AdNativeControl(String adName, String adSwitch, Integer position, Integer height, Boolean isDebug) {
        this.mAdName = adName;
        this.mAdSwitch = adSwitch;
        this.mPosition = position;
        this.mHeight = height;
        this.mIsDebug = false;
    }

    String mAdName;
    String mAdSwitch;
    Integer mPosition;
    Integer mHeight;
    Boolean mIsDebug;
    /**
     * Touch listener from the latest showAd call that passed one; the hierarchy callbacks apply it
     * to ad views.
     */
    View.OnTouchListener mListener;
    ViewGroup.OnHierarchyChangeListener mOnHierarchyChangeListener;

    /**
     * Called when a new child is added to a parent view.
     *
     * @param parent The view in which a child was added.
     * @param child  The new child view added in to the parent.
     */
    @Override
    public void onChildViewAdded(View parent, View child) {
        // Only NativeAdContainer children are handled. The listener goes on each direct child
        // present when the container is added, and on the container itself only if it already has
        // children. Children added to it later are not covered.
        if (mListener == null || !(child instanceof NativeAdContainer)) return;
        for (int i = 0; i < ((NativeAdContainer) child).getChildCount(); i++) {
            ((NativeAdContainer) child).getChildAt(i).setOnTouchListener(mListener);
        }
        if (((NativeAdContainer) child).getChildCount() > 0)
            child.setOnTouchListener(mListener);
    }

    /**
     * Called when a child is removed from a parent view.
     *
     * @param parent The view from which the child was removed.
     * @param child  The child removed from the parent.
     */
    @Override
    public void onChildViewRemoved(View parent, View child) {
        // Mirrors onChildViewAdded by clearing the touch listeners on the container's direct
        // children and, when it has any, on the container itself. This runs whether or not a
        // listener is stored.
        if (!(child instanceof NativeAdContainer)) return;
        for (int i = 0; i < ((NativeAdContainer) child).getChildCount(); i++) {
            ((NativeAdContainer) child).getChildAt(i).setOnTouchListener(null);
        }
        if (((NativeAdContainer) child).getChildCount() > 0)
            child.setOnTouchListener(null);
    }
}
