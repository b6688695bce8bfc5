/*
 * Manages AdMob ad slots of several formats: plain banners, sized banner-natives, native banners,
 * native ads, interstitials, native full-screen ads and one shared rewarded video. The constructor
 * turns id groups from the config into per-format entry lists, and each entry records its group
 * position, its index within the group and its load flags. Each loadNext method walks its list
 * from the cursor in a SessionState and normally fires one request at a time. SDK callbacks mark
 * entries loaded, reset or advance the cursor, and post the next attempt on a main-thread handler.
 * Ready checks, getters and show methods pick the first matching usable entry, and impression or
 * close callbacks free the slot and trigger a reload, but a format stays idle until its setter
 * enables it.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bestgo.adsplugin.ads.NativeStyle;
import com.bestgo.adsplugin.ads.activity.AdmobAdActivity;
import com.bestgo.adsplugin.ads.activity.LoadingActivity;
import com.bestgo.adsplugin.views.MarqueeTextView;
import com.bestgo.adsplugin.views.NativeAdContainer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * SDK listeners and the mHandler runnables run on the main thread and change these fields without
 * locking, so callers should also stay on the main thread to keep the flags and counters
 * consistent.
 */
public class AdMobManager {
    private Context mContext;
    /**
     * Every loadNext method uses its state the same way. retryCount is the cursor into the list.
     * enabled marks a request in flight since startTime. lastTime stamps when a round requested
     * the last entry. maxRetries is raised on each successful load and, in formats with a show or
     * close callback, lowered again. lastUpdate counts rounds in which every entry failed.
     */
    private SessionState fullState;
    private SessionState nativeState;
    private SessionState videoState;
    private SessionState bannerState;
    private SessionState nativeBannerState;
    private SessionState bannerNativeState;
    private SessionState nativeFullState;
    /**
     * Only enabled is read here: it is true while a preload interstitial is pending, and
     * preloadFullAd returns early while it is set.
     */
    private SessionState fullPreloadState;
    private SessionState nativePreloadState;
    /**
     * The constructor fills these lists from config groups: admobFullGroups feed bannerList,
     * homeRecommendGroups feed bannerNativeList, unityFullGroups feed nativeBannerList,
     * bannerGroups feed fullList, videoGroups feed nativeList and nativeGroups feed
     * nativeFullList. Order is group by group, then id by id within a group, and every loop below
     * tries entries in that order.
     */
    private ArrayList<BannerEntry> bannerList;
    private ArrayList<BannerEntry> bannerNativeList;
    private ArrayList<NativeEntry> nativeBannerList;
    private ArrayList<InterstitialEntry> fullList;
    private ArrayList<NativeFullEntry> nativeFullList;
    private ArrayList<NativeEntry> nativeList;
    /**
     * A single rewarded ad object serves every video id: adUnitIds is the rotation list and id
     * holds whichever id was requested last.
     */
    private RewardedVideoEntry videoEntry;
    /**
     * Each flag is false until its setter runs, and while it is false the matching loadNext method
     * returns without requesting; the preload methods do not consult these flags.
     */
    private boolean videoEnabled;
    private boolean bannerEnabled;
    private boolean nativeBannerEnabled;
    private boolean bannerNativeEnabled;
    private boolean nativeEnabled;
    private boolean fullEnabled;
    private boolean nativeFullEnabled;
    private AdListenerAdapter adListener;
    private Handler mHandler;
    /**
     * -1 means no interstitial has been requested yet; requestFullAd stamps the time of the first
     * request once and never again.
     */
    private long firstRequestTime = -1L;
    private RewardListener rewardCallback;
    /**
     * Scene of the interstitial being shown, stored just before show() so that the opened and
     * click events can be labelled with it.
     */
    private String currentShowScene = "";
    private String rewardScene = "";
    private int fullCount;
    private int nativeFullCount;
    private int videoCount;
    /**
     * Error string of the most recent interstitial load failure; the next successful interstitial
     * load resets it to empty.
     */
    private String lastErrorReason = "";

    /**
     * Creates all state objects first, then builds every entry list from the current config and
     * registers each id with AdManager along the way. The whole build sits in one try block, and
     * each list is assigned as soon as it is built. If something throws midway, earlier lists are
     * already in place and later ones stay null, which is why the ready checks and getters test
     * for null lists.
     */
    public AdMobManager(Context context) {
        mContext = context;
        fullState = new SessionState();
        nativeState = new SessionState();
        videoState = new SessionState();
        bannerState = new SessionState();
        nativeBannerState = new SessionState();
        bannerNativeState = new SessionState();
        nativeFullState = new SessionState();
        fullPreloadState = new SessionState();
        nativePreloadState = new SessionState();
        AppLogger.log("步骤2.1.1.1：Ad对象初始化-AdMob-new对象-开始");

        try {
            AdConfig config = AdManager.getInstance(mContext).getConfig();
            ArrayList<BannerEntry> banners = new ArrayList<>();

            AppLogger.log("步骤2.1.1.1.1：Ad对象初始化-AdMob-new对象-banner-开始");
            // i is the group position and j restarts at 0 for each group, so the second id of the
            // first group becomes position 0, index 1. Callers address entries by this position
            // and index pair.
            for (int i = 0; i < config.admobFullGroups.size(); i++) {
                int j = 0;
                Iterator<String> idIterator = config.admobFullGroups.get(i).adNames.iterator();

                while(idIterator.hasNext()) {
                    String adId = idIterator.next();
                    BannerEntry bannerEntry = new BannerEntry();
                    // Every id is registered with AdManager as its entry is built; the blocked
                    // checks later ask AdManager about the same ids.
                    AdManager.getInstance(mContext).registerAdUnit(adId);
                    bannerEntry.adUnitId = adId;
                    bannerEntry.position = i;
                    bannerEntry.index = j;
                    banners.add(bannerEntry);
                    ++j;
                }
            }
            bannerList = banners;
            AppLogger.log("步骤2.1.1.1.1：Ad对象初始化-AdMob-new对象-banner-结束");

            ArrayList<BannerEntry> bannerNatives = new ArrayList<>();
            AppLogger.log("步骤2.1.1.1.2：Ad对象初始化-AdMob-new对象-BannerNative-开始");

            for(int i = 0; i < config.homeRecommendGroups.size(); ++i) {
                int j = 0;
                Iterator<String> idIterator = config.homeRecommendGroups.get(i).adNames.iterator();

                while(idIterator.hasNext()) {
                    String adId = idIterator.next();
                    BannerEntry bannerEntry = new BannerEntry();
                    AdManager.getInstance(mContext).registerAdUnit(adId);
                    bannerEntry.adUnitId = adId;
                    bannerEntry.position = i;
                    // Sizes are matched by index within the group, not by group. With two sizes
                    // configured, the third id of any group keeps width and height at 0.
                    if (j < config.sizes.size()) {
                        BannerSize size = config.sizes.get(j);
                        bannerEntry.width = size.width;
                        bannerEntry.height = size.height;
                    }

                    bannerEntry.index = j;
                    bannerNatives.add(bannerEntry);
                    ++j;
                }
            }
            bannerNativeList = bannerNatives;
            AppLogger.log("步骤2.1.1.1.2：Ad对象初始化-AdMob-new对象-BannerNative-结束");

            ArrayList<NativeEntry> nativeBanners = new ArrayList<>();
            AppLogger.log("步骤2.1.1.1.3：Ad对象初始化-AdMob-new对象-NativeBanner-开始");
            for(int i = 0; i < config.unityFullGroups.size(); ++i) {
                int j = 0;
                Iterator<String> idIterator = config.unityFullGroups.get(i).adNames.iterator();

                while(idIterator.hasNext()) {
                    String adId = idIterator.next();
                    NativeEntry nativeEntry = new NativeEntry();
                    AdManager.getInstance(mContext).registerAdUnit(adId);
                    nativeEntry.adUnitId = adId;
                    nativeEntry.position = i;
                    nativeEntry.index = j;
                    nativeBanners.add(nativeEntry);
                    ++j;
                }
            }
            nativeBannerList = nativeBanners;
            AppLogger.log("步骤2.1.1.1.3：Ad对象初始化-AdMob-new对象-NativeBanner-结束");

            ArrayList<InterstitialEntry> fulls = new ArrayList<>();
            AppLogger.log("步骤2.1.1.1.4：Ad对象初始化-AdMob-new对象-全屏-开始");

            for(int i = 0; i < config.bannerGroups.size(); ++i) {
                int j = 0;
                Iterator<String> idIterator = config.bannerGroups.get(i).adNames.iterator();

                while(idIterator.hasNext()) {
                    String adId = idIterator.next();
                    InterstitialEntry interstitialEntry = new InterstitialEntry();
                    AdManager.getInstance(mContext).registerAdUnit(adId);
                    interstitialEntry.id = adId;
                    interstitialEntry.position = i;
                    interstitialEntry.index = j;
                    fulls.add(interstitialEntry);
                    ++j;
                }
            }
            fullList = fulls;
            AppLogger.log("步骤2.1.1.1.4：Ad对象初始化-AdMob-new对象-全屏-结束");

            ArrayList<NativeEntry> natives = new ArrayList<>();
            AppLogger.log("步骤2.1.1.1.5：Ad对象初始化-AdMob-new对象-native-开始");

            for(int i = 0; i < config.videoGroups.size(); ++i) {
                int j = 0;
                Iterator<String> idIterator = config.videoGroups.get(i).adNames.iterator();

                while(idIterator.hasNext()) {
                    String adId = idIterator.next();
                    NativeEntry nativeEntry = new NativeEntry();
                    AdManager.getInstance(mContext).registerAdUnit(adId);
                    nativeEntry.adUnitId = adId;
                    nativeEntry.position = i;
                    nativeEntry.index = j;
                    natives.add(nativeEntry);
                    ++j;
                }
            }
            nativeList = natives;
            AppLogger.log("步骤2.1.1.1.5：Ad对象初始化-AdMob-new对象-native-结束");

            ArrayList<NativeFullEntry> nativeFulls = new ArrayList<>();
            AppLogger.log("步骤2.1.1.1.6：Ad对象初始化-AdMob-new对象-native全屏-开始");

            for(int i = 0; i < config.nativeGroups.size(); ++i) {
                int j = 0;
                Iterator<String> idIterator = config.nativeGroups.get(i).adNames.iterator();

                while(idIterator.hasNext()) {
                    String adId = idIterator.next();
                    NativeFullEntry nativeFullEntry = new NativeFullEntry();
                    AdManager.getInstance(mContext).registerAdUnit(adId);
                    nativeFullEntry.adUnitId = adId;
                    nativeFullEntry.position = i;
                    nativeFullEntry.index = j;
                    nativeFulls.add(nativeFullEntry);
                    ++j;
                }
            }
            nativeFullList = nativeFulls;
            AppLogger.log("步骤2.1.1.1.6：Ad对象初始化-AdMob-new对象-native全屏-结束");

            // Rewarded ids from all groups are flattened into one list and their group positions
            // are dropped, so the video rotation is a single flat cycle.
            videoEntry = new RewardedVideoEntry();
            videoEntry.adUnitIds = new ArrayList<>();
            AppLogger.log("步骤2.1.1.1.7：Ad对象初始化-AdMob-new对象-video-开始");
            for(int i = 0; i < config.fbBannerGroups.size(); ++i) {
                for (String adId : config.fbBannerGroups.get(i).adNames) {
                    videoEntry.adUnitIds.add(adId);
                }
            }
            fullCount = config.bannerGroups.size();
            nativeFullCount = config.nativeGroups.size();
            videoCount = config.fbBannerGroups.size();
            AppLogger.log("步骤2.1.1.1.7：Ad对象初始化-AdMob-new对象-video-结束");
        } catch (Exception e) {
            AppLogger.log("步骤2.1.1.1：Ad对象初始化-AdMob-new对象-失败原因(" + e.getMessage() + ")");
        }

        // The handler sits on the main looper, so posted reloads and banner refresh timers run on
        // the main thread. It is created outside the try, so it exists even when the build failed.
        mHandler = new Handler(Looper.getMainLooper());
        AppLogger.log("步骤2.1.1.1：Ad对象初始化-AdMob-new对象-结束");
    }

    /**
     * Rebuilds the interstitial, native and native-full lists from a freshly read config without
     * discarding ads that are already loaded. Loaded entries are copied first; then each
     * configured id gets a new entry unless an entry with the same id, position and index is
     * already present. The banner, banner-native and native-banner lists are left as they are. Any
     * exception is swallowed, so lists replaced before a failure keep their new contents and later
     * ones keep their old.
     */
    public void refreshAdData() {
        try {
            AdConfig config = AdManager.getInstance(mContext).getConfig();
            ArrayList<InterstitialEntry> fullList2 = new ArrayList<>();

            // Loaded entries are carried over into the rebuilt list
            for (InterstitialEntry interstitialEntry : this.fullList) {
                // Carried entries sit at the front of the new list, so the show methods, which
                // take the first usable entry, prefer them. An entry whose id has left the config
                // is still kept while it is loaded.
                if (interstitialEntry.loaded) {
                    AdManager.getInstance(mContext).logInfo("Reuse Full Ad, position=" + interstitialEntry.position + ", index=" + interstitialEntry.index + ", id=" + interstitialEntry.id);
                    fullList2.add(interstitialEntry);
                }
            }

            for(int i = 0; i < config.bannerGroups.size(); ++i) {
                int j = 0;
                Iterator<String> idIterator = config.bannerGroups.get(i).adNames.iterator();

                while(idIterator.hasNext()) {
                    String adId = idIterator.next();
                    InterstitialEntry interstitialEntry = new InterstitialEntry();
                    AdManager.getInstance(mContext).registerAdUnit(adId);
                    interstitialEntry.id = adId;
                    interstitialEntry.position = i;
                    interstitialEntry.index = j++;

                    // Example: a loaded entry for id A at position 0, index 1 was carried over.
                    // When the config again lists A as the second id of group 0, the new blank
                    // entry is dropped and the loaded ad object survives. If A moved to index 2,
                    // both entries would coexist.
                    boolean isExist = false;
                    for (InterstitialEntry entry2 : fullList2) {
                        if (entry2.id.equals(interstitialEntry.id) && entry2.position == interstitialEntry.position && entry2.index == interstitialEntry.index) {
                            isExist = true;
                            break;
                        }
                    }

                    if (!isExist) {
                        fullList2.add(interstitialEntry);
                    }
                }
            }

            // Entries that were still requesting are not carried over. Their load callback re-adds
            // them through the indexOf check, so a late result is not lost.
            this.fullList = fullList2;
            ArrayList<NativeEntry> nativeList2 = new ArrayList<>();

            for (NativeEntry nativeEntry : this.nativeList) {
                if (nativeEntry.loaded) {
                    AdManager.getInstance(mContext).logInfo("Reuse Native Ad, position=" + nativeEntry.position + ", index=" + nativeEntry.index + ", id=" + nativeEntry.adUnitId);
                    nativeList2.add(nativeEntry);
                }
            }

            for(int i = 0; i < config.videoGroups.size(); ++i) {
                int j = 0;
                Iterator<String> idIterator = config.videoGroups.get(i).adNames.iterator();

                while(idIterator.hasNext()) {
                    String adId = idIterator.next();
                    NativeEntry nativeEntry = new NativeEntry();
                    AdManager.getInstance(mContext).registerAdUnit(adId);
                    nativeEntry.adUnitId = adId;
                    nativeEntry.position = i;
                    nativeEntry.index = j++;

                    boolean isExist = false;
                    for (NativeEntry entry3 : nativeList2) {
                        if (entry3.adUnitId.equals(nativeEntry.adUnitId) && entry3.position == nativeEntry.position && entry3.index == nativeEntry.index) {
                            isExist = true;
                            break;
                        }
                    }

                    if (!isExist) {
                        nativeList2.add(nativeEntry);
                    }
                }
            }

            this.nativeList = nativeList2;
            ArrayList<NativeFullEntry> nativeFullList2 = new ArrayList<>();

            // Only the first loaded native full entry is carried over
            for (NativeFullEntry nativeFullEntry : this.nativeFullList) {
                if (nativeFullEntry.loaded) {
                    // Any further loaded native full entries are not carried over. An id
                    // configured at the same coordinates gets a fresh blank entry instead.
                    nativeFullList2.add(nativeFullEntry);
                    break;
                }
            }

            for(int i = 0; i < config.nativeGroups.size(); ++i) {
                int j = 0;
                Iterator<String> idIterator = config.nativeGroups.get(i).adNames.iterator();

                while(idIterator.hasNext()) {
                    String adId = idIterator.next();
                    NativeFullEntry nativeFullEntry = new NativeFullEntry();
                    AdManager.getInstance(mContext).registerAdUnit(adId);
                    nativeFullEntry.adUnitId = adId;
                    nativeFullEntry.position = i;
                    nativeFullEntry.index = j++;

                    boolean isExist = false;
                    for (NativeFullEntry entry3 : nativeFullList2) {
                        if (entry3.adUnitId.equals(nativeFullEntry.adUnitId) && entry3.position == nativeFullEntry.position && entry3.index == nativeFullEntry.index) {
                            isExist = true;
                            break;
                        }
                    }

                    if (!isExist) {
                        nativeFullList2.add(nativeFullEntry);
                    }
                }
            }

            this.nativeFullList = nativeFullList2;
            // Only the id list is replaced; the shared rewarded ad object and its loaded flag are
            // kept. videoState is not reset, so the cursor may point past the end of a shorter
            // list until the round check in loadNextRewardedVideo brings it back to 0.
            this.videoEntry.adUnitIds = new ArrayList<>();

            for(int i = 0; i < config.fbBannerGroups.size(); ++i) {
                for (String str : config.fbBannerGroups.get(i).adNames) {
                    this.videoEntry.adUnitIds.add(str);
                }
            }

            this.fullCount = config.bannerGroups.size();
            this.nativeFullCount = config.nativeGroups.size();
            this.videoCount = config.fbBannerGroups.size();
        } catch (Exception e) {
        }

    }

    /**
     * The listener is optional; every callback site in this class checks it for null before
     * calling it.
     */
    public void setAdListener(AdListenerAdapter listener) {
        adListener = listener;
    }

    public void setVideoEnabled(boolean enable) {
        videoEnabled = enable;
    }

    public void setBannerEnabled(boolean enable) {
        bannerEnabled = enable;
    }

    public void setBannerNativeEnabled(boolean enable) {
        bannerNativeEnabled = enable;
    }

    public void setNativeBannerEnabled(boolean enable) {
        nativeBannerEnabled = enable;
    }

    public void setNativeEnabled(boolean enable) {
        nativeEnabled = enable;
    }

    public void setFullEnabled(boolean enable) {
        fullEnabled = enable;
    }

    public void setNativeFullEnabled(boolean enable) {
        nativeFullEnabled = enable;
    }

    /**
     * True when any banner entry is loaded and its id is not blocked. Nothing is consumed here;
     * getBannerView is what clears the flag.
     */
    public boolean isBannerReady() {
        if (bannerList == null) {
            return false;
        } else {
            for(int i = 0; i < bannerList.size(); ++i) {
                BannerEntry adEntry = bannerList.get(i);
                if (isBannerUsable(adEntry)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Same test restricted to the entry at one group position and index; it pairs with
     * getBannerViewAt.
     */
    public boolean isBannerReadyAt(int position, int index) {
        if (bannerList == null) {
            return false;
        } else {
            for(int i = 0; i < bannerList.size(); ++i) {
                BannerEntry adEntry = bannerList.get(i);
                if (adEntry.position == position && adEntry.index == index && isBannerUsable(adEntry)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Usable means non-null, not blocked by AdManager and loaded. An entry already handed out by a
     * banner getter has loaded cleared, so it fails here until its view reloads.
     */
    private boolean isBannerUsable(BannerEntry adEntry) {
        if (adEntry == null) {
            return false;
        } else if (AdManager.getInstance(mContext).isBlocked(adEntry.adUnitId)) {
            return false;
        } else {
            return adEntry.loaded ? true : false;
        }
    }

    /**
     * Needs both usability and isNativeAdAllowed, so a clicked native banner, or one past its show
     * cap and interval, is not ready even while loaded.
     */
    public boolean isNativeBannerReady() {
        if (nativeBannerList == null) {
            return false;
        } else {
            for(int i = 0; i < nativeBannerList.size(); ++i) {
                NativeEntry adEntry = nativeBannerList.get(i);
                if (isNativeAdUsable(adEntry) && isNativeAdAllowed(adEntry, false, false)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Coordinate-specific form of isNativeBannerReady, matching what getNativeBannerViewAt will
     * accept.
     */
    public boolean isNativeBannerReadyAt(int position, int index) {
        if (nativeBannerList == null) {
            return false;
        } else {
            for(int i = 0; i < nativeBannerList.size(); ++i) {
                NativeEntry adEntry = nativeBannerList.get(i);
                if (adEntry.position == position && adEntry.index == index && isNativeAdUsable(adEntry) && isNativeAdAllowed(adEntry, false, false)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * True when any sized banner-native entry is loaded and unblocked; no height is checked here.
     */
    public boolean isBannerNativeReady() {
        if (bannerNativeList == null) {
            return false;
        } else {
            for(int i = 0; i < bannerNativeList.size(); ++i) {
                BannerEntry adEntry = bannerNativeList.get(i);
                if (isBannerNativeUsable(adEntry)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Besides the coordinates, the entry's configured height must equal the requested one. A slot
     * only accepts an entry whose size came from config.sizes with that height; entries left at 0
     * match only a request for 0.
     */
    public boolean isBannerNativeReadyAt(int position, int index, int height) {
        if (bannerNativeList == null) {
            return false;
        } else {
            for(int i = 0; i < bannerNativeList.size(); ++i) {
                BannerEntry adEntry = bannerNativeList.get(i);
                // -2 is read as 250, so a caller asking for a wrap-content slot matches entries
                // configured 250 tall. The rewrite sits inside the loop but is stable after the
                // first pass.
                if (height == -2) {
                    height = 250;
                }

                if (adEntry.height == height && adEntry.position == position && adEntry.index == index && isBannerNativeUsable(adEntry)) {
                    return true;
                }
            }

            return false;
        }
    }

    private boolean isBannerNativeUsable(BannerEntry adEntry) {
        if (adEntry == null) {
            return false;
        } else if (AdManager.getInstance(mContext).isBlocked(adEntry.adUnitId)) {
            return false;
        } else {
            return adEntry.loaded ? true : false;
        }
    }

    /**
     * True when some native entry is usable and passes isNativeAdAllowed; a null or empty list
     * gives false.
     */
    public boolean isNativeAdReadyWithReuse(boolean isReuse) {
        if (nativeList != null && nativeList.size() != 0) {
            for(int i = 0; i < nativeList.size(); ++i) {
                NativeEntry adEntry = nativeList.get(i);
                if (isNativeAdUsable(adEntry) && isNativeAdAllowed(adEntry, isReuse, true)) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    public boolean isNativeAdReady() {
        if (nativeList == null) {
            return false;
        } else {
            for(int i = 0; i < nativeList.size(); ++i) {
                NativeEntry adEntry = nativeList.get(i);
                if (isNativeAdUsable(adEntry) && isNativeAdAllowed(adEntry, false, true)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Coordinate-specific native check; launchNativeActivity uses it to choose its entry.
     */
    public boolean isNativeAdReadyAt(int position, int index, boolean isReuse) {
        if (nativeList == null) {
            return false;
        } else {
            for(int i = 0; i < nativeList.size(); ++i) {
                NativeEntry adEntry = nativeList.get(i);
                if (adEntry.position == position && adEntry.index == index && isNativeAdUsable(adEntry) && isNativeAdAllowed(adEntry, isReuse, true)) {
                    return true;
                }
            }

            return false;
        }
    }

    // Always answers false; the matching entry's clicked flag is read but not used
    public boolean hasNativeAdAt(int position, int index) {
        if (nativeList == null) {
            return false;
        } else {
            for(int i = 0; i < nativeList.size(); ++i) {
                NativeEntry adEntry = nativeList.get(i);
                if (adEntry.position == position && adEntry.index == index && isNativeAdUsable(adEntry)) {
                    boolean clicked = adEntry.clicked;
                }
            }

            return false;
        }
    }

    /**
     * Covers only blocking and the loaded flag. Clicks, show counts and impression timing are
     * judged separately by isNativeAdAllowed.
     */
    public boolean isNativeAdUsable(NativeEntry adEntry) {
        if (adEntry == null) {
            return false;
        } else if (AdManager.getInstance(mContext).isBlocked(adEntry.adUnitId)) {
            return false;
        } else {
            return adEntry.loaded ? true : false;
        }
    }

    /**
     * Rejects clicked or unloaded entries. Otherwise it allows the entry while its show count is
     * under the unit's cap, while the current ad has not yet made an impression, or while the last
     * impression is still within the unit's interval. Example with cap 2 and interval 30000 ms:
     * after two shows, an impressed ad is allowed 10 s after its last impression (10000 < 30000)
     * but refused at 40 s. The native loadNext paths use this negated to find entries that need a
     * new ad.
     */
    private boolean isNativeAdAllowed(NativeEntry adEntry, boolean isReuse, boolean isUpdate) {
        AdManager.getInstance(mContext).getConfig();
        int maxShowCount = AdManager.getInstance(mContext).getMaxShowCount(adEntry.adUnitId);
        int maxInterval = AdManager.getInstance(mContext).getShowIntervalMillis(adEntry.adUnitId);
        return !adEntry.clicked && adEntry.loaded && (adEntry.showCount < maxShowCount || !adEntry.impressed || System.currentTimeMillis() - adEntry.lastImpressionTime < maxInterval);
    }

    /**
     * The null test sits in the loop condition, so a missing list simply yields false.
     */
    public boolean isFullAdReady() {
        for(int i = 0; fullList != null && i < fullList.size(); ++i) {
            InterstitialEntry adEntry = fullList.get(i);
            if (isFullAdUsable(adEntry)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Position-only filter: any index within the group will do, and the first usable entry of that
     * group counts.
     */
    public boolean isFullAdReadyForPosition(int position) {
        if (fullList == null) {
            return false;
        } else {
            for(int i = 0; i < fullList.size(); ++i) {
                InterstitialEntry adEntry = fullList.get(i);
                if (adEntry.position == position && isFullAdUsable(adEntry)) {
                    return true;
                }
            }

            return false;
        }
    }

    public boolean isFullAdReadyAt(int position, int index) {
        if (fullList == null) {
            return false;
        } else {
            for(int i = 0; i < fullList.size(); ++i) {
                InterstitialEntry adEntry = fullList.get(i);
                if (adEntry.position == position && adEntry.index == index && isFullAdUsable(adEntry)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Also requires the InterstitialAd object, which exists only after requestFullAd has run for
     * the entry. Entries newly added by refreshAdData are never usable before their first request.
     */
    public boolean isFullAdUsable(InterstitialEntry adEntry) {
        if (adEntry != null && adEntry.interstitialAd != null) {
            if (AdManager.getInstance(mContext).isBlocked(adEntry.id)) {
                return false;
            } else {
                return adEntry.loaded ? true : false;
            }
        } else {
            return false;
        }
    }

    /**
     * Scans native full-screen entries for one that is loaded and unblocked; a null list yields
     * false.
     */
    public boolean isNativeFullReady() {
        for(int i = 0; nativeFullList != null && i < nativeFullList.size(); ++i) {
            NativeFullEntry adEntry = nativeFullList.get(i);
            if (isNativeFullUsable(adEntry)) {
                return true;
            }
        }

        return false;
    }

    public boolean isNativeFullReadyForPosition(int position) {
        if (nativeFullList == null) {
            return false;
        } else {
            for(int i = 0; i < nativeFullList.size(); ++i) {
                NativeFullEntry adEntry = nativeFullList.get(i);
                if (adEntry.position == position && isNativeFullUsable(adEntry)) {
                    return true;
                }
            }

            return false;
        }
    }

    public boolean isNativeFullReadyAt(int position, int index) {
        if (nativeFullList == null) {
            return false;
        } else {
            for(int i = 0; i < nativeFullList.size(); ++i) {
                NativeFullEntry adEntry = nativeFullList.get(i);
                if (adEntry.position == position && adEntry.index == index && isNativeFullUsable(adEntry)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * loaded is set when the native ad arrives and cleared by its first impression, so an entry is
     * usable between those two points.
     */
    public boolean isNativeFullUsable(NativeFullEntry adEntry) {
        if (adEntry == null) {
            return false;
        } else if (AdManager.getInstance(mContext).isBlocked(adEntry.adUnitId)) {
            return false;
        } else {
            return adEntry.loaded ? true : false;
        }
    }

    /**
     * Hands out the first loaded, unblocked banner and clears its loaded flag so the same view is
     * not handed out twice. After refreshSeconds, the posted loadNextBanner finds that entry
     * requestable again and reloads into the same AdView, which then refreshes wherever the caller
     * attached it. Example: refreshSeconds 30 schedules the reload 30000 ms later. Returns null
     * when nothing is ready.
     */
    public View getBannerView() {
        for(int i = 0; bannerList != null && i < bannerList.size(); ++i) {
            BannerEntry adEntry = bannerList.get(i);
            if (adEntry.loaded && !AdManager.getInstance(mContext).isBlocked(adEntry.adUnitId)) {
                adEntry.loaded = false;
                String adType = adEntry.adUnitId;
                // The previous current id is read before this one is stored, so the second event
                // records the switch as old=>new.
                String pastAdId = AdManager.getInstance(mContext).getCurrentAdId();
                AdManager.getInstance(mContext).setCurrentAdId(adType);
                AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "获取Banner", adType);
                AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "替换Banner", pastAdId + "=>" + adType);
                AdConfig config = AdManager.getInstance(mContext).getConfig();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextBanner();
                    }
                }, config.displaySettings.refreshSeconds * 1000);
                return bannerList.get(i).adView;
            }
        }

        return null;
    }

    /**
     * Same hand-out, current-id tracking and timed refresh as getBannerView, limited to one
     * position and index.
     */
    public View getBannerViewAt(int position, int index) {
        for(int i = 0; bannerList != null && i < bannerList.size(); ++i) {
            BannerEntry adEntry = bannerList.get(i);
            if (adEntry.position == position && adEntry.index == index && adEntry.loaded && !AdManager.getInstance(mContext).isBlocked(adEntry.adUnitId)) {
                adEntry.loaded = false;
                String adType = adEntry.adUnitId;
                String pastAdId = AdManager.getInstance(mContext).getCurrentAdId();
                AdManager.getInstance(mContext).setCurrentAdId(adType);
                AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "获取Banner", adType);
                AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "替换Banner", pastAdId + "=>" + adType);
                AdConfig config = AdManager.getInstance(mContext).getConfig();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextBanner();
                    }
                }, config.displaySettings.refreshSeconds * 1000);
                return adEntry.adView;
            }
        }

        return null;
    }

    /**
     * Returns the container of the first native banner that is usable and allowed. The 50-tall
     * layout is inflated when the entry's view was built for another height; because a load resets
     * height to 0, the first call after each load always inflates. The entry stays loaded until
     * its impression callback clears it. A failed inflation returns null instead of trying the
     * next entry.
     */
    public View getNativeBannerView() {
        if (nativeBannerList == null) {
            return null;
        } else {
            for(int i = 0; i < nativeBannerList.size(); ++i) {
                NativeEntry adEntry = nativeBannerList.get(i);
                if (isNativeAdUsable(adEntry) && isNativeAdAllowed(adEntry, false, false)) {
                    if (adEntry.height != 50) {
                        if (!fillNativeView(adEntry, 50, NativeStyle.StyleNull)) {
                            return null;
                        }

                        adEntry.height = 50;
                        adEntry.style = NativeStyle.StyleNull;
                    }

                    String adType = adEntry.adUnitId;
                    String pastAdId = AdManager.getInstance(mContext).getCurrentAdId();
                    AdManager.getInstance(mContext).setCurrentAdId(adType);
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "获取Banner", adType);
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "替换Banner", pastAdId + "=>" + adType);
                    return adEntry.container;
                }
            }

            return null;
        }
    }

    /**
     * Coordinate-specific form of getNativeBannerView, with the same 50-tall inflation and
     * current-id tracking.
     */
    public View getNativeBannerViewAt(int position, int index) {
        if (nativeBannerList == null) {
            return null;
        } else {
            for(int i = 0; i < nativeBannerList.size(); ++i) {
                NativeEntry adEntry = nativeBannerList.get(i);
                if (adEntry.position == position && adEntry.index == index && isNativeAdUsable(adEntry) && isNativeAdAllowed(adEntry, false, false)) {
                    if (adEntry.height != 50) {
                        if (!fillNativeView(adEntry, 50, NativeStyle.StyleNull)) {
                            return null;
                        }

                        adEntry.height = 50;
                        adEntry.style = NativeStyle.StyleNull;
                    }

                    String adType = adEntry.adUnitId;
                    String pastAdId = AdManager.getInstance(mContext).getCurrentAdId();
                    AdManager.getInstance(mContext).setCurrentAdId(adType);
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "获取Banner", adType);
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "替换Banner", pastAdId + "=>" + adType);
                    return adEntry.container;
                }
            }

            return null;
        }
    }

    /**
     * Wraps the loaded AdView of the matching banner-native entry in a container. The entry keeps
     * its loaded flag, so repeated calls return the same container while it stays loaded.
     */
    public NativeAdContainer getBannerNativeContainerAt(int position, int index) {
        for(int i = 0; bannerNativeList != null && i < bannerNativeList.size(); ++i) {
            BannerEntry adEntry = bannerNativeList.get(i);
            if (adEntry.position == position && adEntry.index == index && isBannerNativeUsable(adEntry)) {
                return buildBannerNativeContainer(adEntry);
            }
        }

        return null;
    }

    /**
     * Keeps one container per entry. Each call also schedules loadNextBannerNative after
     * refreshSeconds; since this entry is still loaded, that pass only requests entries that are
     * not.
     */
    private NativeAdContainer buildBannerNativeContainer(BannerEntry adEntry) {
        if (!adEntry.loaded) {
            return null;
        } else {
            if (adEntry.container == null) {
                adEntry.container = new NativeAdContainer(mContext);
            }

            // The container is emptied first because the same AdView was added to it by any
            // earlier call, and a view cannot be added to a parent twice.
            adEntry.container.removeAllViews();
            // Full width, wrap-content height, centered (gravity 17 is center).
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2, 17);
            adEntry.container.addView(adEntry.adView, params);
            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "getNative", "获取AdMob Banner Native, position = [" + adEntry.position + "], index = [" + adEntry.index + "], height = [" + adEntry.height + "]");
            AdConfig config = AdManager.getInstance(mContext).getConfig();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNextBannerNative();
                }
            }, config.displaySettings.refreshSeconds * 1000);
            return adEntry.container;
        }
    }

    /**
     * Finds the native entry at the coordinates that is allowed and usable, and records the
     * placement scene for impression and click events. It re-inflates only when the height or
     * style differs from what the current view was built for, then counts one more show. Example:
     * after a load, height is 0, so a request for 80 with StyleNull inflates the 80 layout; a
     * second identical request reuses the container and raises showCount to 2, which
     * isNativeAdAllowed compares with the cap.
     */
    public NativeAdContainer getNativeAdContainerAt(int position, int index, int height, NativeStyle style, boolean isReuse, String placementId) {
        if (nativeList == null) {
            return null;
        } else {
            for(int i = 0; i < nativeList.size(); ++i) {
                NativeEntry adEntry = nativeList.get(i);
                if (adEntry.position == position && adEntry.index == index && isNativeAdAllowed(adEntry, isReuse, true) && isNativeAdUsable(adEntry)) {
                    adEntry.scene = placementId;
                    if (adEntry.height != height || adEntry.style != style) {
                        if (!fillNativeView(adEntry, height, style)) {
                            return null;
                        }

                        adEntry.height = height;
                        adEntry.style = style;
                    }

                    ++adEntry.showCount;
                    adEntry.container.setNativeId(adEntry.adUnitId);
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "使用次数_" + adEntry.showCount, adEntry.adUnitId);
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "getNative", "获取AdMob原生广告, position = [" + position + "], index = [" + index + "], height = [" + height + "], style = [" + style + "]");
                    return adEntry.container;
                }
            }

            return null;
        }
    }

    /**
     * Looser variant: it only needs the entry usable and not clicked, so it ignores the show cap
     * and interval. It does not raise showCount and logs the event under the reuse label instead.
     */
    public NativeAdContainer getNativeAdContainerForReuse(int position, int index, int height, NativeStyle style, String placementId) {
        if (nativeList == null) {
            return null;
        } else {
            for(int i = 0; i < nativeList.size(); ++i) {
                NativeEntry adEntry = nativeList.get(i);
                if (adEntry.position == position && adEntry.index == index && isNativeAdUsable(adEntry) && !adEntry.clicked) {
                    adEntry.scene = placementId;
                    if (adEntry.height != height || adEntry.style != style) {
                        if (!fillNativeView(adEntry, height, style)) {
                            return null;
                        }

                        adEntry.height = height;
                        adEntry.style = style;
                    }

                    adEntry.container.setNativeId(adEntry.adUnitId);
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "重用最高位_" + adEntry.showCount, adEntry.adUnitId);
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "getNative", "获取AdMob原生广告, position = [" + position + "], index = [" + index + "], height = [" + height + "], style = [" + style + "]");
                    return adEntry.container;
                }
            }

            return null;
        }
    }

    /**
     * Shows the first usable interstitial; with no usable entry or a null list it does nothing and
     * fires no callback.
     */
    public void showFullAd(String showScene) {
        if (fullList == null) {
            return;
        } else {
            for(int i = 0; fullList != null && i < fullList.size(); ++i) {
                InterstitialEntry adEntry = fullList.get(i);
                if (isFullAdUsable(adEntry)) {
                    showInterstitial(adEntry, showScene);
                    break;
                }
            }

        }
    }

    /**
     * Restricts the pick to one group position, taking that group's first usable index.
     */
    public void showFullAdForPosition(int position, String showScene) {
        if (fullList == null) {
            return;
        } else {
            for(int i = 0; fullList != null && i < fullList.size(); ++i) {
                InterstitialEntry adEntry = fullList.get(i);
                if (adEntry.position == position && isFullAdUsable(adEntry)) {
                    showInterstitial(adEntry, showScene);
                    break;
                }
            }

        }
    }

    /**
     * Shows only the entry at the exact position and index, and only if it is usable.
     */
    public void showFullAdAtIndex(int position, int index, String showScene) {
        if (fullList == null) {
            return;
        } else {
            for(int i = 0; fullList != null && i < fullList.size(); ++i) {
                InterstitialEntry adEntry = fullList.get(i);
                if (adEntry.position == position && adEntry.index == index && isFullAdUsable(adEntry)) {
                    showInterstitial(adEntry, showScene);
                    break;
                }
            }

        }
    }

    /**
     * When the config has exactly one tag in total and this scene is among the included tags, a
     * loading overlay is shown first. LoadingActivity is launched only when showLoadingOverlay
     * reports false. The scene is stored before show() so onAdOpened reports the right one. If
     * show() throws, the listener gets onAdClosed just as after a normal dismissal, while the
     * entry keeps its loaded flag.
     */
    private void showInterstitial(InterstitialEntry adEntry, String showScene) {
        AdConfig config = AdManager.getInstance(mContext).getConfig();
        boolean isShowLoading = false;
        boolean isCreateOverLayView = false;
        if (config.tagSettings.total == 1 && config.tagSettings.includeTags.contains(showScene)) {
            isShowLoading = true;
            isCreateOverLayView = !LoadingActivity.showLoadingOverlay(this.mContext);
        }

        try {
            if (isShowLoading && isCreateOverLayView) {
                this.launchLoadingActivity();
            }

            this.currentShowScene = showScene;
            adEntry.interstitialAd.show();
        } catch (Exception e) {
            if (this.adListener != null) {
                this.adListener.onAdClosed(AdType.ADMOB_FULL, adEntry.position);
            }
        }

    }

    /**
     * Started with the platform's new-task flag (268435456), which an activity start from a
     * non-activity context needs.
     */
    private void launchLoadingActivity() {
        Intent intent = new Intent(this.mContext, LoadingActivity.class);
        intent.setFlags(268435456);
        this.mContext.startActivity(intent);
    }

    /**
     * Shows the first usable native full-screen entry through showNativeFullEntry.
     */
    public void showNativeFullAd(String showScene) {
        if (nativeFullList == null) {
            return;
        } else {
            for(int i = 0; i < nativeFullList.size(); ++i) {
                NativeFullEntry adEntry = nativeFullList.get(i);
                if (isNativeFullUsable(adEntry)) {
                    showNativeFullEntry(adEntry, showScene);
                    break;
                }
            }

        }
    }

    /**
     * Position-only variant: the first usable index in that group is shown.
     */
    public void showNativeFullAdForPosition(int position, String showScene) {
        if (nativeFullList == null) {
            return;
        } else {
            for(int i = 0; i < nativeFullList.size(); ++i) {
                NativeFullEntry adEntry = nativeFullList.get(i);
                if (adEntry.position == position && isNativeFullUsable(adEntry)) {
                    showNativeFullEntry(adEntry, showScene);
                    break;
                }
            }

        }
    }

    /**
     * Exact-coordinate variant; nothing happens when that entry is not usable.
     */
    public void showNativeFullAdAtIndex(int position, int index, String showScene) {
        if (nativeFullList == null) {
            return;
        } else {
            for(int i = 0; i < nativeFullList.size(); ++i) {
                NativeFullEntry adEntry = nativeFullList.get(i);
                if (adEntry.position == position && adEntry.index == index && isNativeFullUsable(adEntry)) {
                    showNativeFullEntry(adEntry, showScene);
                    break;
                }
            }

        }
    }

    /**
     * Applies the same loading-overlay rule as interstitials, then passes the ad to
     * AdmobAdActivity through its static fields rather than the intent. A second call before the
     * activity reads them therefore overwrites the first. The entry stays loaded until the ad's
     * impression callback clears it, and any exception is swallowed.
     */
    public void showNativeFullEntry(NativeFullEntry adEntry, String showScene) {
        try {
            AdConfig config = AdManager.getInstance(mContext).getConfig();
            boolean isShowLoading = false;
            boolean isCreateOverLayView = false;
            if (config.tagSettings.total == 1 && config.tagSettings.includeTags.contains(showScene)) {
                isShowLoading = true;
                isCreateOverLayView = !LoadingActivity.showLoadingOverlay(mContext);
            }

            if (isShowLoading && isCreateOverLayView) {
                launchLoadingActivity();
            }

            // The impression callback in requestNativeFull reads showScene to label the opened
            // event.
            adEntry.showScene = showScene;
            AdmobAdActivity.nativeAd = adEntry.nativeAd;
            AdmobAdActivity.placementId = adEntry.adUnitId;
            AdmobAdActivity.closeAdSlot = adEntry.position;
            AdmobAdActivity.impressionAdSlot = adEntry.index;
            Intent intent = new Intent(mContext, AdmobAdActivity.class);
            intent.setFlags(268435456);
            mContext.startActivity(intent);
        } catch (Exception e) {
        }

    }

    /**
     * Launches the full-screen activity with the first native entry that is ready at its own
     * coordinates. loaded is cleared before the launch so the getters do not hand out the same ad
     * again.
     */
    public void launchNativeActivity() {
        for(int i = 0; i < nativeList.size(); ++i) {
            NativeEntry adEntry = nativeList.get(i);
            if (!isNativeAdReadyAt(adEntry.position, adEntry.index, false)) {
                continue;
            }

            adEntry.loaded = false;
            AdmobAdActivity.nativeAd = adEntry.nativeAd;
            AdmobAdActivity.placementId = adEntry.adUnitId;
            AdmobAdActivity.closeAdSlot = adEntry.position;
            AdmobAdActivity.impressionAdSlot = adEntry.index;
            Intent intent = new Intent(mContext, AdmobAdActivity.class);
            intent.setFlags(268435456);
            mContext.startActivity(intent);
            break;
        }

    }

    /**
     * Same round and timeout logic as the other loadNext methods, but every id shares one
     * RewardedVideoAd. The loop requests the first non-empty id from the cursor only when that
     * shared object is neither loaded nor requesting; otherwise it returns without a request.
     */
    public void loadNextRewardedVideo() {
        if (videoEntry != null && videoEntry.adUnitIds != null && videoEntry.adUnitIds.size() != 0) {
            if (!videoEnabled) {
                return;
            }
            if (AdManager.getInstance(mContext).isRequestBlocked()) {
                return;
            }
            if (!AdManager.getInstance(mContext).isNetworkAvailable()) {
                return;
            }

            AdConfig config = AdManager.getInstance(mContext).getConfig();
            // A finished round is retried only after roundIntervalSeconds from the request of the
            // last id. Example: with three ids and a 60 s interval, once retryCount reaches 3,
            // calls within 60 s of the third request return early; after that the cursor resets to
            // 0.
            if (videoState.retryCount >= videoEntry.adUnitIds.size()) {
                if (System.currentTimeMillis() - videoState.lastTime < config.displaySettings.roundIntervalSeconds * 1000) {
                    return;
                }

                AdManager.getInstance(mContext).logInfo("AdMob视频一轮结束，重新请求");
                videoState.retryCount = 0;
            }

            // A request still pending after the timeout is skipped in favour of the next id
            if (videoState.enabled) {
                if (System.currentTimeMillis() - videoState.startTime < config.displaySettings.requestTimeoutSeconds * 1000) {
                    return;
                }

                AdManager.getInstance(mContext).logInfo("AdMob视频请求超时，请求下一个");
                // The pre-increment followed by modulo wraps the cursor: with three ids and
                // retryCount 2, it becomes 3 % 3 = 0.
                videoState.retryCount = ++videoState.retryCount % videoEntry.adUnitIds.size();
            }

            // At the cap nothing new is requested until a close lowers the count.
            if (videoState.maxRetries >= config.displaySettings.maxVideoLoads) {
                return;
            }

            // Once failed rounds reach maxFailures this format stops requesting; no method of this
            // class lowers lastUpdate.
            if (videoState.lastUpdate >= config.displaySettings.maxFailures) {
                return;
            }

            for(int i = videoState.retryCount; i < videoEntry.adUnitIds.size(); ++i) {
                String adId = videoEntry.adUnitIds.get(i);
                if (!videoEntry.loaded && !videoEntry.requested) {
                    if (TextUtils.isEmpty(adId)) {
                        continue;
                    }

                    requestRewardedVideo(adId, 0L);
                    videoState.retryCount = i;
                    // Requesting the last id stamps lastTime, which starts the round-interval wait
                    // checked above.
                    if (i >= videoEntry.adUnitIds.size() - 1) {
                        videoState.lastTime = System.currentTimeMillis();
                    }

                    return;
                }
            }

        }
    }

    /**
     * Marks the request in flight and records the id, then creates the shared rewarded ad and its
     * listener only once. Later requests reuse that listener, which reads videoEntry.id at
     * callback time, so events carry the id of the latest request.
     */
    private void requestRewardedVideo(String adId, long delay) {
        if (videoEntry == null) {
            return;
        } else {
            long now = System.currentTimeMillis();
            videoEntry.requested = true;
            videoEntry.requestTime = now;
            videoState.enabled = true;
            videoState.startTime = now;
            videoEntry.id = adId;
            if (videoEntry.rewardedAd == null) {
                videoEntry.rewardedAd = MobileAds.getRewardedVideoAdInstance(mContext);
                videoEntry.rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                        @Override
                        public void onRewardedVideoAdLoaded() {
                            // rewarded is cleared for each new video so the close callback can
                            // tell whether this particular video paid out.
                            videoEntry.loaded = true;
                            videoEntry.rewarded = false;
                            videoEntry.failCount = 0;
                            videoEntry.requested = false;
                            if (adListener != null) {
                                adListener.onAdLoaded(AdType.ADMOB_VIDEO_AD, 0);
                                adListener.onAdLoadedWithId(AdType.ADMOB_VIDEO_AD, videoEntry.id);
                            }

                            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_加载成功", "ADMOB_VIDEO", videoEntry.id);
                            reportLoadTime(videoEntry.id, System.currentTimeMillis() - videoEntry.requestTime);
                            // A success raises the loaded count, frees the in-flight slot and
                            // resets the cursor, so the next round starts again from the first id.
                            ++videoState.maxRetries;
                            videoState.enabled = false;
                            videoState.retryCount = 0;
                            AdManager.getInstance(mContext).logInfo("AdMob视频请求成功，重置");
                        }

                        @Override
                        public void onRewardedVideoAdOpened() {
                            if (adListener != null) {
                                adListener.onAdOpenedDetail(AdType.ADMOB_VIDEO_AD, 0, rewardScene);
                            }

                            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_显示", "ADMOB_VIDEO", videoEntry.id);
                            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", videoEntry.id, "显示_VIDEO");
                            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_VIDEO", "显示_" + rewardScene, videoEntry.id);
                        }

                        @Override
                        public void onRewardedVideoStarted() {
                        }

                        @Override
                        public void onRewardedVideoAdClosed() {
                            // The consumed video lowers the count so a reload is allowed.
                            // onAdSkipped fires only when onRewarded did not run for this video,
                            // and the reload is posted rather than run inside the SDK callback.
                            --videoState.maxRetries;
                            videoState.retryCount = 0;
                            AdManager.getInstance(mContext).logInfo("AdMob视频关闭，重新请求");
                            videoEntry.requested = false;
                            videoEntry.loaded = false;
                            if (adListener != null) {
                                adListener.onAdClosed(AdType.ADMOB_VIDEO_AD, 0);
                            }

                            if (!videoEntry.rewarded && rewardCallback != null) {
                                rewardCallback.onAdSkipped();
                            }

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadNextRewardedVideo();
                                }
                            });
                        }

                        @Override
                        public void onRewardedVideoCompleted() {
                        }

                        @Override
                        public void onRewarded(RewardItem rewardItem) {
                            // Reaching this sets the flag that stops the close callback from
                            // reporting a skip.
                            videoEntry.rewarded = true;
                            if (rewardCallback != null) {
                                rewardCallback.onAdCompleted();
                            }

                        }

                        @Override
                        public void onRewardedVideoAdLeftApplication() {
                            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_点击", "ADMOB_VIDEO", videoEntry.id);
                            if (adListener != null) {
                                adListener.onAdClicked(AdType.ADMOB_VIDEO_AD, 0);
                            }

                        }

                        @Override
                        public void onRewardedVideoAdFailedToLoad(int errorCode) {
                            videoEntry.loaded = false;
                            videoEntry.requested = false;
                            if (adListener != null) {
                                adListener.onAdLoadFailed(AdType.ADMOB_VIDEO_AD, 0, toErrorCodeString(errorCode));
                                adListener.onAdEventDetail(AdType.ADMOB_VIDEO_AD, videoEntry.id, toErrorCodeString(errorCode));
                            }

                            reportLoadError(videoEntry.id, toErrorCodeString(errorCode));
                            videoState.enabled = false;
                            // A failure advances the cursor and posts the next attempt while ids
                            // remain. After the last id fails the round counts as failed, and
                            // nothing is retried until loadNextRewardedVideo is called from
                            // outside. Example: three ids all fail, so retryCount ends at 3 and
                            // lastUpdate rises by 1.
                            ++videoState.retryCount;
                            if (videoState.retryCount < videoEntry.adUnitIds.size()) {
                                AdManager.getInstance(mContext).logInfo("AdMob视频请求失败，请求下一个");
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadNextRewardedVideo();
                                    }
                                });
                            } else {
                                ++videoState.lastUpdate;
                                AdManager.getInstance(mContext).logInfo("AdMob视频请求一轮结束");
                            }

                        }
                    });
            }

            AdRequest.Builder builder = new AdRequest.Builder();
            // Every request built in this class adds the test device ids AdManager supplies for
            // this flag.
            for (String testDevice : AdManager.getTestDevices(AdFlags.FLAG_2)) {
                builder.addTestDevice(testDevice);
            }

            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_请求", "ADMOB_VIDEO", videoEntry.id);
            videoEntry.rewardedAd.loadAd(videoEntry.id, builder.build());
            if (adListener != null) {
                adListener.onAdEvent(AdType.ADMOB_VIDEO_AD, videoEntry.id);
            }

        }
    }

    /**
     * Requests the first banner from the cursor that is neither loaded nor requesting and has an
     * id. Banner loads raise bannerState.maxRetries and no banner callback lowers it, so after
     * maxBannerLoads successful loads this method stops requesting.
     */
    public void loadNextBanner() {
        if (bannerList != null && bannerList.size() != 0) {
            if (!bannerEnabled) {
                return;
            }
            if (AdManager.getInstance(mContext).isRequestBlocked()) {
                return;
            }
            if (!AdManager.getInstance(mContext).isNetworkAvailable()) {
                return;
            }

            AdConfig config = AdManager.getInstance(mContext).getConfig();
            if (bannerState.retryCount >= bannerList.size()) {
                if (System.currentTimeMillis() - bannerState.lastTime < config.displaySettings.roundIntervalSeconds * 1000) {
                    return;
                }

                AdManager.getInstance(mContext).logInfo("AdMobBanner一轮结束，重新请求");
                bannerState.retryCount = 0;
            }

            if (bannerState.enabled) {
                if (System.currentTimeMillis() - bannerState.startTime < config.displaySettings.requestTimeoutSeconds * 1000) {
                    return;
                }

                AdManager.getInstance(mContext).logInfo("AdMobBanner请求超时，请求下一个");
                // The timeout skip wraps the cursor the same way as the video path.
                bannerState.retryCount = ++bannerState.retryCount % bannerList.size();
            }

            if (bannerState.maxRetries >= config.displaySettings.maxBannerLoads) {
                return;
            }

            if (bannerState.lastUpdate >= config.displaySettings.maxFailures) {
                return;
            }

            for(int i = bannerState.retryCount; i < bannerList.size(); ++i) {
                BannerEntry adEntry = bannerList.get(i);
                if (!adEntry.loaded && !adEntry.requesting) {
                    if (TextUtils.isEmpty(adEntry.adUnitId)) {
                        continue;
                    }

                    requestBanner(adEntry, 0L);
                    // The cursor is left at the requested entry, so a failure callback resumes
                    // from the next one.
                    bannerState.retryCount = i;
                    if (i >= bannerList.size() - 1) {
                        bannerState.lastTime = System.currentTimeMillis();
                    }

                    return;
                }
            }

        }
    }

    /**
     * Creates the AdView and its listener only on the first request for an entry; later requests
     * reload the same view, which is how a displayed banner refreshes. Being public, it can also
     * be called for a specific entry, and such a call still claims bannerState's in-flight slot.
     */
    public void requestBanner(BannerEntry adEntry, long delay) {
        if (adEntry == null) {
            return;
        } else {
            long now = System.currentTimeMillis();
            adEntry.requesting = true;
            adEntry.requestTime = now;
            bannerState.enabled = true;
            bannerState.startTime = now;
            if (adEntry.adView == null) {
                adEntry.adView = new AdView(mContext);
                adEntry.adView.setAdUnitId(adEntry.adUnitId);
                // Width -1 is the SDK's full-width value, and the height is 50 dp.
                adEntry.adView.setAdSize(new AdSize(-1, 50));
                adEntry.adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // Unlike the other formats, banner load failures are not passed to the
                            // listener's load-failed callbacks; only the event log records them.
                            AdManager.getInstance(mContext).recordLoadResult(adEntry.adUnitId, false);
                            reportLoadError(adEntry.adUnitId, toErrorCodeString(errorCode));
                            adEntry.requesting = false;
                            adEntry.loaded = false;
                            bannerState.enabled = false;
                            ++bannerState.retryCount;
                            if (bannerState.retryCount < bannerList.size()) {
                                AdManager.getInstance(mContext).logInfo("AdMobBanner请求失败，请求下一个");
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadNextBanner();
                                    }
                                });
                            } else {
                                ++bannerState.lastUpdate;
                                AdManager.getInstance(mContext).logInfo("AdMobBanner请求一轮结束");
                            }

                        }

                        @Override
                        public void onAdLoaded() {
                            AdManager.getInstance(mContext).recordLoadResult(adEntry.adUnitId, true);
                            adEntry.loaded = true;
                            adEntry.requesting = false;
                            adEntry.failCount = 0;
                            if (adListener != null) {
                                adListener.onAdLoaded(AdType.ADMOB_BANNER, 0);
                                adListener.onAdLoadedWithId(AdType.ADMOB_BANNER, adEntry.adUnitId);
                            }

                            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_加载成功", "ADMOB_BANNER", adEntry.adUnitId);
                            reportLoadTime(adEntry.adUnitId, System.currentTimeMillis() - adEntry.requestTime);
                            // The count only rises for banners, which is what caps total banner
                            // loads per manager.
                            ++bannerState.maxRetries;
                            bannerState.enabled = false;
                            bannerState.retryCount = 0;
                            AdManager.getInstance(mContext).logInfo("AdMobBanner请求成功，重置");
                        }

                        @Override
                        public void onAdOpened() {
                            if (adListener != null) {
                                adListener.onAdOpened(AdType.ADMOB_BANNER, 0);
                            }

                        }

                        @Override
                        public void onAdLeftApplication() {
                            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_点击", "ADMOB_BANNER", adEntry.adUnitId);
                            if (adListener != null) {
                                adListener.onAdClicked(AdType.ADMOB_BANNER, 0);
                            }

                        }
                    });
            }

            AdRequest.Builder builder = new AdRequest.Builder();
            for (String testDevice : AdManager.getTestDevices(AdFlags.FLAG_2)) {
                builder.addTestDevice(testDevice);
            }

            adEntry.adView.loadAd(builder.build());
            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_请求", "ADMOB_BANNER", adEntry.adUnitId);
            if (adListener != null) {
                adListener.onAdEvent(AdType.ADMOB_BANNER, adEntry.adUnitId);
            }

        }
    }

    /**
     * Same rotation as loadNextBanner for the sized banner-native entries, capped by
     * maxNativeLoads. As with banners, loads raise the counter and nothing in this format lowers
     * it.
     */
    public void loadNextBannerNative() {
        if (bannerNativeList != null && bannerNativeList.size() != 0) {
            if (!bannerNativeEnabled) {
                return;
            }
            if (AdManager.getInstance(mContext).isRequestBlocked()) {
                return;
            }
            if (!AdManager.getInstance(mContext).isNetworkAvailable()) {
                return;
            }

            AdConfig config = AdManager.getInstance(mContext).getConfig();
            if (bannerNativeState.retryCount >= bannerNativeList.size()) {
                if (System.currentTimeMillis() - bannerNativeState.lastTime < config.displaySettings.roundIntervalSeconds * 1000) {
                    return;
                }

                AdManager.getInstance(mContext).logInfo("AdMobBannerNative一轮结束，重新请求");
                bannerNativeState.retryCount = 0;
            }

            if (bannerNativeState.enabled) {
                if (System.currentTimeMillis() - bannerNativeState.startTime < config.displaySettings.requestTimeoutSeconds * 1000) {
                    return;
                }

                AdManager.getInstance(mContext).logInfo("AdMobBannerNative请求超时，请求下一个");
                bannerNativeState.retryCount = ++bannerNativeState.retryCount % bannerNativeList.size();
            }

            if (bannerNativeState.maxRetries >= config.displaySettings.maxNativeLoads) {
                return;
            }

            if (bannerNativeState.lastUpdate >= config.displaySettings.maxFailures) {
                return;
            }

            for(int i = bannerNativeState.retryCount; i < bannerNativeList.size(); ++i) {
                BannerEntry adEntry = bannerNativeList.get(i);
                if (!adEntry.loaded && !adEntry.requesting) {
                    if (TextUtils.isEmpty(adEntry.adUnitId)) {
                        continue;
                    }

                    requestBannerNative(adEntry, 0L);
                    bannerNativeState.retryCount = i;
                    if (i >= bannerNativeList.size() - 1) {
                        bannerNativeState.lastTime = System.currentTimeMillis();
                    }

                    return;
                }
            }

        }
    }

    /**
     * Builds a sized AdView from the entry's configured width and height. As with banners, the
     * view and listener are created once per entry and reused on every reload.
     */
    private void requestBannerNative(BannerEntry adEntry, long delay) {
        if (adEntry == null) {
            return;
        } else {
            long now = System.currentTimeMillis();
            adEntry.requesting = true;
            adEntry.requestTime = now;
            bannerNativeState.enabled = true;
            bannerNativeState.startTime = now;
            if (adEntry.adView == null) {
                adEntry.adView = new AdView(mContext);
                adEntry.adView.setAdUnitId(adEntry.adUnitId);
                adEntry.adView.setAdSize(new AdSize(adEntry.width, adEntry.height));
                adEntry.adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            AdManager.getInstance(mContext).recordLoadResult(adEntry.adUnitId, false);
                            reportLoadError(adEntry.adUnitId, toErrorCodeString(errorCode));
                            adEntry.requesting = false;
                            adEntry.loaded = false;
                            if (adListener != null) {
                                adListener.onAdLoadFailed(AdType.ADMOB_BANNER_NATIVE, 0, toErrorCodeString(errorCode));
                                adListener.onAdEventDetail(AdType.ADMOB_BANNER_NATIVE, adEntry.adUnitId, toErrorCodeString(errorCode));
                            }

                            bannerNativeState.enabled = false;
                            // Failure advances the cursor and posts the next attempt while entries
                            // remain; the last failure instead counts a failed round.
                            ++bannerNativeState.retryCount;
                            if (bannerNativeState.retryCount < bannerNativeList.size()) {
                                AdManager.getInstance(mContext).logInfo("AdMobBannerNative请求失败，请求下一个");
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadNextBannerNative();
                                    }
                                });
                            } else {
                                ++bannerNativeState.lastUpdate;
                                AdManager.getInstance(mContext).logInfo("AdMobBannerNative请求一轮结束");
                            }

                        }

                        @Override
                        public void onAdLoaded() {
                            AdManager.getInstance(mContext).recordLoadResult(adEntry.adUnitId, true);
                            adEntry.loaded = true;
                            adEntry.requesting = false;
                            adEntry.failCount = 0;
                            if (adListener != null) {
                                adListener.onAdLoaded(AdType.ADMOB_BANNER_NATIVE, 0);
                                adListener.onAdLoadedWithId(AdType.ADMOB_BANNER_NATIVE, adEntry.adUnitId);
                            }

                            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_加载成功", "ADMOB_NATIVE", adEntry.adUnitId);
                            reportLoadTime(adEntry.adUnitId, System.currentTimeMillis() - adEntry.requestTime);
                            ++bannerNativeState.maxRetries;
                            bannerNativeState.enabled = false;
                            bannerNativeState.retryCount = 0;
                            AdManager.getInstance(mContext).logInfo("AdMobBannerNative请求成功，重置");
                        }

                        @Override
                        public void onAdOpened() {
                            if (adListener != null) {
                                adListener.onAdOpened(AdType.ADMOB_BANNER_NATIVE, 0);
                            }

                        }

                        @Override
                        public void onAdLeftApplication() {
                            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_点击", "ADMOB_NATIVE", adEntry.adUnitId);
                            if (adListener != null) {
                                adListener.onAdClicked(AdType.ADMOB_BANNER_NATIVE, 0);
                            }

                        }
                    });
            }

            AdRequest.Builder builder = new AdRequest.Builder();
            for (String testDevice : AdManager.getTestDevices(AdFlags.FLAG_2)) {
                builder.addTestDevice(testDevice);
            }

            adEntry.adView.loadAd(builder.build());
            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_请求", "ADMOB_NATIVE", adEntry.adUnitId);
            if (adListener != null) {
                adListener.onAdEvent(AdType.ADMOB_BANNER_NATIVE, adEntry.adUnitId);
            }

        }
    }

    /**
     * Requests the first native banner from the cursor that is neither loaded nor requesting and
     * has an id. Its cap is maxBannerLoads, the same setting plain banners use, checked against
     * nativeBannerState.
     */
    public void loadNextNativeBanner() {
        if (nativeBannerList != null && nativeBannerList.size() != 0) {
            if (!nativeBannerEnabled) {
                return;
            }
            if (AdManager.getInstance(mContext).isRequestBlocked()) {
                return;
            }
            if (!AdManager.getInstance(mContext).isNetworkAvailable()) {
                return;
            }

            AdConfig config = AdManager.getInstance(mContext).getConfig();
            if (nativeBannerState.retryCount >= nativeBannerList.size()) {
                if (System.currentTimeMillis() - nativeBannerState.lastTime < config.displaySettings.roundIntervalSeconds * 1000) {
                    return;
                }

                AdManager.getInstance(mContext).logInfo("AdMob原生Banner一轮结束，重新请求");
                nativeBannerState.retryCount = 0;
            }

            if (nativeBannerState.enabled) {
                if (System.currentTimeMillis() - nativeBannerState.startTime < config.displaySettings.requestTimeoutSeconds * 1000) {
                    return;
                }

                AdManager.getInstance(mContext).logInfo("AdMob原生Banner请求超时，请求下一个");
                nativeBannerState.retryCount = ++nativeBannerState.retryCount % nativeBannerList.size();
            }

            if (nativeBannerState.maxRetries >= config.displaySettings.maxBannerLoads) {
                return;
            }

            if (nativeBannerState.lastUpdate >= config.displaySettings.maxFailures) {
                return;
            }

            for(int i = nativeBannerState.retryCount; i < nativeBannerList.size(); ++i) {
                NativeEntry adEntry = nativeBannerList.get(i);
                if (!adEntry.loaded && !adEntry.requesting) {
                    if (TextUtils.isEmpty(adEntry.adUnitId)) {
                        continue;
                    }

                    if (isNativeAdAllowed(adEntry, false, false)) {
                        continue;
                    }

                    requestNativeBanner(adEntry, 0L);
                    nativeBannerState.retryCount = i;
                    if (i >= nativeBannerList.size() - 1) {
                        nativeBannerState.lastTime = System.currentTimeMillis();
                    }

                    return;
                }
            }

        }
    }

    /**
     * Builds a new AdLoader for each request, so every request gets its own listeners bound to
     * this entry. On load, the new ad replaces nativeAd and height resets to 0, which forces the
     * next getNativeBannerView to inflate a fresh view for it.
     */
    public void requestNativeBanner(NativeEntry adEntry, long delay) {
        if (adEntry == null) {
            return;
        } else {
            long now = System.currentTimeMillis();
            adEntry.requesting = true;
            adEntry.requestTime = now;
            nativeBannerState.enabled = true;
            nativeBannerState.startTime = now;
            AdLoader.Builder builder = new AdLoader.Builder(mContext, adEntry.adUnitId);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd admobNativeAd) {
                        AdManager.getInstance(mContext).recordLoadResult(adEntry.adUnitId, true);
                        adEntry.loaded = true;
                        adEntry.requesting = false;
                        adEntry.nativeAd = admobNativeAd;
                        adEntry.impressed = false;
                        adEntry.failCount = 0;
                        adEntry.height = 0;

                        try {
                            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_加载成功", "ADMOB_BANNER", adEntry.adUnitId);
                            reportLoadTime(adEntry.adUnitId, System.currentTimeMillis() - adEntry.requestTime);
                            adEntry.loaded = true;
                            adEntry.requesting = false;
                            if (adListener != null) {
                                adListener.onAdLoaded(AdType.ADMOB_NATIVE_AN, adEntry.position);
                                adListener.onAdLoadedWithId(AdType.ADMOB_NATIVE_AN, adEntry.adUnitId);
                            }

                            ++nativeBannerState.maxRetries;
                            nativeBannerState.enabled = false;
                            nativeBannerState.retryCount = 0;
                            AdManager.getInstance(mContext).logInfo("AdMob原生Banner请求成功，重置");
                        } catch (Exception e) {
                        }

                    }
                });
            VideoOptions videoOptions = (new VideoOptions.Builder()).setStartMuted(true).build();
            AdLoader adLoader = builder.withNativeAdOptions((new NativeAdOptions.Builder()).setImageOrientation(2).setAdChoicesPlacement(AdManager.adChoicesPlacement).setVideoOptions(videoOptions).build()).withAdListener(new AdListener() {
                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        // Counted once per load. The first impression clears loaded, lowers the
                        // loaded count, resets the cursor and posts loadNextNativeBanner, which
                        // requests the first unloaded entry, possibly this one. Later impressions
                        // of the same ad are ignored.
                        if (!adEntry.impressed) {
                            if (adListener != null) {
                                adListener.onAdOpened(AdType.ADMOB_NATIVE_AN, adEntry.position);
                            }

                            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_显示", "ADMOB_BANNER", adEntry.adUnitId);
                            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", adEntry.adUnitId, "显示_BANNER");
                            adEntry.impressed = true;
                            adEntry.loaded = false;
                            nativeBannerState.retryCount = 0;
                            --nativeBannerState.maxRetries;
                            AdManager.getInstance(mContext).logInfo("AdMob原生Banner展示，重新请求");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadNextNativeBanner();
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        // A click sets clicked, which makes isNativeAdAllowed refuse the entry
                        // from then on.
                        adEntry.clicked = true;
                        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_点击", "ADMOB_BANNER", adEntry.adUnitId);
                        if (adListener != null) {
                            adListener.onAdClicked(AdType.ADMOB_NATIVE_AN, adEntry.position);
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        AdManager.getInstance(mContext).recordLoadResult(adEntry.adUnitId, false);
                        reportLoadError(adEntry.adUnitId, toErrorCodeString(errorCode));
                        adEntry.loaded = false;
                        adEntry.requesting = false;
                        if (adListener != null) {
                            adListener.onAdLoadFailed(AdType.ADMOB_NATIVE_AN, adEntry.position, toErrorCodeString(errorCode));
                            adListener.onAdEventDetail(AdType.ADMOB_NATIVE_AN, adEntry.adUnitId, toErrorCodeString(errorCode));
                        }

                        nativeBannerState.enabled = false;
                        ++nativeBannerState.retryCount;
                        // While entries remain, the next one is tried through a posted call;
                        // otherwise the failed round is counted.
                        if (nativeBannerState.retryCount < nativeBannerList.size()) {
                            AdManager.getInstance(mContext).logInfo("AdMob原生Banner请求失败，请求下一个");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadNextNativeBanner();
                                }
                            });
                        } else {
                            ++nativeBannerState.lastUpdate;
                            AdManager.getInstance(mContext).logInfo("AdMob原生Banner请求一轮结束");
                        }

                    }

                    @Override
                    public void onAdClicked() {
                    }
                }).build();
            AdRequest.Builder builder2 = new AdRequest.Builder();
            for (String testDevice : AdManager.getTestDevices(AdFlags.FLAG_2)) {
                builder2.addTestDevice(testDevice);
            }

            adLoader.loadAd(builder2.build());
            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_请求", "ADMOB_BANNER", adEntry.adUnitId);
            if (adListener != null) {
                adListener.onAdEvent(AdType.ADMOB_NATIVE_AN, adEntry.adUnitId);
            }

        }
    }

    /**
     * Interstitial rotation: picks the first entry from the cursor that is neither loaded nor
     * requested and has an id. The loaded count drops when a shown interstitial closes, so
     * maxFullLoads limits how many interstitials are held loaded at once.
     */
    public void loadNextFullAd() {
        if (fullList == null || fullList.size() == 0) {
            return;
        }
        if (!fullEnabled) {
            return;
        }
        if (AdManager.getInstance(mContext).isRequestBlocked()) {
            return;
        }
        if (!AdManager.getInstance(mContext).isNetworkAvailable()) {
            return;
        }

        AdConfig config = AdManager.getInstance(mContext).getConfig();
        if (fullState.retryCount >= fullList.size()) {
            // After a full round, the next round waits roundIntervalSeconds from the request of
            // the last entry.
            if (System.currentTimeMillis() - fullState.lastTime < config.displaySettings.roundIntervalSeconds * 1000) {
                return;
            }

            AdManager.getInstance(mContext).logInfo("AdMob全屏一轮结束，重新请求");
            fullState.retryCount = 0;
        }

        if (fullState.enabled) {
            if (System.currentTimeMillis() - fullState.startTime < config.displaySettings.requestTimeoutSeconds * 1000) {
                return;
            }

            AdManager.getInstance(mContext).logInfo("AdMob全屏请求超时，请求下一个");
            // A request still pending past the timeout is abandoned in favour of the next entry;
            // the cursor wraps to 0 after the last one.
            fullState.retryCount = ++fullState.retryCount % fullList.size();
        }

        if (fullState.maxRetries >= config.displaySettings.maxFullLoads) {
            return;
        }

        if (fullState.lastUpdate >= config.displaySettings.maxFailures) {
            return;
        }

        for(int i = fullState.retryCount; i < fullList.size(); ++i) {
            InterstitialEntry entry = fullList.get(i);
            if (entry.loaded || entry.requested) {
                continue;
            }
            if (TextUtils.isEmpty(entry.id)) {
                continue;
            }

            requestFullAd(entry, false);
            fullState.retryCount = i;
            if (i >= fullList.size() - 1) {
                fullState.lastTime = System.currentTimeMillis();
            }

            return;
        }

    }

    /**
     * Out-of-rotation request for the entry whose id equals the given string, skipped while any
     * interstitial request is in flight. It ignores fullEnabled, network state and the caps, and
     * its failure does not move the rotation cursor.
     */
    public void preloadFullAd(String destActivity) {
        if (fullPreloadState.enabled || fullState.enabled) {
            return;
        }

        for(int i = 0; i < fullList.size(); ++i) {
            InterstitialEntry entry = fullList.get(i);
            if (entry.loaded || entry.requested) {
                continue;
            }
            if (TextUtils.isEmpty(entry.id)) {
                continue;
            }

            if (!destActivity.equals(entry.id)) {
                continue;
            }
            requestFullAd(entry, true);
            return;
        }
    }

    /**
     * Marks the entry requested and claims the shared in-flight slot, plus the preload slot when
     * asked. The InterstitialAd and its listener are created once per entry, and later requests
     * reload the same object. The listener reads adEntry.preload at callback time, so the flag
     * from the latest request decides how a result is counted.
     */
    private void requestFullAd(InterstitialEntry adEntry, boolean preload) {
        if (adEntry == null) {
            return;
        }

        long now = System.currentTimeMillis();
        adEntry.requested = true;
        adEntry.preload = preload;
        adEntry.requestTime = now;
        if (firstRequestTime == -1L) {
            firstRequestTime = now;
        }

        fullState.enabled = true;
        fullState.startTime = now;
        if (preload) {
            AdManager.getInstance(mContext).logInfo("Admob全屏溢出请求");
            fullPreloadState.enabled = true;
        }

        if (adEntry.interstitialAd == null) {
            adEntry.interstitialAd = new InterstitialAd(mContext);
            adEntry.interstitialAd.setAdUnitId(adEntry.id);
            adEntry.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // refreshAdData drops entries that were still requesting. This re-adds
                        // such an entry when its ad arrives, so the show methods can still reach
                        // it.
                        int idx = fullList.indexOf(adEntry);
                        if (idx == -1) {
                            fullList.add(adEntry);
                        }

                        AdManager.getInstance(mContext).recordLoadResult(adEntry.id, true);
                        lastErrorReason = "";
                        adEntry.loaded = true;
                        adEntry.requested = false;
                        adEntry.clicked = false;
                        adEntry.failCount = 0;
                        adEntry.loadedTime = System.currentTimeMillis();
                        if (adListener != null) {
                            adListener.onAdLoaded(AdType.ADMOB_FULL, adEntry.position);
                        }

                        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_加载成功", "ADMOB_FULL", adEntry.id);
                        reportLoadTime(adEntry.id, System.currentTimeMillis() - adEntry.requestTime);
                        // The count rises per loaded interstitial and falls again in onAdClosed.
                        ++fullState.maxRetries;
                        fullState.enabled = false;
                        fullState.retryCount = 0;
                        if (adEntry.preload) {
                            fullPreloadState.enabled = false;
                        }

                        AdManager.getInstance(mContext).logInfo("AdMob全屏请求成功，重置");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        AdManager.getInstance(mContext).recordLoadResult(adEntry.id, false);
                        reportLoadError(adEntry.id, toErrorCodeString(errorCode));
                        lastErrorReason = toErrorCodeString(errorCode);
                        adEntry.loaded = false;
                        adEntry.requested = false;
                        if (adListener != null) {
                            adListener.onAdLoadFailed(AdType.ADMOB_FULL, adEntry.position, toErrorCodeString(errorCode));
                            adListener.onAdEventDetail(AdType.ADMOB_FULL, adEntry.id, toErrorCodeString(errorCode));
                        }

                        fullState.enabled = false;
                        // A preload failure only releases the preload slot and leaves the cursor
                        // alone, so the rotation continues where it was.
                        if (adEntry.preload) {
                            fullPreloadState.enabled = false;
                        } else {
                            ++fullState.retryCount;
                            if (fullState.retryCount < fullList.size()) {
                                AdManager.getInstance(mContext).logInfo("AdMob全屏请求失败，请求下一个");
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadNextFullAd();
                                    }
                                });
                            } else {
                                ++fullState.lastUpdate;
                                AdManager.getInstance(mContext).logInfo("AdMob全屏请求一轮结束");
                            }

                        }
                    }

                    @Override
                    public void onAdOpened() {
                        if (adListener != null) {
                            adListener.onAdOpenedDetail(AdType.ADMOB_FULL, adEntry.position, currentShowScene);
                        }

                        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_显示", "ADMOB_FULL", adEntry.id);
                        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", adEntry.id, "显示_FULL");
                        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_FULL", "显示_" + currentShowScene, adEntry.id);
                    }

                    @Override
                    public void onAdLeftApplication() {
                        if (adListener != null) {
                            adListener.onAdClicked(AdType.ADMOB_FULL, adEntry.position);
                        }

                        // Clicks are logged once per loaded ad; onAdLoaded and onAdClosed clear
                        // clicked for the next one, while the listener hears every click.
                        if (!adEntry.clicked) {
                            adEntry.clicked = true;
                            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_点击", "ADMOB_FULL", adEntry.id);
                            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_FULL", "点击_" + currentShowScene, adEntry.id);
                        }

                        Random r = new Random();
                        AdConfig config = AdManager.getInstance(mContext).getConfig();
                        // Click overlay rule: with clickLoadingChance 20 and type 1, nextInt(100)
                        // returns 0 to 99, so values 0 to 19 show it, a 20 percent chance. A
                        // chance of 0 never shows it.
                        if (config.displaySettings.clickLoadingChance > 0 && r.nextInt(100) < config.displaySettings.clickLoadingChance && config.displaySettings.clickLoadingType == 1) {
                            LoadingActivity.showClickLoadingOverlay(mContext);
                        }

                    }

                    @Override
                    public void onAdClosed() {
                        // Closing returns the slot: the count drops, the cursor resets and a
                        // reload is posted, starting again from the first entry.
                        --fullState.maxRetries;
                        fullState.retryCount = 0;
                        AdManager.getInstance(mContext).logInfo("AdMob全屏关闭，重新请求");
                        adEntry.loaded = false;
                        adEntry.requested = false;
                        adEntry.clicked = false;
                        if (adListener != null) {
                            adListener.onAdClosed(AdType.ADMOB_FULL, adEntry.position);
                        }

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadNextFullAd();
                            }
                        });
                    }
                });
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        for (String testDevice : AdManager.getTestDevices(AdFlags.FLAG_2)) {
            builder.addTestDevice(testDevice);
        }

        adEntry.interstitialAd.loadAd(builder.build());
        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_请求", "ADMOB_FULL", adEntry.id);
        if (adListener != null) {
            adListener.onAdEvent(AdType.ADMOB_FULL, adEntry.id);
        }

    }

    /**
     * Native full-screen rotation, capped by maxFullLoads like interstitials but tracked in its
     * own state.
     */
    public void loadNextNativeFull() {
        if (nativeFullList != null && nativeFullList.size() != 0) {
            if (!nativeFullEnabled) {
                return;
            }
            if (AdManager.getInstance(mContext).isRequestBlocked()) {
                return;
            }
            if (!AdManager.getInstance(mContext).isNetworkAvailable()) {
                return;
            }

            AdConfig config = AdManager.getInstance(mContext).getConfig();
            if (nativeFullState.retryCount >= nativeFullList.size()) {
                if (System.currentTimeMillis() - nativeFullState.lastTime < config.displaySettings.roundIntervalSeconds * 1000) {
                    return;
                }

                AdManager.getInstance(mContext).logInfo("AdMobNativeFull一轮结束，重新请求");
                nativeFullState.retryCount = 0;
            }

            if (nativeFullState.enabled) {
                if (System.currentTimeMillis() - nativeFullState.startTime < config.displaySettings.requestTimeoutSeconds * 1000) {
                    return;
                }

                AdManager.getInstance(mContext).logInfo("AdMobNativeFull原生请求超时，请求下一个");
                nativeFullState.retryCount = ++nativeFullState.retryCount % nativeFullList.size();
            }

            if (nativeFullState.maxRetries >= config.displaySettings.maxFullLoads) {
                return;
            }

            if (nativeFullState.lastUpdate >= config.displaySettings.maxFailures) {
                return;
            }

            for(int i = nativeFullState.retryCount; i < nativeFullList.size(); ++i) {
                NativeFullEntry adEntry = nativeFullList.get(i);
                // Loaded or requesting entries are skipped, so each loaded native full ad waits
                // for its impression before its unit is asked again.
                if (adEntry.loaded || adEntry.requesting) {
                    continue;
                }
                if (TextUtils.isEmpty(adEntry.adUnitId)) {
                    continue;
                }

                requestNativeFull(adEntry, 0L);
                nativeFullState.retryCount = i;
                if (i >= nativeFullList.size() - 1) {
                    nativeFullState.lastTime = System.currentTimeMillis();
                }

                return;
            }

        }
    }

    /**
     * Creates a new AdLoader and listener pair for each request. When an ad arrives, the entry is
     * re-added if refreshAdData dropped it, as in requestFullAd, and the new ad replaces nativeAd.
     */
    private void requestNativeFull(NativeFullEntry adEntry, long delay) {
        if (adEntry == null) {
            return;
        } else {
            long now = System.currentTimeMillis();
            adEntry.requesting = true;
            adEntry.requestTime = now;
            nativeFullState.enabled = true;
            nativeFullState.startTime = now;
            AdLoader.Builder builder = new AdLoader.Builder(mContext, adEntry.adUnitId);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd admobNativeAd) {
                        int idx = nativeFullList.indexOf(adEntry);
                        if (idx == -1) {
                            nativeFullList.add(adEntry);
                        }

                        AdManager.getInstance(mContext).recordLoadResult(adEntry.adUnitId, true);
                        adEntry.loaded = true;
                        adEntry.requesting = false;
                        adEntry.failCount = 0;
                        adEntry.impressed = false;
                        adEntry.nativeAd = admobNativeAd;
                        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_加载成功", "ADMOB_FULL", adEntry.adUnitId);
                        reportLoadTime(adEntry.adUnitId, System.currentTimeMillis() - adEntry.requestTime);
                        if (adListener != null) {
                            adListener.onAdLoaded(AdType.ADMOB_NATIVE_FULL, adEntry.position);
                            adListener.onAdLoadedWithId(AdType.ADMOB_NATIVE_FULL, adEntry.adUnitId);
                        }

                        ++nativeFullState.maxRetries;
                        nativeFullState.enabled = false;
                        nativeFullState.retryCount = 0;
                        AdManager.getInstance(mContext).logInfo("AdMobNativeFull请求成功，重置");
                    }
                });
            VideoOptions videoOptions = (new VideoOptions.Builder()).setStartMuted(true).build();
            AdLoader adLoader = builder.withNativeAdOptions((new NativeAdOptions.Builder()).setVideoOptions(videoOptions).setAdChoicesPlacement(AdManager.adChoicesPlacement).build()).withAdListener(new AdListener() {
                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        if (!adEntry.impressed) {
                            if (adListener != null) {
                                adListener.onAdOpenedDetail(AdType.ADMOB_NATIVE_FULL, adEntry.position, adEntry.showScene);
                            }

                            adEntry.impressed = true;
                            adEntry.loaded = false;
                            // The impression immediately re-requests this same entry, which also
                            // claims nativeFullState's in-flight slot. The loadNextNativeFull
                            // posted afterwards therefore returns early unless that request has
                            // timed out.
                            requestNativeFull(adEntry, 0L);
                            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_显示", "ADMOB_FULL", adEntry.adUnitId);
                            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", adEntry.adUnitId, "显示_FULL");
                            nativeFullState.retryCount = 0;
                            --nativeFullState.maxRetries;
                            AdManager.getInstance(mContext).logInfo("AdMobNativeFull展示，重新请求");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadNextNativeFull();
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        adEntry.clicked = true;
                        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_点击", "ADMOB_FULL", adEntry.adUnitId);
                        if (adListener != null) {
                            adListener.onAdClicked(AdType.ADMOB_NATIVE_FULL, adEntry.position);
                        }

                    }

                    @Override
                    public void onAdClicked() {
                        // Same random click overlay rule as interstitials, applied per click
                        // reported by the native loader.
                        Random r = new Random();
                        AdConfig config = AdManager.getInstance(mContext).getConfig();
                        if (config.displaySettings.clickLoadingChance > 0 && r.nextInt(100) < config.displaySettings.clickLoadingChance && config.displaySettings.clickLoadingType == 1) {
                            LoadingActivity.showClickLoadingOverlay(mContext);
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        AdManager.getInstance(mContext).recordLoadResult(adEntry.adUnitId, false);
                        reportLoadError(adEntry.adUnitId, toErrorCodeString(errorCode));
                        adEntry.loaded = false;
                        adEntry.requesting = false;
                        if (adListener != null) {
                            adListener.onAdLoadFailed(AdType.ADMOB_NATIVE_FULL, adEntry.position, toErrorCodeString(errorCode));
                            adListener.onAdEventDetail(AdType.ADMOB_NATIVE_FULL, adEntry.adUnitId, toErrorCodeString(errorCode));
                        }

                        nativeFullState.enabled = false;
                        ++nativeFullState.retryCount;
                        // Failures advance the cursor and try the next entry; after the last entry
                        // the round counts as failed and waits for an outside call.
                        if (nativeFullState.retryCount < nativeFullList.size()) {
                            AdManager.getInstance(mContext).logInfo("AdMobNativeFull请求失败，请求下一个");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadNextNativeFull();
                                }
                            });
                        } else {
                            ++nativeFullState.lastUpdate;
                            AdManager.getInstance(mContext).logInfo("AdMobNativeFull请求一轮结束");
                        }

                    }
                }).build();
            AdRequest.Builder builder2 = new AdRequest.Builder();
            for (String testDevice : AdManager.getTestDevices(AdFlags.FLAG_2)) {
                builder2.addTestDevice(testDevice);
            }

            adLoader.loadAd(builder2.build());
            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_请求", "ADMOB_FULL", adEntry.adUnitId);
            if (adListener != null) {
                adListener.onAdEvent(AdType.ADMOB_NATIVE_FULL, adEntry.adUnitId);
            }

        }
    }

    /**
     * Unlike the other formats, loaded entries are not skipped outright. An entry is requested
     * when it is not requesting and isNativeAdAllowed refuses it, so a loaded ad that was clicked,
     * or has used up its shows and interval, is replaced in place.
     */
    public void loadNextNative() {
        if (nativeList != null && nativeList.size() != 0) {
            if (!nativeEnabled) {
                return;
            }
            if (AdManager.getInstance(mContext).isRequestBlocked()) {
                return;
            }
            if (!AdManager.getInstance(mContext).isNetworkAvailable()) {
                return;
            }

            AdConfig config = AdManager.getInstance(mContext).getConfig();
            if (nativeState.retryCount >= nativeList.size()) {
                if (System.currentTimeMillis() - nativeState.lastTime < config.displaySettings.roundIntervalSeconds * 1000) {
                    return;
                }

                AdManager.getInstance(mContext).logInfo("AdMob原生一轮结束，重新请求");
                nativeState.retryCount = 0;
            }

            if (nativeState.enabled) {
                if (System.currentTimeMillis() - nativeState.startTime < config.displaySettings.requestTimeoutSeconds * 1000) {
                    return;
                }

                AdManager.getInstance(mContext).logInfo("AdMob原生请求超时，请求下一个");
                // Timed-out requests are skipped and the cursor wraps, as in the other rotations.
                nativeState.retryCount = ++nativeState.retryCount % nativeList.size();
            }

            if (nativeState.maxRetries >= config.displaySettings.maxNativeLoads) {
                return;
            }

            if (nativeState.lastUpdate >= config.displaySettings.maxFailures) {
                return;
            }

            for(int i = nativeState.retryCount; i < nativeList.size(); ++i) {
                NativeEntry adEntry = nativeList.get(i);
                if (adEntry.requesting) {
                    continue;
                }
                if (TextUtils.isEmpty(adEntry.adUnitId)) {
                    continue;
                }
                if (isNativeAdAllowed(adEntry, false, false)) {
                    continue;
                }

                requestNative(adEntry, false);
                nativeState.retryCount = i;
                if (i >= nativeList.size() - 1) {
                    nativeState.lastTime = System.currentTimeMillis();
                }

                return;
            }

        }
    }

    /**
     * Out-of-rotation native request for the entry whose id equals the given string, using the
     * same replace test as loadNextNative. It ignores nativeEnabled, network state and the caps.
     */
    public void preloadNative(String destActivity) {
        if (nativePreloadState.enabled || nativeState.enabled) {
            return;
        }

        for(int i = 0; i < nativeList.size(); ++i) {
            NativeEntry entry = nativeList.get(i);
            if (entry.requesting) {
                continue;
            }
            if (TextUtils.isEmpty(entry.adUnitId)) {
                continue;
            }
            if (isNativeAdAllowed(entry, false, false)) {
                continue;
            }
            if (!destActivity.equals(entry.adUnitId)) {
                continue;
            }

            requestNative(entry, true);
            return;
        }
    }

    /**
     * Resets the impression and show counters at request time, so an ad still on screen is fully
     * allowed again by isNativeAdAllowed while its replacement loads.
     */
    private void requestNative(NativeEntry adEntry, boolean preload) {
        if (adEntry == null) {
            return;
        }

        long now = System.currentTimeMillis();
        adEntry.requesting = true;
        adEntry.impressed = false;
        adEntry.showCount = 0;
        adEntry.requestTime = now;
        nativeState.enabled = true;
        nativeState.startTime = now;
        if (preload) {
            nativeState.enabled = true;
            AdManager.getInstance(mContext).logInfo("Admob原生溢出请求");
        }

        // Clicks count against the ad this request's loader delivers in place of oldAd
        UnifiedNativeAd oldAd = adEntry.nativeAd;
        AdLoader.Builder builder = new AdLoader.Builder(mContext, adEntry.adUnitId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd admobNativeAd) {
                    // Re-adds an entry that refreshAdData dropped while this request was in
                    // flight.
                    int idx = nativeList.indexOf(adEntry);
                    if (idx == -1) {
                        nativeList.add(adEntry);
                    }

                    // The old ad is destroyed before the new one is stored. height resets to 0 so
                    // the next getter inflates a view for the new ad instead of reusing the old
                    // one.
                    if (adEntry.nativeAd != null) {
                        adEntry.nativeAd.destroy();
                    }

                    AdManager.getInstance(mContext).recordLoadResult(adEntry.adUnitId, true);
                    adEntry.loaded = true;
                    adEntry.requesting = false;
                    adEntry.nativeAd = admobNativeAd;
                    adEntry.clicked = false;
                    adEntry.impressed = false;
                    adEntry.failCount = 0;
                    adEntry.height = 0;
                    adEntry.showCount = 0;

                    try {
                        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_加载成功", "ADMOB_NATIVE", adEntry.adUnitId);
                        reportLoadTime(adEntry.adUnitId, System.currentTimeMillis() - adEntry.requestTime);
                        adEntry.loaded = true;
                        adEntry.requesting = false;
                        if (adListener != null) {
                            adListener.onAdLoaded(AdType.ADMOB_NATIVE_AN, adEntry.position);
                            adListener.onAdLoadedWithId(AdType.ADMOB_NATIVE_AN, adEntry.adUnitId);
                        }

                        ++nativeState.maxRetries;
                        nativeState.enabled = false;
                        nativeState.retryCount = 0;
                        // preload is the argument of this call, captured by the listener, so each
                        // request's own mode decides which state it releases.
                        if (preload) {
                            nativePreloadState.enabled = false;
                        }

                        AdManager.getInstance(mContext).logInfo("AdMob原生请求成功，重置");
                    } catch (Exception e) {
                    }

                }
            });
        VideoOptions videoOptions = (new VideoOptions.Builder()).setStartMuted(true).build();
        AdLoader adLoader = builder.withNativeAdOptions((new NativeAdOptions.Builder()).setImageOrientation(2).setAdChoicesPlacement(AdManager.adChoicesPlacement).setVideoOptions(videoOptions).build()).withAdListener(new AdListener() {
                @Override
                public void onAdImpression() {
                    // The first impression per load stamps lastImpressionTime, which starts the
                    // interval window in isNativeAdAllowed. Unlike the other formats, loaded stays
                    // true, so the ad can keep being shown within its cap and interval. The count
                    // drops and loadNextNative is posted to top up entries that need a new ad.
                    if (!adEntry.impressed) {
                        if (adListener != null) {
                            adListener.onAdOpened(AdType.ADMOB_NATIVE_AN, adEntry.position);
                        }

                        adEntry.lastImpressionTime = System.currentTimeMillis();
                        AdManager.getInstance(mContext).recordImpression();
                        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_显示", "ADMOB_NATIVE", adEntry.adUnitId);
                        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", adEntry.adUnitId, "显示_NATIVE");
                        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_NATIVE", "显示_" + adEntry.scene, adEntry.adUnitId);
                        adEntry.impressed = true;
                        nativeState.retryCount = 0;
                        --nativeState.maxRetries;
                        AdManager.getInstance(mContext).logInfo("AdMob原生展示，重新请求");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadNextNative();
                            }
                        });
                    }
                }

                @Override
                public void onAdOpened() {
                    // This is a reference comparison. After onUnifiedNativeAdLoaded swaps in a new
                    // ad, adEntry.nativeAd no longer equals oldAd, so the clicked flag is set for
                    // the fresh ad.
                    if (adEntry.nativeAd != oldAd) {
                        adEntry.clicked = true;
                    }

                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_点击", "ADMOB_NATIVE", adEntry.adUnitId);
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_NATIVE", "点击_" + adEntry.scene, adEntry.adUnitId);
                    if (adListener != null) {
                        adListener.onAdClicked(AdType.ADMOB_NATIVE_AN, adEntry.position);
                    }

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    AdManager.getInstance(mContext).recordLoadResult(adEntry.adUnitId, false);
                    reportLoadError(adEntry.adUnitId, toErrorCodeString(errorCode));
                    adEntry.requesting = false;
                    if (adListener != null) {
                        adListener.onAdLoadFailed(AdType.ADMOB_NATIVE_AN, adEntry.position, toErrorCodeString(errorCode));
                        adListener.onAdEventDetail(AdType.ADMOB_NATIVE_AN, adEntry.adUnitId, toErrorCodeString(errorCode));
                    }

                    nativeState.enabled = false;
                    // A preload failure only clears the preload flag; a rotation failure advances
                    // the cursor or ends the round.
                    if (preload) {
                        nativePreloadState.enabled = false;
                    } else {
                        ++nativeState.retryCount;
                        if (nativeState.retryCount < nativeList.size()) {
                            AdManager.getInstance(mContext).logInfo("AdMob原生请求失败，请求下一个");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadNextNative();
                                }
                            });
                        } else {
                            ++nativeState.lastUpdate;
                            AdManager.getInstance(mContext).logInfo("AdMob原生请求一轮结束");
                        }

                    }
                }

                @Override
                public void onAdClicked() {
                }
            }).build();
        AdRequest.Builder builder2 = new AdRequest.Builder();
        for (String testDevice : AdManager.getTestDevices(AdFlags.FLAG_2)) {
            builder2.addTestDevice(testDevice);
        }

        adLoader.loadAd(builder2.build());
        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_请求", "ADMOB_NATIVE", adEntry.adUnitId);
        if (adListener != null) {
            adListener.onAdEvent(AdType.ADMOB_NATIVE_AN, adEntry.adUnitId);
        }

    }

    /**
     * Chooses a layout, inflates it and binds the ad into the entry's container through
     * bindNativeAdView. With StyleNull the height picks the layout: -2, 50, 80, 150, 180, 250 and
     * 300 each have one, and any other height keeps the match-parent default; for example, height
     * 120 inflates the match-parent layout. With another style the style picks the layout, an
     * unlisted style keeps the default, and height only sizes the container. On a bind failure the
     * stack trace is logged, loaded is cleared so the entry gets re-requested, and false is
     * returned.
     */
    private boolean fillNativeView(NativeEntry adEntry, int height, NativeStyle style) {
        if (adEntry.nativeAd == null) {
            return false;
        } else {
            int layoutId = R.layout.adsplugin_native_match_parent_ad_layout_admob;
            UnifiedNativeAdView unifiedNativeAdView;
            if (style == NativeStyle.StyleNull) {
                switch(height) {
                    case -2:
                        layoutId = R.layout.adsplugin_native_match_parent_ad_layout_admob;
                        break;
                    case 50:
                        layoutId = R.layout.adsplugin_native_50_ad_layout_admob;
                        break;
                    case 80:
                        layoutId = R.layout.adsplugin_native_80_ad_layout_admob;
                        break;
                    case 150:
                        layoutId = R.layout.adsplugin_native_150_ad_layout_admob;
                        break;
                    case 180:
                        layoutId = R.layout.adsplugin_native_180_ad_layout_admob;
                        break;
                    case 250:
                        layoutId = R.layout.adsplugin_native_250_ad_layout_admob;
                        break;
                    case 300:
                        layoutId = R.layout.adsplugin_native_300_ad_layout_admob;
                }
            } else {
                switch(style) {
                    case Style1:
                        layoutId = R.layout.adsplugin_native_for_game_1_admob_layout;
                        break;
                    case Style2:
                        layoutId = R.layout.adsplugin_native_for_game_2_admob_layout;
                        break;
                    case Style3:
                        layoutId = R.layout.adsplugin_native_for_game_3_admob_layout;
                        break;
                    case Style4:
                        layoutId = R.layout.adsplugin_native_for_game_4_admob_layout;
                        break;
                    case StyleForTranslate:
                        layoutId = R.layout.adsplugin_native_80_ad_layout_admob_for_translate;
                        break;
                    default:
                        break;
                }
            }

            unifiedNativeAdView = (UnifiedNativeAdView)LayoutInflater.from(mContext).inflate(layoutId, null);

            try {
                bindNativeAdView(adEntry, unifiedNativeAdView, adEntry.position, height, style);
            } catch (Exception e) {
                StackTraceElement[] traceElements = e.getStackTrace();
                if (traceElements != null) {
                    for (StackTraceElement ste : traceElements) {
                        AdManager.getInstance(mContext).logInfo(ste.toString());
                    }
                }

                adEntry.loaded = false;
                return false;
            }

            // adView keeps a reference to the inflated view; the getters hand out the container,
            // which was filled during binding.
            adEntry.adView = unifiedNativeAdView;
            return true;
        }
    }

    /**
     * Looks up the asset views by id and registers some of them with the ad view, then fills texts
     * and images and applies per-position colors. Finally it places the view in the entry's
     * reusable container with the height rules below. It throws when an image ad has no image or
     * the inflated view is not visible, and fillNativeView turns either case into a failed fill.
     */
    private void bindNativeAdView(NativeEntry adEntry, UnifiedNativeAdView unifiedNativeAdView, int position, int height, NativeStyle style) throws Exception {
        AdConfig config = AdManager.getInstance(mContext).getConfig();
        TextView headlineView = (TextView)unifiedNativeAdView.findViewById(R.id.ads_plugin_native_ad_title);
        TextView bodyView = (TextView)unifiedNativeAdView.findViewById(R.id.ads_plugin_native_ad_body);
        MediaView mediaView = (MediaView)unifiedNativeAdView.findViewById(R.id.ads_plugin_native_ad_media);
        ImageView mainImageView = (ImageView)unifiedNativeAdView.findViewById(R.id.ads_plugin_native_main_image);
        TextView callToActionView = (TextView)unifiedNativeAdView.findViewById(R.id.ads_plugin_native_ad_call_to_action);
        ImageView iconView = (ImageView)unifiedNativeAdView.findViewById(R.id.ads_plugin_native_ad_icon);
        View adContainer = unifiedNativeAdView.findViewById(R.id.ads_plugin_native_ad_unit);
        VideoController vc = adEntry.nativeAd.getVideoController();
        // The clickable asset views are only registered for a configured share of impressions
        if (new Random().nextInt(100) < config.displaySettings.mediaChance) {
            unifiedNativeAdView.setCallToActionView(callToActionView);
            if (mediaView != null) {
                unifiedNativeAdView.setMediaView(mediaView);
            } else if (mainImageView != null) {
                unifiedNativeAdView.setImageView(mainImageView);
            }

            unifiedNativeAdView.setHeadlineView(headlineView);
            unifiedNativeAdView.setBodyView(bodyView);
            if (iconView != null) {
                unifiedNativeAdView.setIconView(iconView);
            }
        }

        // Image ads put the first image into the layout's main image, and with no images the fill
        // fails. Video ads register the media view, and a main image, if present, also gets the
        // first image when there is one. Layouts lacking the needed view skip the branch.
        if (!vc.hasVideoContent() && mainImageView != null) {
            if (mediaView != null) {
                unifiedNativeAdView.setMediaView(mediaView);
            }

            List<NativeAd.Image> images = adEntry.nativeAd.getImages();
            if (images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            } else {
                throw new Exception("Native Ad No Images");
            }
        } else if (vc.hasVideoContent() && mediaView != null) {
            unifiedNativeAdView.setMediaView(mediaView);
            if (mainImageView != null) {
                List<NativeAd.Image> images = adEntry.nativeAd.getImages();
                if (images.size() > 0) {
                    mainImageView.setImageDrawable(images.get(0).getDrawable());
                }
            }
        }

        if (headlineView != null) {
            headlineView.setText(adEntry.nativeAd.getHeadline());
        }

        if (bodyView != null) {
            bodyView.setText(adEntry.nativeAd.getBody());
            if (bodyView instanceof MarqueeTextView) {
                ((MarqueeTextView)bodyView).startMarquee();
            }
        }

        if (callToActionView != null) {
            callToActionView.setText(adEntry.nativeAd.getCallToAction());
        }

        if (iconView != null && adEntry.nativeAd.getIcon() != null) {
            iconView.setImageDrawable(adEntry.nativeAd.getIcon().getDrawable());
        }

        // Colors come from AdManager arrays indexed by group position, and positions past an
        // array's end keep the layout's colors. Example: with two text colors, position 2 leaves
        // the text colors unchanged.
        if (AdManager.bgColors != null && position < AdManager.bgColors.length) {
            adContainer.setBackgroundColor(AdManager.bgColors[position]);
        }

        boolean isHaveColor = false;
        int textColor = Color.parseColor("#000000");
        if (AdManager.textColors != null && position < AdManager.textColors.length) {
            isHaveColor = true;
            textColor = AdManager.textColors[position];
        }

        if (isHaveColor) {
            if (headlineView != null) {
                headlineView.setTextColor(textColor);
            }

            if (bodyView != null) {
                bodyView.setTextColor(textColor);
            }
        }

        unifiedNativeAdView.setNativeAd(adEntry.nativeAd);
        if (adEntry.container == null) {
            adEntry.container = new NativeAdContainer(mContext);
        }

        adEntry.container.removeAllViews();
        // Full width, wrap content, centered. A styled layout gets an explicit height converted
        // from dp, and -2 with StyleNull fills the parent's height (-1). Example: Style1 with
        // height 250 sets the height to dp2px(250).
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2, 17);
        if (style != NativeStyle.StyleNull) {
            params.height = DensityUtil.dp2px(height);
        } else if (height == -2) {
            params.height = -1;
        }

        Log.d("AdAppHelper", "adView is visible " + unifiedNativeAdView.getVisibility());
        // 0 is View.VISIBLE; an invisible or gone inflated view aborts the fill before it reaches
        // the container.
        if (unifiedNativeAdView.getVisibility() != 0) {
            throw new Exception("AdView is GONE");
        } else {
            adEntry.container.addView(unifiedNativeAdView, params);
            adEntry.style = style;
        }
    }

    /**
     * Status list with one item per interstitial entry, labelled by id and marked visible while
     * loaded.
     */
    public List<ConfigItem> getFullAdInfos() {
        List<ConfigItem> adInfos = new ArrayList<>();

        for(int i = 0; fullList != null && i < fullList.size(); ++i) {
            InterstitialEntry adEntry = fullList.get(i);
            ConfigItem adInfo = new ConfigItem();
            adInfo.label = adEntry.id;
            adInfo.visible = adEntry.loaded;
            adInfos.add(adInfo);
        }

        return adInfos;
    }

    /**
     * Native status: an entry counts as visible only while it is loaded and has not yet made an
     * impression.
     */
    public List<ConfigItem> getNativeAdInfos() {
        List<ConfigItem> adInfos = new ArrayList<>();

        for(int i = 0; i < nativeList.size(); ++i) {
            NativeEntry adEntry = nativeList.get(i);
            ConfigItem adInfo = new ConfigItem();
            adInfo.label = adEntry.adUnitId;
            adInfo.visible = adEntry.loaded && !adEntry.impressed;
            adInfos.add(adInfo);
        }

        return adInfos;
    }

    /**
     * Maps an ad type code to the state whose loaded count it checks and compares that count with
     * its cap; codes without a case report false.
     */
    public boolean isPlacementLimitReached(AdType adType) {
        AdConfig config = AdManager.getInstance(mContext).getConfig();
        switch (adType.getType()) {
            case 1:
                return bannerState.maxRetries >= config.displaySettings.maxBannerLoads;
            case 2:
                return bannerNativeState.maxRetries >= config.displaySettings.maxNativeLoads;
            case 4:
                return fullState.maxRetries >= config.displaySettings.maxFullLoads;
            case 15:
                return nativeState.maxRetries >= config.displaySettings.maxNativeLoads;
            case 16:
                return videoState.maxRetries >= config.displaySettings.maxVideoLoads;
            case 18:
                return nativeFullState.maxRetries >= config.displaySettings.maxFullLoads;
            case 19:
                return nativeBannerState.maxRetries >= config.displaySettings.maxBannerLoads;
            default:
                return false;
        }
    }

    /**
     * Load latency in milliseconds, from the entry's request time to its load callback.
     */
    private void reportLoadTime(String adId, long time) {
        Bundle params = new Bundle();
        params.putString("id", adId);
        params.putLong("time", time);
        AdManager.getInstance(mContext).logEvent("ADSDK_广告位_加载时间", params);
    }

    /**
     * Logs the failing id with the reason string from toErrorCodeString.
     */
    private void reportLoadError(String adId, String reason) {
        Bundle params = new Bundle();
        params.putString("id", adId);
        params.putString("reason", reason);
        AdManager.getInstance(mContext).logEvent("ADSDK_广告位_加载错误", params);
    }

    /**
     * Codes 0 to 3 map to the SDK's error names; any other code is reported as an internal error.
     */
    private String toErrorCodeString(int errorCode) {
        switch(errorCode) {
            case 0:
                return "ERROR_CODE_INTERNAL_ERROR";
            case 1:
                return "ERROR_CODE_INVALID_REQUEST";
            case 2:
                return "ERROR_CODE_NETWORK_ERROR";
            case 3:
                return "ERROR_CODE_NO_FILL";
            default:
                return "ERROR_CODE_INTERNAL_ERROR";
        }
    }

    /**
     * State of the single shared rewarded ad: loaded and requested gate new requests, and rewarded
     * records whether the current video paid out.
     */
    class RewardedVideoEntry {
        public String id;
        public ArrayList<String> adUnitIds;
        public RewardedVideoAd rewardedAd;
        public boolean loaded;
        public boolean rewarded;
        public boolean requested;
        public int failCount;
        public long requestTime;

        private RewardedVideoEntry() {
        }
    }

    /**
     * One native full-screen slot. impressed makes the impression callback run once per load, and
     * showScene carries the scene into that callback.
     */
    class NativeFullEntry {
        private int position;
        public int index;
        private String adUnitId;
        private UnifiedNativeAd nativeAd;
        private boolean loaded;
        private boolean clicked;
        private boolean requesting;
        private boolean impressed;
        public int failCount;
        private long requestTime;
        private String showScene = "";

        private NativeFullEntry() {
        }
    }

    /**
     * One native slot, used by both nativeList and nativeBannerList. height and style describe the
     * view currently in the container, and height 0 after a load means nothing has been inflated
     * for the new ad yet. showCount, impressed, lastImpressionTime and clicked feed
     * isNativeAdAllowed, and scene labels impression and click events.
     */
    class NativeEntry {
        public int position;
        public int index;
        private String adUnitId;
        private UnifiedNativeAd nativeAd;
        private UnifiedNativeAdView adView;
        private NativeAdContainer container;
        private boolean loaded;
        private boolean clicked;
        private boolean requesting;
        private boolean impressed;
        public int failCount;
        public int showCount;
        public int height;
        public NativeStyle style = NativeStyle.StyleNull;
        private long lastImpressionTime;
        public String scene;
        private long requestTime;

        private NativeEntry() {
        }
    }

    /**
     * One interstitial slot. requested marks an in-flight load, and preload tells the callbacks
     * whether the request came from preloadFullAd. clicked limits click logging to once per ad,
     * and loadedTime stamps the last load.
     */
    class InterstitialEntry {
        public String id;
        public InterstitialAd interstitialAd;
        public int position;
        public int index;
        public boolean loaded;
        public boolean clicked;
        public boolean requested;
        public boolean preload;
        public int failCount;
        public long loadedTime;
        public long requestTime;

        private InterstitialEntry() {
        }
    }

    /**
     * One plain banner or sized banner-native slot. width and height are set only for
     * banner-native entries, from config.sizes, since plain banners use a fixed full-width 50 dp
     * size. container is created on demand by buildBannerNativeContainer.
     */
    class BannerEntry {
        private int position;
        private int width;
        private int height;
        private int index;
        private String adUnitId;
        private AdView adView;
        private NativeAdContainer container;
        private boolean loaded;
        private boolean requesting;
        private int failCount;
        private long requestTime;

        private BannerEntry() {
        }
    }
}
