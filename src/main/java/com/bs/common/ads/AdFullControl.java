/*
 * Gates full-screen and other ads per screen: each constant holds an ad name, used when showing
 * and in logged events, and the config key of its switch. The switch value is read from
 * AdManager's config as a hex number, and any non-zero value means enabled. The same number is
 * wrapped in AdFlags and passed to AdManager's load, show and loaded checks. loadAd preloads, and
 * showFullAd or showAd display the ad unless a global feature flag, the no_show_full key or a zero
 * switch blocks it. When blocked, showFullAd reports false to its callback, while showAd simply
 * returns.
 */
package com.bs.common.ads;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.FacebookSdk;

import app.ads.AdFlags;
import app.ads.AdManager;
import app.ads.AdNetworkTypeProvider;
import app.ads.BooleanCallback;
import app.ads.FeatureFlags;
import app.ads.FirebaseEventLogger;

/**
 * <p/>
 * 广告清单全屏广告控制
 */

public enum AdFullControl implements AdNetworkTypeProvider {
    // 不调用全屏
    DefaultNoFull("不调全屏", "no_show_full", false),

    /**
     * Only the second string feeds getAdNetworkType as a config key. The first is the name handed
     * to AdManager when showing and embedded in the disabled-event name.
     */
    EnterFullAd("进入全屏", "HomeEnterFullSwitch3", false),

    // 垃圾清理
    JunkEnterFull("junkCleanEnterFull", "JunkEnterFullSwitch3", false),
    JunkExitFull("junkCleanExitFull", "JunkExitFullSwitch3", false),
    JunkFinishEnterFull("JunkFinishEnterFull", "JunkFinishEnterFullSwitch3", false),
    JunkFinishExitFull("JunkFinishExitFull", "JunkFinishExitFullSwitch3", false),

    // 病毒查杀
    AntivirusScanEnterFull("AntivirusScanEnterFull", "AntivirusScanEnterFullSwitch3", false),
    AntivirusScanExitFull("AntivirusScanExitFull", "AntivirusScanExitFullSwitch3", false),
    AntivirusScanResultEnterFull("AntivirusScanResultEnterFull", "AntivirusScanResultEnterFullSwitch3", false),
    AntivirusScanResultExitFull("AntivirusScanResultExitFull", "AntivirusScanResultExitFullSwitch3", false),
    MD5ResultEnterFull("MD5ResultEnterFull", "MD5ResultEnterFullSwitch3", false),
    MD5ResultExitFull("MD5ResultExitFull", "MD5ResultExitFullSwitch3", false),
    ScanResultNoAntivirusEnterFull("ScanResultNoAntivirusEnterFull", "ScanResultNoAntivirusEnterFullSwitch3", false),
    AtRiskNoAntivirusEnterFull("AtRiskNoAntivirusEnterFull", "AtRiskNoAntivirusEnterFullSwitch3", false),
    NoAntivirusExitFull("NoAntivirusExitFull", "NoAntivirusExitFullSwitch3", false),
    ScanResultHasAntivirusEnterFull("ScanResultHasAntivirusEnterFull", "ScanResultHasAntivirusEnterFullSwitch3", false),
    HasAntivirusExitFull("HasAntivirusExitFull", "HasAntivirusExitFullSwitch3", false),
    AntivirusNoConnectionEnterFull("AntivirusNoConnectionEnterFull", "AntivirusNoConnectionEnterFullSwitch3", false),
    WifiSecurityNoConnectionEnterFull("WifiSecurityNoConnectionEnterFull", "WifiSecurityNoConnectionEnterFullSwitch3", false),
    NoConnectionExitFull("NoConnectionExitFull", "NoConnectionExitFullSwitch3", false),
    ScanResultFullScanEnterFull("ScanResultFullScanEnterFull", "ScanResultFullScanEnterFullSwitch3", false),
    AtRiskFullScanEnterFull("AtRiskFullScanEnterFull", "AtRiskFullScanEnterFullSwitch3", false),
    NoAntivirusFullScanEnterFull("NoAntivirusFullScanEnterFull", "NoAntivirusFullScanEnterFullSwitch3", false),
    FullScanEnterFull("FullScanEnterFull", "FullScanEnterFullSwitch3", false),
    FullScanExitFull("FullScanExitFull", "FullScanExitFullSwitch3", false),
    FullScanFinishEnterFull("FullScanFinishEnterFull", "FullScanFinishEnterFullSwitch3", false),
    FullScanFinishExitFull("FullScanFinishExitFull", "FullScanFinishExitFullSwitch3", false),

    // 应用管理
    AppManagerEnterFull("AppManagerEnterFull", "AppManagerEnterFullSwitch3", false),
    AppManagerExitFull("AppManagerExitFull", "AppManagerExitFullSwitch3", false),

    // 内存加速
    BoostEnterFull("BoostEnterFull", "BoostEnterFullSwitch3", false),
    BoostExitFull("BoostExitFull", "BoostExitFullSwitch3", false),
    BoostAnimEnterFull("BoostAnimEnterFull", "BoostAnimEnterFullSwitch3", false),
    BoostAnimExitFull("BoostAnimExitFull", "BoostAnimExitFullSwitch3", false),
    BoostFinishEnterFull("BoostFinishEnterFull", "BoostFinishEnterFullSwitch3", false),

    // 设置区
    SettingEnterFull("SettingEnterFull", "SettingEnterFullSwitch3", false),
    SettingExitFull("SettingExitFull", "SettingExitFullSwitch3", false),

    PermissionDetailEnterFull("PermissionDetailEnterFull", "PermissionDetailEnterFullSwitch3", false),
    PermissionDetailExitFull("PermissionDetailExitFull", "PermissionDetailExitFullSwitch3", false),
    InstallScanResultEnterFull("InstallScanResultEnterFull", "InstallScanResultEnterFullSwitch3", false),
    InstallScanResultExitFull("InstallScanResultExitFull", "InstallScanResultExitFullSwitch3", false),
    AntivirusIgnoreEnterFull("AntivirusIgnoreEnterFull", "AntivirusIgnoreEnterFullSwitch3", false),
    AntivirusIgnoreExitFull("AntivirusIgnoreExitFull", "AntivirusIgnoreExitFullSwitch3", false),

    // 联网防护
    NetProtectEnterFull("NetProtectEnterFull", "NetProtectEnterFullSwitch3", false),
    NetProtectExitFull("NetProtectExitFull", "NetProtectExitFullSwitch3", false),
    NetProtectEnableEnterFull("NetProtectEnableEnterFull", "NetProtectEnableEnterFullSwitch3", false),
    NetProtectEnableExitFull("NetProtectEnableExitFull", "NetProtectEnableExitFullSwitch3", false),

    // 风险应用
    UnSafeHistoryEnterFull("UnSafeHistoryEnterFull", "UnSafeHistoryEnterFullSwitch3", false),
    UnSafeHistoryExitFull("UnSafeHistoryExitFull", "UnSafeHistoryExitFullSwitch3", false),

    // 语言设置
    LanguageEnterFull("LanguageEnterFull", "LanguageEnterFullSwitch3", false),
    LanguageExitFull("LanguageExitFull", "LanguageExitFullSwitch3", false),

    // 电池
    BatterySaverEnterFull("BatterySaverEnterFull", "BatterySaverFullSwitch3", false),
    BatterySaverExitFull("BatterySaverExitFull", "BatterySaverExitFullSwitch3", false),
    BatteryFinishEnterFull("BatteryFinishEnterFull", "BatteryFinishEnterFullSwitch3", false),
    BatteryFinishExitFull("BatteryFinishExitFull", "BatteryFinishExitFullSwitch3", false),

    // 强制停止
    ForceStopEnterFull("ForceStopEnterFull", "ForceStopEnterFullSwitch3", false),
    ForceStopExitFull("ForceStopExitFull", "ForceStopExitFullSwitch3", false),
    ForceStopFinishEnterFull("ForceStopFinishEnterFull", "ForceStopFinishEnterFullSwitch3", false),
    ForceStopFinishExitFull("ForceStopFinishExitFull", "ForceStopFinishExitFullSwitch3", false),

    // 骚扰拦截
    CallBlockEnterFull("CallBlockEnterFull", "CallBlockEnterFullSwitch3", false),
    CallBlockExitFull("CallBlockExitFull", "CallBlockExitFullSwitch3", false),
    BlockAddNumberEnterFull("BlockAddNumberEnterFull", "BlockAddNumberEnterFullSwitch3", false),
    BlockAddNumberExitFull("BlockAddNumberExitFull", "BlockAddNumberExitFullSwitch3", false),

    // Wifi安全
    WifiSecurityEnterFull("WifiSecurityEnterFull", "WifiSecurityEnterFullSwitch3", false),
    WifiSecurityExitFull("WifiSecurityExitFull", "WifiSecurityExitFullSwitch3", false),
    WifiSecurityFinishFull("WifiSecurityFinishFull", "WifiSecurityFinishFullSwitch3", false),
    WifiSecurityFinishExitFull("WifiSecurityFinishExitFull", "WifiSecurityFinishExitFullSwitch3", false),

    // 通讯录
    AddContactEnterFull("AddContactEnterFull", "AddContactEnterFullSwitch3", false),
    AddContactExitFull("AddContactExitFull", "AddContactExitFullSwitch3", false),
    WhiteListEnterFull("WhiteListEnterFull", "WhiteListEnterFullSwitch3", false),
    WhiteListExitFull("WhiteListExitFull", "WhiteListExitFullSwitch3", false),

    // 私密相册
    SecurityLevelEnterFull("SecurityLevelEnterFull", "SecurityLevelEnterFullSwitch3", false),
    SecurityLevelExitFull("SecurityLevelExitFull", "SecurityLevelExitFullSwitch3", false),
    PhotoCleanEnterFull("PhotoCleanEnterFull", "PhotoCleanEnterFullSwitch3", false),
    PhotoCleanExitFull("PhotoCleanExitFull", "PhotoCleanExitFullSwitch3", false),

    // 游戏模式
    GameBoostEnterFull("GameBoostEnterFull", "GameBoostEnterFullSwitch3", false),
    GameBoostExitFull("GameBoostExitFull", "GameBoostExitFullSwitch3", false),

    // 浏览器
    BrowserEnterFull("BrowserEnterFull", "BrowserEnterFullSwitch3", false),
    BrowserExitFull("BrowserExitFull", "BrowserExitFullSwitch3", false),

    // GalleryLocker
    GalleryEnterFull("GalleryEnterFull", "GalleryEnterFullSwitch3", false),
    GalleryExitFull("GalleryExitFull", "GalleryExitFullSwitch3", false),

    // 文件管理
    AlbumExitFull("AlbumExitFull", "AlbumExitFullSwitch3", false),
    AlbumEnterFull("AlbumEnterFull", "AlbumEnterFullSwitch3", false),
    FileHomeEnterFull("FileHomeEnterFull", "FileHomeEnterFullSwitch3", false),
    FileHomeExitFull("FileHomeExitFull", "FileHomeExitFullSwitch3", false),
    FileDetailExitFull("FileDetailExitFull", "FileDetailExitFullSwitch3", false),
    FileDetailEnterFull("FileDetailEnterFull", "FileDetailEnterFullSwitch3", false),

    // WA数据管理
    WhatsCleanEnterFull("WhatsCleanEnterFull", "WhatsCleanEnterFullSwitch3", false),
    WhatsCleanExitFull("WhatsCleanExitFull", "WhatsCleanExitFullSwitch3", false),
    WhatsDetailExitFull("WhatsDetailExitFull", "WhatsDetailExitFullSwitch3", false),
    WhatsDetailEnterFull("WhatsDetailEnterFull", "WhatsDetailEnterFullSwitch3", false),

    // other
    WebEnterFull("WebEnterFull", "WebEnterFullSwitch3", false),
    WebExitFull("WebExitFull", "WebExitFullSwitch3", false),
    PrivacyCleanFinishFull("PrivacyCleanFinishFull", "PrivacyCleanFinishFullSwitch3", false),
    PrivacyCleanExitFull("PrivacyCleanExitFull", "PrivacyCleanExitFullSwitch3", false),

    // AppLocker
    ApplockEnterFull("ApplockEnterFull", "ApplockEnterFullSwitch3", false),
    ApplockExitFull("ApplockExitFull", "ApplockExitFullSwitch3", false),
    ProtectAppExitFull("ProtectAppExitFull", "ProtectAppExitFullSwitch3", false),
    ProtectAppEnterFull("ProtectAppEnterFull", "ProtectAppEnterFullSwitch3", false),
    ApplockSettingEnterFull("ApplockSettingEnterFull", "ApplockSettingEnterFullSwitch3", false),
    ApplockSettingExitFull("ApplockSettingExitFull", "ApplockSettingExitFullSwitch3", false),
    ChangePasswordEnterFull("ChangePasswordEnterFull", "ChangePasswordEnterFullSwitch3", false),
    ChangePasswordExitFull("ChangePasswordExitFull", "ChangePasswordExitFullSwitch3", false),
    SetPasswordEnterFull("SetPasswordEnterFull", "SetPasswordEnterFullSwitch3", false),
    SetPasswordExitFull("SetPasswordExitFull", "SetPasswordExitFullSwitch3", false);

    /**
     * mAdName identifies the placement to AdManager and in logged events. mAdSwitch is the config
     * key read by getAdNetworkType. mIsDebug, when true, forces the switch on and selects
     * AdFlags.ALL.
     */
    String mAdName;
    String mAdSwitch;
    Boolean mIsDebug;

    /**
     * Every constant starts with mIsDebug set to false whatever isDebug is passed, so isAdSwitch
     * and getAdNetWork fall back on the config value.
     */
    AdFullControl(String name, String control, boolean isDebug) {
        mAdName = name;
        mAdSwitch = control;
        mIsDebug = false;
    }

    /**
     * An empty or null alias returns 0, which isAdSwitchOn reads as off, without touching
     * AdManager.
     */
    @Override
    public int getAdNetworkType(String controlAlias) {
        if (TextUtils.isEmpty(controlAlias)) {
            return 0;
        }

        // 配置值按十六进制解析，解析失败时返回 65535
        String defaultVal = "ffffff";
        String adType = AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue(controlAlias, defaultVal);
        Integer result = 65535;
        try {
            // For example, "0" gives 0 (switch off) and "1f" gives 31. Input such as "xyz" or null
            // throws and leaves 65535, which also counts as on.
            result = Integer.parseInt(adType, 16);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * On means any non-zero network value, including the 65535 produced on a parse failure.
     */
    public boolean isAdSwitchOn(String controlAlias) {
        if (TextUtils.isEmpty(controlAlias)) {
            return false;
        }

        return getAdNetworkType(controlAlias) != 0;
    }

    /**
     * When mIsDebug is true, the switch is on without any config read; otherwise it depends on
     * mAdSwitch's value.
     */
    public boolean isAdSwitch() {
        return mIsDebug || isAdSwitchOn(mAdSwitch);
    }

    @Deprecated
    public View getNativeView() {
        return null;
    }

    @Deprecated
    public void showAd(@Nullable ViewGroup parent, View.OnTouchListener listener) {

    }

    // 当广告已打开的情况下，可用此方法判断缓存是否ok
    public boolean isAdLoadedNonStrict() {
        // With the switch on, readiness is whatever AdManager reports for this constant's AdFlags.
        if (isAdSwitch()) {
            return AdManager.getInstance(FacebookSdk.getApplicationContext()).isAdLoaded(getAdNetWork());
        }

        // A disabled switch counts as loaded here, so loadAd's early check skips the fetch when
        // logging is enabled.
        return true;
    }

    // 当广告已打开的情况下，可用此方法判断缓存是否ok
    public boolean isAdLoadedStrict() {
        if (isAdSwitch()) {
            return AdManager.getInstance(FacebookSdk.getApplicationContext()).isAdLoaded(getAdNetWork());
        }

        // Unlike the non-strict variant, a disabled switch counts as not loaded here.
        return false;
    }

    public void loadAd() {
        // The skip checks run only while FeatureFlags.isLogEnabled is true. Otherwise every
        // constant reaches AdManager.loadAd, including no_show_full and ones already loaded.
        if (FeatureFlags.isLogEnabled) {
            if ("no_show_full".equals(mAdSwitch)) {
                return;
            }
            if (isAdLoadedNonStrict()) {
                return;
            }
        }

        // Requests a load for the networks from getAdNetWork. With a zero switch, that is an
        // AdFlags built from 0.
        AdManager.getInstance(FacebookSdk.getApplicationContext()).loadAd(getAdNetWork());
    }

    // 全屏用这个类型
    public void showFullAd(BooleanCallback callback) {
        // The ad is blocked when logging is enabled, when the key is no_show_full, or when the
        // config switch is zero. The switch lookup runs only if the first two checks are false.
        if (FeatureFlags.isLogEnabled || "no_show_full".equals(mAdSwitch) || !isAdSwitch()) {
            // The disabled event is logged for real placements only, so DefaultNoFull is blocked
            // silently. The same string serves as both event name and parameter.
            if (!"no_show_full".equals(mAdSwitch)) {
                FirebaseEventLogger.getInstance(FacebookSdk.getApplicationContext()).logActionEvent("AdFullControl_关_" + mAdName, "AdFullControl_关_" + mAdName);
            }

            // A null callback is allowed. Otherwise the caller is told with false that nothing was
            // shown.
            if (callback != null) {
                callback.onToggled(false);
            }
            return;
        }

        isAdLoadedStrict();

        // The callback goes to AdManager unchanged, so on this path this method never invokes it
        // itself.
        AdManager.getInstance(FacebookSdk.getApplicationContext()).showFullAd(mAdName, callback);
    }

    /**
     * This follows the same gating as showFullAd but uses FeatureFlags.isAdsDisabled and has no
     * callback, so callers get no result when nothing is shown.
     */
    public void showAd() {
        // The checks short-circuit in the same order as in showFullAd, so the config lookup inside
        // isAdSwitch happens only when the first two checks pass.
        if (FeatureFlags.isAdsDisabled || "no_show_full".equals(mAdSwitch) || !isAdSwitch()) {
            return;
        }

        isAdLoadedStrict();

        // Unlike showFullAd, the network flags are passed along with the name.
        AdManager.getInstance(FacebookSdk.getApplicationContext()).showAd(getAdNetWork(), mAdName);
    }

    /**
     * Config is read on each call. For example, a switch value of "3" yields new AdFlags(3), and
     * an empty mAdSwitch yields new AdFlags(0).
     */
    public AdFlags getAdNetWork() {
        return mIsDebug ? AdFlags.ALL : new AdFlags(getAdNetworkType(mAdSwitch));
    }

}
