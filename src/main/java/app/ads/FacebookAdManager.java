/*
 * Loads, caches and shows Facebook ads SDK ad units: banner views, interstitials, rewarded videos
 * and four lists of native ads. The constructor turns the ad-id groups in AdManager's config into
 * ordered slot lists. Each queue has a load method and a request method that walk its list one
 * request at a time, tracked by a SessionState holding a cursor, an in-flight flag, a cache count
 * and a failed-round count. SDK listener callbacks move that state, post the next load to a
 * main-looper Handler, and reload after a display or a close. The has*, get* and show* methods
 * pick a loaded, unblocked slot by group position and index, bind native ads into reusable
 * containers, and report events through AdManager and the AdListenerAdapter callback. A queue's
 * load method does nothing until its setter enables it, and refreshAds rebuilds every list except
 * the banner list from a newer config.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bestgo.adsplugin.ads.NativeStyle;
import com.bestgo.adsplugin.ads.activity.FacebookAdActivity;
import com.bestgo.adsplugin.ads.activity.LoadingActivity;
import com.bestgo.adsplugin.views.MarqueeTextView;
import com.bestgo.adsplugin.views.NativeAdContainer;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class FacebookAdManager {

    /**
     * Used for SDK ad constructors, AdManager.getInstance lookups, layout inflation and
     * startActivity. Every startActivity call here adds FLAG_ACTIVITY_NEW_TASK, so the context
     * does not have to be an Activity.
     */
    private Context mContext;
    /**
     * Receives load, failure, click, open and close events tagged with an AdType and usually the
     * slot's group position. Every call is null-guarded, so the manager works with no callback
     * set.
     */
    private AdListenerAdapter callback;
    /**
     * These *Enabled flags start false and only gate the matching load method; the preload, has,
     * get and show methods ignore them. nativeBannerEnabled gates both loadNativeBanner and
     * loadNativeBannerView.
     */
    private boolean bannerEnabled;
    private boolean nativeEnabled;
    private boolean fullscreenEnabled;
    private boolean nativeFullEnabled;
    private boolean nativeBannerEnabled;
    private boolean videoEnabled;

    /**
     * -1 until requestFullscreen stamps the time of the first interstitial request; it is set only
     * once.
     */
    private long firstRequestTime = -1L;

    /**
     * List order is request order: each load method scans from its state's cursor toward the end.
     * bannerSlots, fullscreenSlots and videoSlots stay null if the constructor throws before
     * assigning them, which is why their users check for null. The native lists start empty.
     */
    private ArrayList<BannerSlot> bannerSlots;
    private ArrayList<FullscreenSlot> fullscreenSlots;
    private ArrayList<VideoSlot> videoSlots;
    private ArrayList<NativeSlot> nativeSlots = new ArrayList<>();
    private ArrayList<NativeSlot> nativeFullSlots = new ArrayList<>();
    private ArrayList<NativeSlot> nativeBannerSlots = new ArrayList<>();
    private ArrayList<NativeBannerSlot> nativeBannerViewSlots = new ArrayList<>();

    /**
     * Placement string of the most recent fullscreen show call. It is shared by all fullscreen
     * slots and used as the label in fullscreen click and impression events and in
     * onAdOpenedDetail, so it always reflects the latest show.
     */
    private String currentPlacement = "";
    /**
     * Used as the placement label when a rewarded video reports its impression through
     * onAdOpenedDetail and in the video display event.
     */
    private String placementTag = "";
    /**
     * Told when a rewarded video finishes, and told that it was skipped when the video closes
     * without finishing; both calls are null-checked.
     */
    private RewardListener rewardListener;

    /**
     * One SessionState per queue. As used here, retryCount is the cursor into the slot list,
     * enabled marks a request in flight, startTime is when that request began, lastTime is when
     * the last slot of a round was requested, maxRetries counts loaded ads held, and lastUpdate
     * counts rounds in which every slot failed.
     */
    private SessionState bannerState;
    private SessionState fullscreenState;
    private SessionState videoState;
    private SessionState nativeState;
    private SessionState nativeFullState;
    private SessionState nativeBannerState;
    private SessionState nativeBannerViewState;

    /**
     * Set while a preload from preloadFullscreen or preloadNative is in flight. A preload refuses
     * to start while either this or the main state is in flight, and a failed preload leaves the
     * main cursor where it was.
     */
    private SessionState fullscreenRetryState;
    private SessionState nativeRetryState;

    /**
     * Assigned by showFullscreenAd when it opens the loading screen; its onReady shows the
     * interstitial chosen at that moment. Each assignment replaces the previous one, so only the
     * latest pending show survives.
     */
    private ReadyListener listener;
    /**
     * Main-looper handler. Follow-up loads after a failure, display or close are posted rather
     * than called inline, so they run after the current SDK callback has returned and its state
     * changes are complete.
     */
    private Handler mHandler;
    /**
     * Maps an ad id to the time of its last error with code 1002. Every load method skips an id
     * until noFillCooldownSeconds have passed since that time. The map is shared by all queues and
     * keyed only by id, so an id appearing in two queues shares one cooldown.
     */
    private HashMap<String, Long> lastErrorTimes = new HashMap<>();

    /**
     * Builds one slot per configured ad id. Every id is passed to AdManager.registerAdUnit before
     * its slot is added.
     */
    public FacebookAdManager(Context context) {
        this.mContext = context;
        bannerState = new SessionState();
        fullscreenState = new SessionState();
        nativeState = new SessionState();
        nativeFullState = new SessionState();
        nativeBannerState = new SessionState();
        videoState = new SessionState();
        nativeBannerViewState = new SessionState();
        fullscreenRetryState = new SessionState();
        nativeRetryState = new SessionState();

        AppLogger.log("步骤2.2.1.1：Ad对象初始化-FB-new对象-开始");
        try {
            // Each list below comes from one config group list: banners from unityVideoGroups,
            // interstitials from fullScreenGroups, natives from bannerNativeGroups, native full
            // screens from recommendGroups, videos from fbNativeGroups, native banners from
            // mopubNativeGroups and native banner views from fbFullGroups.
            AdManager adConfigManager = AdManager.getInstance(this.mContext);
            AdConfig adConfigModel = adConfigManager.getConfig();
            ArrayList<BannerSlot> tmpAdSlots = new ArrayList<>();
            AppLogger.log("步骤2.2.1.1.1：Ad对象初始化-FB-new对象-banner-开始");

            // position is the group's index in the config and index counts ids within that group.
            // For groups [[a, b], [c]] the slots are a(0,0), b(0,1) and c(1,0), which is the pair
            // the *At methods search for.
            for (int position = 0; position < adConfigModel.unityVideoGroups.size(); position++) {
                Iterator<String> itr = adConfigModel.unityVideoGroups.get(position).adNames.iterator();
                int index = 0;
                while (itr.hasNext()) {
                    String id = itr.next();
                    BannerSlot slot = new BannerSlot();
                    AdManager.getInstance(this.mContext).registerAdUnit(id);
                    slot.id = id;
                    slot.position = position;
                    slot.index = index;
                    tmpAdSlots.add(slot);
                    index++;
                }
            }

            // Each list is assigned only after it is fully built. If a later group throws, the
            // lists already assigned keep their new contents and the remaining ones keep their
            // initial values.
            this.bannerSlots = tmpAdSlots;
            AppLogger.log("步骤2.2.1.1.1：Ad对象初始化-FB-new对象-banner-结束");
            // Interstitial slots; their InterstitialAd objects are created lazily on the first
            // request, not here.
            ArrayList<FullscreenSlot> tmpFullscreenSlots = new ArrayList<>();
            AppLogger.log("步骤2.2.1.1.2：Ad对象初始化-FB-new对象-全屏-开始");
            for (int position = 0; position < adConfigModel.fullScreenGroups.size(); position++) {
                Iterator<String> itr = adConfigModel.fullScreenGroups.get(position).adNames.iterator();
                int index = 0;
                while (itr.hasNext()) {
                    String id = itr.next();
                    FullscreenSlot slot = new FullscreenSlot();


                    AdManager.getInstance(this.mContext).registerAdUnit(id);
                    slot.id = id;
                    slot.position = position;
                    slot.index = index;
                    tmpFullscreenSlots.add(slot);
                    index++;
                }
            }
            this.fullscreenSlots = tmpFullscreenSlots;
            AppLogger.log("步骤2.2.1.1.2：Ad对象初始化-FB-new对象-全屏-结束");
            // Native slots used by getNativeView and loadNative; the NativeAd is created per
            // request.
            ArrayList<NativeSlot> tmpNativeSlots = new ArrayList<>();
            AppLogger.log("步骤2.2.1.1.3：Ad对象初始化-FB-new对象-native-开始");
            for (int position = 0; position < adConfigModel.bannerNativeGroups.size(); position++) {
                Iterator<String> itr = adConfigModel.bannerNativeGroups.get(position).adNames.iterator();
                int index = 0;
                while (itr.hasNext()) {
                    String id = itr.next();
                    NativeSlot slot = new NativeSlot();

                    AdManager.getInstance(this.mContext).registerAdUnit(id);
                    slot.adId = id;
                    slot.position = position;
                    slot.index = index;
                    tmpNativeSlots.add(slot);

                    index++;
                }
            }
            this.nativeSlots = tmpNativeSlots;
            AppLogger.log("步骤2.2.1.1.3：Ad对象初始化-FB-new对象-native-结束");
            // Native slots shown full screen through FacebookAdActivity.
            ArrayList<NativeSlot> tmpNativeFullSlots = new ArrayList<>();
            AppLogger.log("步骤2.2.1.1.4：Ad对象初始化-FB-new对象-native全屏-开始");
            for (int position = 0; position < adConfigModel.recommendGroups.size(); position++) {
                Iterator<String> itr = adConfigModel.recommendGroups.get(position).adNames.iterator();
                int index = 0;
                while (itr.hasNext()) {
                    String id = itr.next();
                    NativeSlot slot = new NativeSlot();

                    AdManager.getInstance(this.mContext).registerAdUnit(id);
                    slot.adId = id;
                    slot.position = position;
                    slot.index = index;
                    tmpNativeFullSlots.add(slot);

                    index++;
                }
            }
            this.nativeFullSlots = tmpNativeFullSlots;
            AppLogger.log("步骤2.2.1.1.4：Ad对象初始化-FB-new对象-native全屏-结束");
            // Rewarded video slots; the RewardedVideoAd is created on the first request.
            ArrayList<VideoSlot> tmpVideoSlots = new ArrayList<>();
            AppLogger.log("步骤2.2.1.1.5：Ad对象初始化-FB-new对象-video-开始");
            for (int position = 0; position < adConfigModel.fbNativeGroups.size(); position++) {
                Iterator<String> itr = adConfigModel.fbNativeGroups.get(position).adNames.iterator();
                int index = 0;
                while (itr.hasNext()) {
                    String id = itr.next();
                    VideoSlot slot = new VideoSlot();
                    AdManager.getInstance(this.mContext).registerAdUnit(id);
                    slot.id = id;
                    slot.position = position;
                    slot.index = index;
                    tmpVideoSlots.add(slot);

                    index++;
                }
            }
            this.videoSlots = tmpVideoSlots;
            // Native slots bound into a 50-high banner layout by getNativeBannerView.
            ArrayList<NativeSlot> tmpNativeBannerSlots = new ArrayList<>();
            AppLogger.log("步骤2.2.1.1.5：Ad对象初始化-FB-new对象-native banner-开始");
            for (int position = 0; position < adConfigModel.mopubNativeGroups.size(); position++) {
                Iterator<String> itr = adConfigModel.mopubNativeGroups.get(position).adNames.iterator();
                int index = 0;
                while (itr.hasNext()) {
                    String id = itr.next();
                    NativeSlot slot = new NativeSlot();
                    AdManager.getInstance(this.mContext).registerAdUnit(id);
                    slot.adId = id;
                    slot.position = position;
                    slot.index = index;
                    tmpNativeBannerSlots.add(slot);

                    index++;
                }
            }
            this.nativeBannerSlots = tmpNativeBannerSlots;

            // These slots hold NativeBannerAd objects rather than NativeAd, and are bound by
            // bindNativeBannerView.
            ArrayList<NativeBannerSlot> tmpNativeBannerViewSlots = new ArrayList<>();
            AppLogger.log("步骤2.2.1.1.5：Ad对象初始化-FB-new对象-native banner-开始");
            for (int position = 0; position < adConfigModel.fbFullGroups.size(); position++) {
                Iterator<String> itr = adConfigModel.fbFullGroups.get(position).adNames.iterator();
                int index = 0;
                while (itr.hasNext()) {
                    String id = itr.next();
                    NativeBannerSlot slot = new NativeBannerSlot();
                    AdManager.getInstance(this.mContext).registerAdUnit(id);
                    slot.adId = id;
                    slot.position = position;
                    slot.index = index;
                    tmpNativeBannerViewSlots.add(slot);
                    index++;
                }
            }
            this.nativeBannerViewSlots = tmpNativeBannerViewSlots;

            AppLogger.log("步骤2.2.1.1.5：Ad对象初始化-FB-new对象-video-结束");
            // Registers every test device id AdManager lists for the FACEBOOK config with the
            // SDK's AdSettings.
            for (String deviceId : AdManager.getTestDevices(TestDeviceConfig.FACEBOOK)) {
                AdSettings.addTestDevice(deviceId);
            }
        } catch (Exception e) {
            // Only the message is logged; construction continues and the object is still usable
            // with whatever lists were assigned before the failure.
            AppLogger.log("步骤2.2.1.1：Ad对象初始化-FB-new对象-识别原因(" + e.getMessage() + ")" );
        }

        // Created outside the try so it exists even when config reading failed; the chained loads
        // in the SDK callbacks post to it.
        mHandler = new Handler(Looper.getMainLooper());

        AppLogger.log("步骤2.2.1.1：Ad对象初始化-FB-new对象-结束");

    }
    /**
     * Rebuilds every slot list except bannerSlots from the current config. Each list keeps only
     * the first loaded slot it finds, placed first, then gets a fresh unloaded slot for every
     * configured id, skipping the one whose id, position and index all match the kept slot.
     * Example: groups [[A, B]] with B loaded gives [B(0,1), A(0,0)]. SessionState counters are not
     * changed here.
     */
    public void refreshAds() {
        try {
            AdManager adConfigManager = AdManager.getInstance(this.mContext);
            AdConfig adConfigModel = adConfigManager.getConfig();
            ArrayList<FullscreenSlot> tmpFullscreenSlots = new ArrayList<>();
            // The break keeps just one loaded slot; any other loaded interstitials drop out of the
            // list along with their ads.
            for (FullscreenSlot fullscreenAdPlacement : this.fullscreenSlots) {
                if (fullscreenAdPlacement.loaded) {
                    AdManager.getInstance(this.mContext).logInfo("Reuse Full Ad, position=" + fullscreenAdPlacement.position + ", index=" + fullscreenAdPlacement.index + ", id=" + fullscreenAdPlacement.id);
                    tmpFullscreenSlots.add(fullscreenAdPlacement);
                    break;
                }
            }
            for (int position = 0; position < adConfigModel.fullScreenGroups.size(); position++) {
                Iterator<String> itr = adConfigModel.fullScreenGroups.get(position).adNames.iterator();
                int index = 0;
                while (itr.hasNext()) {
                    String id = itr.next();
                    FullscreenSlot newFullscreenSlot = new FullscreenSlot();
                    AdManager.getInstance(this.mContext).registerAdUnit(id);
                    newFullscreenSlot.id = id;
                    newFullscreenSlot.position = position;
                    newFullscreenSlot.index = index++;
                    boolean isOld = false;
                    // The match needs all three of id, position and index, so if an id moved to
                    // another group it gets a new slot and the kept slot stays as well.
                    for (FullscreenSlot existingSlot : tmpFullscreenSlots) {
                        if (existingSlot.id.equals(newFullscreenSlot.id)
                                && existingSlot.position == newFullscreenSlot.position
                                && existingSlot.index == newFullscreenSlot.index) {
                            isOld = true;
                            break;
                        }
                    }
                    if (!isOld) {
                        tmpFullscreenSlots.add(newFullscreenSlot);
                    }
                }
            }
            // A slot whose request is still in flight is not in the new list; its onAdLoaded adds
            // it back through the indexOf check so the loaded ad stays reachable.
            this.fullscreenSlots = tmpFullscreenSlots;
            // Same keep-one-then-rebuild pass for the native list, from bannerNativeGroups.
            ArrayList<NativeSlot> tmpNativeSlots = new ArrayList<>();
            for (NativeSlot nativeSlot : this.nativeSlots) {
                if (nativeSlot.loaded) {
                    AdManager.getInstance(this.mContext).logInfo("Reuse Native Ad, position=" + nativeSlot.position + ", index=" + nativeSlot.index + ", id=" + nativeSlot.adId);
                    tmpNativeSlots.add(nativeSlot);
                    break;
                }
            }
            for (int position = 0; position < adConfigModel.bannerNativeGroups.size(); position++) {
                Iterator<String> itr = adConfigModel.bannerNativeGroups.get(position).adNames.iterator();
                int index = 0;
                while (itr.hasNext()) {
                    String id = itr.next();
                    NativeSlot newNativeSlot = new NativeSlot();
                    AdManager.getInstance(this.mContext).registerAdUnit(id);
                    newNativeSlot.adId = id;
                    newNativeSlot.position = position;
                    newNativeSlot.index = index++;
                    boolean isOld = false;
                    for (NativeSlot existingSlot : tmpNativeSlots) {
                        if (existingSlot.adId.equals(newNativeSlot.adId)
                                && existingSlot.position == newNativeSlot.position
                                && existingSlot.index == newNativeSlot.index) {
                            isOld = true;
                            break;
                        }
                    }
                    if (!isOld) {
                        tmpNativeSlots.add(newNativeSlot);
                    }
                }
            }
            this.nativeSlots = tmpNativeSlots;
            // Same pass for native full-screen slots, from recommendGroups.
            ArrayList<NativeSlot> tmpNativeFullSlots = new ArrayList<>();
            for (NativeSlot nativeSlot : this.nativeFullSlots) {
                if (nativeSlot.loaded) {
                    tmpNativeFullSlots.add(nativeSlot);
                    break;
                }
            }
            for (int position = 0; position < adConfigModel.recommendGroups.size(); position++) {
                Iterator<String> itr = adConfigModel.recommendGroups.get(position).adNames.iterator();
                int index = 0;
                while (itr.hasNext()) {
                    String id = itr.next();
                    NativeSlot newNativeSlot = new NativeSlot();
                    AdManager.getInstance(this.mContext).registerAdUnit(id);
                    newNativeSlot.adId = id;
                    newNativeSlot.position = position;
                    newNativeSlot.index = index++;
                    boolean isOld = false;
                    for (NativeSlot existingSlot : tmpNativeFullSlots) {
                        if (existingSlot.adId.equals(newNativeSlot.adId)
                                && existingSlot.position == newNativeSlot.position
                                && existingSlot.index == newNativeSlot.index) {
                            isOld = true;
                            break;
                        }
                    }
                    if (!isOld) {
                        tmpNativeFullSlots.add(newNativeSlot);
                    }
                }
            }
            this.nativeFullSlots = tmpNativeFullSlots;
            // Same pass for video slots, from fbNativeGroups.
            ArrayList<VideoSlot> tmpVideoSlots = new ArrayList<>();
            for (VideoSlot videoSlot : this.videoSlots) {
                if (videoSlot.loaded) {
                    tmpVideoSlots.add(videoSlot);
                    break;
                }
            }
            for (int position = 0; position < adConfigModel.fbNativeGroups.size(); position++) {
                Iterator<String> itr = adConfigModel.fbNativeGroups.get(position).adNames.iterator();
                int index = 0;
                while (itr.hasNext()) {
                    String id = itr.next();
                    VideoSlot newVideoSlot = new VideoSlot();
                    AdManager.getInstance(this.mContext).registerAdUnit(id);
                    newVideoSlot.id = id;
                    newVideoSlot.position = position;
                    newVideoSlot.index = index++;
                    boolean isOld = false;
                    for (VideoSlot existingSlot : tmpVideoSlots) {
                        if (existingSlot.id.equals(newVideoSlot.id)
                                && existingSlot.position == newVideoSlot.position
                                && existingSlot.index == newVideoSlot.index) {
                            isOld = true;
                            break;
                        }
                    }
                    if (!isOld) {
                        tmpVideoSlots.add(newVideoSlot);
                    }
                }
            }
            this.videoSlots = tmpVideoSlots;
            // Same pass for native banner slots, from mopubNativeGroups.
            ArrayList<NativeSlot> tmpNativeBannerSlots = new ArrayList<>();
            for (NativeSlot nativeSlot : this.nativeBannerSlots) {
                if (nativeSlot.loaded) {
                    tmpNativeBannerSlots.add(nativeSlot);
                    break;
                }
            }
            for (int position = 0; position < adConfigModel.mopubNativeGroups.size(); position++) {
                Iterator<String> itr = adConfigModel.mopubNativeGroups.get(position).adNames.iterator();
                int index = 0;
                while (itr.hasNext()) {
                    String id = itr.next();
                    NativeSlot newNativeSlot = new NativeSlot();
                    AdManager.getInstance(this.mContext).registerAdUnit(id);
                    newNativeSlot.adId = id;
                    newNativeSlot.position = position;
                    newNativeSlot.index = index++;
                    boolean isOld = false;
                    for (NativeSlot existingSlot : tmpNativeBannerSlots) {
                        if (existingSlot.adId.equals(newNativeSlot.adId)
                                && existingSlot.position == newNativeSlot.position
                                && existingSlot.index == newNativeSlot.index) {
                            isOld = true;
                            break;
                        }
                    }
                    if (!isOld) {
                        tmpNativeBannerSlots.add(newNativeSlot);
                    }
                }
            }
            this.nativeBannerSlots = tmpNativeBannerSlots;
            // Same pass for native banner view slots, from fbFullGroups.
            ArrayList<NativeBannerSlot> tmpNativeBannerViewSlots = new ArrayList<>();
            for (NativeBannerSlot nativeBannerSlot : this.nativeBannerViewSlots) {
                if (nativeBannerSlot.loaded) {
                    tmpNativeBannerViewSlots.add(nativeBannerSlot);
                    break;
                }
            }
            for (int position = 0; position < adConfigModel.fbFullGroups.size(); position++) {
                Iterator<String> itr = adConfigModel.fbFullGroups.get(position).adNames.iterator();
                int index = 0;
                while (itr.hasNext()) {
                    String id = itr.next();
                    NativeBannerSlot newNativeBannerViewSlot = new NativeBannerSlot();
                    AdManager.getInstance(this.mContext).registerAdUnit(id);
                    newNativeBannerViewSlot.adId = id;
                    newNativeBannerViewSlot.position = position;
                    newNativeBannerViewSlot.index = index++;
                    boolean isOld = false;
                    for (NativeBannerSlot existingSlot : tmpNativeBannerViewSlots) {
                        if (existingSlot.adId.equals(newNativeBannerViewSlot.adId)
                                && existingSlot.position == newNativeBannerViewSlot.position
                                && existingSlot.index == newNativeBannerViewSlot.index) {
                            isOld = true;
                            break;
                        }
                    }
                    if (!isOld) {
                        tmpNativeBannerViewSlots.add(newNativeBannerViewSlot);
                    }
                }
            }
            this.nativeBannerViewSlots = tmpNativeBannerViewSlots;
            return;
        } catch (Exception ignore) {
        }
        // Exceptions are swallowed. For example, if fullscreenSlots is null the first loop throws
        // and every list stays as it was; a throw further on leaves the lists already replaced in
        // their new form.
        return;
    }
    /**
     * Returns the last listener set by showFullscreenAd or setListener, or null if none was ever
     * set.
     */
    public ReadyListener getListener() {
        return listener;
    }

    public void setListener(ReadyListener listener) {
        this.listener = listener;
    }

    public void setCallback(AdListenerAdapter callback) {
        this.callback = callback;
    }

    public void setBannerEnabled(boolean bannerEnabled) {
        this.bannerEnabled = bannerEnabled;
    }

    public void setNativeEnabled(boolean nativeEnabled) {
        this.nativeEnabled = nativeEnabled;
    }

    public void setFullscreenEnabled(boolean fullscreenEnabled) {
        this.fullscreenEnabled = fullscreenEnabled;
    }

    public void setNativeFullEnabled(boolean nativeFullEnabled) {
        this.nativeFullEnabled = nativeFullEnabled;
    }

    public void setNativeBannerEnabled(boolean nativeBannerEnabled) {
        this.nativeBannerEnabled = nativeBannerEnabled;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    /**
     * True when any banner slot is loaded and its id is not blocked by AdManager.
     */
    public boolean hasBannerReady() {
        if (bannerSlots == null) return false;
        for (int i = 0; i < bannerSlots.size(); i++) {
            BannerSlot slot = bannerSlots.get(i);
            if (isBannerUsable(slot)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test limited to the slot at this group position and index; with duplicate coordinates,
     * any matching usable slot counts.
     */
    public boolean hasBannerAt(int position, int index) {
        if (bannerSlots == null) return false;
        for (int i = 0; i < bannerSlots.size(); i++) {
            BannerSlot slot = bannerSlots.get(i);
            if (slot.position == position
                    && slot.index == index
                    && isBannerUsable(slot)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The block check comes first, so an id AdManager blocks is unusable even with a loaded ad.
     */
    private boolean isBannerUsable(BannerSlot slot) {
        if (slot == null) return false;

        AdManager adConfigManager = AdManager.getInstance(mContext);
        if (adConfigManager.isBlocked(slot.id)) {
            return false;
        }

        if (slot.loaded) {
            return true;
        }

        return false;
    }

    /**
     * True when some native banner slot is loaded, unblocked and still allowed another show by
     * canShowNative.
     */
    public boolean hasNativeBannerReady() {
        if (nativeBannerSlots == null || nativeBannerSlots.size() == 0) return false;
        for (int i = 0; i < nativeBannerSlots.size(); i++) {
            NativeSlot slot = nativeBannerSlots.get(i);
            if (isNativeSlotUsable(slot)) {
                if (canShowNative(slot, false, false)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches the slot's group position and index first, then applies the same usable and
     * canShowNative checks.
     */
    public boolean hasNativeBannerAt(int position, int index, boolean checkIndex) {
        if (nativeBannerSlots == null) return false;
        for (int i = 0; i < nativeBannerSlots.size(); i++) {
            NativeSlot slot = nativeBannerSlots.get(i);
            if (slot.position == position && slot.index == index) {
                if (isNativeSlotUsable(slot)) {
                    if (canShowNative(slot, checkIndex, false)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only the loaded flag counts here; isBlocked is not consulted. Because an impression clears
     * loaded for these slots, true means a loaded banner view that has not been displayed yet.
     */
    public boolean hasNativeBannerViewReady() {
        if (nativeBannerViewSlots == null) return false;
        for (int i = 0; i < nativeBannerViewSlots.size(); i++) {
            NativeBannerSlot slot = nativeBannerViewSlots.get(i);
            if (slot.loaded) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same loaded-only test for one position and index.
     */
    public boolean hasNativeBannerViewAt(int position, int index) {
        if (nativeBannerViewSlots == null) return false;
        for (int i = 0; i < nativeBannerViewSlots.size(); i++) {
            NativeBannerSlot slot = nativeBannerViewSlots.get(i);
            if (slot.position == position && slot.index == index) {
                if (slot.loaded) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans native slots for one that is loaded, unblocked and allowed another show by
     * canShowNative.
     */
    public boolean hasNativeReady(boolean checkIndex) {
        if (nativeSlots == null || nativeSlots.size() == 0) return false;
        for (int i = 0; i < nativeSlots.size(); i++) {
            NativeSlot slot = nativeSlots.get(i);
            if (isNativeSlotUsable(slot)) {
                if (canShowNative(slot, checkIndex, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as hasNativeReady, passing false for the index flag.
     */
    public boolean hasNativeReadyAny() {
        if (nativeSlots == null || nativeSlots.size() == 0) return false;
        for (int i = 0; i < nativeSlots.size(); i++) {
            NativeSlot slot = nativeSlots.get(i);
            if (isNativeSlotUsable(slot)) {
                if (canShowNative(slot, false, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when the slot at this position and index passes both isNativeSlotUsable and
     * canShowNative.
     */
    public boolean hasNativeAt(int position, int index, boolean checkIndex) {
        if (nativeSlots == null) return false;

        for (int i = 0; i < nativeSlots.size(); i++) {
            NativeSlot slot = nativeSlots.get(i);
            if (slot.position == position && slot.index == index) {
                if (isNativeSlotUsable(slot)) {
                    if (canShowNative(slot, checkIndex, true)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean hasNativeAtChecked(int position, int index) {
        if (nativeSlots == null) return false;

        for (int i = 0; i < nativeSlots.size(); i++) {
            NativeSlot slot = nativeSlots.get(i);
            if (slot.position == position && slot.index == index) {
                if (isNativeSlotUsable(slot)) {
                    // 点击状态只被读取，方法始终返回 false
                    boolean clicked = slot.clicked;
                }
            }
        }
        return false;
    }

    /**
     * A native slot stays loaded after its impression, so usable here means it still holds an ad;
     * canShowNative decides whether that ad may be handed out again.
     */
    public boolean isNativeSlotUsable(NativeSlot slot) {
        if (slot == null) return false;

        AdManager adConfigManager = AdManager.getInstance(mContext);
        if (adConfigManager.isBlocked(slot.adId)) {
            return false;
        }

        if (slot.loaded) {
            return true;
        }

        return false;
    }

    /**
     * True only for a slot that is not clicked and is loaded, and whose show count is under the
     * limit, or has not been displayed, or was displayed less than the interval ago. Example:
     * limit 3 and interval 5000 ms; showCount 3, shown, displayed 10000 ms ago gives false, while
     * showCount 1 gives true. A click always gives false, which lets loadNative re-request the
     * slot.
     */
    private boolean canShowNative(NativeSlot slot, boolean isNativeBanner, boolean checkClick) {
        AdManager adConfigManager = AdManager.getInstance(mContext);
        adConfigManager.getConfig();

        // Both limits are per ad id and come from AdManager; the interval is in milliseconds.
        int maxShowCount =  AdManager.getInstance(mContext).getMaxShowCount(slot.adId);
        int interval = AdManager.getInstance(mContext).getShowIntervalMillis(slot.adId);

        if (!slot.clicked) {
            if (slot.loaded && (slot.showCount < maxShowCount || !slot.shown || System.currentTimeMillis() - slot.lastShownTime < interval)) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when any interstitial slot has a created ad, is loaded and is not blocked.
     */
    public boolean hasFullscreenReady() {
        if (fullscreenSlots == null) return false;

        for (int i = 0; i < fullscreenSlots.size(); i++) {
            FullscreenSlot slot = fullscreenSlots.get(i);
            if (isFullscreenUsable(slot)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any index within the given group qualifies.
     */
    public boolean hasFullscreenAtPosition(int position) {
        if (fullscreenSlots == null) return false;

        for (int i = 0; i < fullscreenSlots.size(); i++) {
            FullscreenSlot slot = fullscreenSlots.get(i);

            if (slot.position == position) {
                if (isFullscreenUsable(slot)) {
                    return true;
                }
            }
        }

        return false;
    }
    /**
     * Requires the exact group position and index.
     */
    public boolean hasFullscreenAt(int position, int index) {
        if (fullscreenSlots == null) return false;

        for (int i = 0; i < fullscreenSlots.size(); i++) {
            FullscreenSlot slot = fullscreenSlots.get(i);

            if (slot.position == position && slot.index == index) {
                if (isFullscreenUsable(slot)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * slot.ad is null until the first request creates the InterstitialAd, so a never-requested
     * slot is unusable whatever its flags say.
     */
    public boolean isFullscreenUsable(FullscreenSlot slot) {
        if (slot == null || slot.ad == null) return false;

        AdManager adConfigManager = AdManager.getInstance(mContext);
        if (adConfigManager.isBlocked(slot.id)) {
            return false;
        }

        if (slot.loaded) {
            return true;
        }

        return false;
    }

    /**
     * Native full-screen slots clear loaded at impression, so usable here means loaded, unblocked
     * and not yet displayed.
     */
    public boolean hasNativeFullReady() {
        if (nativeFullSlots == null) return false;

        for (int i = 0; i < nativeFullSlots.size(); i++) {
            NativeSlot slot = nativeFullSlots.get(i);
            if (isNativeFullUsable(slot)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Any index within the given group qualifies.
     */
    public boolean hasNativeFullAtPosition(int position) {
        if (nativeFullSlots == null) return false;

        for (int i = 0; i < nativeFullSlots.size(); i++) {
            NativeSlot slot = nativeFullSlots.get(i);

            if (slot.position == position) {
                if (isNativeFullUsable(slot)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Requires the exact group position and index.
     */
    public boolean hasNativeFullAt(int position, int index) {
        if (nativeFullSlots == null) return false;

        for (int i = 0; i < nativeFullSlots.size(); i++) {
            NativeSlot slot = nativeFullSlots.get(i);

            if (slot.position == position && slot.index == index) {
                if (isNativeFullUsable(slot)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Blocked check first, then loaded.
     */
    private boolean isNativeFullUsable(NativeSlot slot) {
        if (slot == null) return false;

        AdManager adConfigManager = AdManager.getInstance(mContext);
        if (adConfigManager.isBlocked(slot.adId)) {
            return false;
        }

        if (slot.loaded) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first loaded, unblocked banner's AdView, or null. It records that id as
     * AdManager's current ad id and logs a replacement event of the form old=>new. The slot stays
     * loaded; it is only unloaded by the timer started at its impression, so repeated calls return
     * the same view object.
     */
    public View getBannerView() {
        for (int i = 0; bannerSlots != null && i < bannerSlots.size(); i++) {
            if (!bannerSlots.get(i).loaded) {
                continue;
            }
            if (AdManager.getInstance(mContext).isBlocked(bannerSlots.get(i).id)) {
                continue;
            }
            String bId = bannerSlots.get(i).id;
            String currentId = AdManager.getInstance(mContext).getCurrentAdId();
            AdManager.getInstance(mContext).setCurrentAdId(bId);
            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "获取Banner", bId);
            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "替换Banner", currentId + "=>" + bId);
            return bannerSlots.get(i).view;
        }
        return null;
    }

    /**
     * Like getBannerView but restricted to one position and index; the current-id bookkeeping and
     * events are identical.
     */
    public View getBannerViewAt(int position, int index) {
        for (int i = 0; bannerSlots != null && i < bannerSlots.size(); i++) {
            BannerSlot slot = bannerSlots.get(i);
            if (slot.position == position && slot.index == index) {
                if (!slot.loaded) {
                    continue;
                }
                if (AdManager.getInstance(mContext).isBlocked(bannerSlots.get(i).id)) {
                    continue;
                }

                String bId = slot.id;
                String currentId = AdManager.getInstance(mContext).getCurrentAdId();
                AdManager.getInstance(mContext).setCurrentAdId(bId);
                AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "获取Banner", bId);
                AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "替换Banner", currentId + "=>" + bId);
                return slot.view;
            }
        }
        return null;
    }

    /**
     * Hands out the container of the native slot at this position and index if it is usable and
     * canShowNative allows another show; otherwise returns null.
     */
    public NativeAdContainer getNativeView(int position, int index, int height, NativeStyle nativeStyle, boolean checkIndex, String tag) {
        if (nativeSlots.size() == 0) return null;
        for (int i = 0; i < nativeSlots.size(); i++) {
            NativeSlot slot = nativeSlots.get(i);
            if (slot.position == position && slot.index == index) {
                if (isNativeSlotUsable(slot)) {
                    if (canShowNative(slot, checkIndex, true)) {
                        // The tag becomes the placement label in this slot's later click and
                        // impression events.
                        slot.placement = tag;
                        // Rebinds only when the requested height or style differs from the last
                        // bind. Every load resets height to 0, so the first call after a load
                        // always binds; for example a request for 80 binds, and a second request
                        // for 80 with the same style reuses the view.
                        if (height != slot.height || nativeStyle != slot.style) {
                            bindNativeView(slot, slot.position, height, nativeStyle);
                        }
                        // Each hand-out counts toward the per-id limit that canShowNative compares
                        // against.
                        slot.showCount++;
                        slot.container.setNativeId(slot.adId);
                        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "使用次数_" + slot.showCount, slot.adId);
                        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "getNative", "获取Facebook原生广告, position = [" + position + "], index = [" + index + "], height = [" + height + "], style = [" + nativeStyle + "]");
                        return slot.container;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Like getNativeView but only requires the slot to be usable and not clicked, skipping the
     * show-count and interval rule, and it does not increment showCount.
     */
    public NativeAdContainer getReusedNativeView(int position, int index, int height, NativeStyle nativeStyle, String tag) {
        if (nativeSlots.size() == 0) return null;

        for (int i = 0; i < nativeSlots.size(); i++) {
            NativeSlot slot = nativeSlots.get(i);
            if (slot.position == position && slot.index == index) {
                if (isNativeSlotUsable(slot)) {
                    if (!slot.clicked) {
                        slot.placement = tag;
                        if (height != slot.height || nativeStyle != slot.style) {
                            bindNativeView(slot, slot.position, height, nativeStyle);
                        }
                        slot.container.setNativeId(slot.adId);
                        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "重用最高位_" + slot.showCount, slot.adId);
                        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "getNative", "获取Facebook原生广告, position = [" + position + "], index = [" + index + "], height = [" + height + "], style = [" + nativeStyle + "]");
                        return slot.container;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first native banner slot that is usable and still showable, bound at height 50
     * with StyleNull. Only the height is compared before rebinding, and the slot becomes
     * AdManager's current ad id.
     */
    public NativeAdContainer getNativeBannerView() {
        if (nativeBannerSlots.size() == 0) return null;
        for (int i = 0; i < nativeBannerSlots.size(); i++) {
            NativeSlot slot = nativeBannerSlots.get(i);
            if (isNativeSlotUsable(slot)) {
                if (canShowNative(slot, false, false)) {
                    if (50 != slot.height) {
                        bindNativeView(slot, slot.position, 50, NativeStyle.StyleNull);
                    }
                    String bId = slot.adId;
                    String currentId = AdManager.getInstance(mContext).getCurrentAdId();
                    AdManager.getInstance(mContext).setCurrentAdId(bId);
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "获取Banner", bId);
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "替换Banner", currentId + "=>" + bId);
                    return slot.container;
                }
            }
        }
        return null;
    }

    /**
     * Same as getNativeBannerView but for one position and index.
     */
    public NativeAdContainer getNativeBannerViewAt(int position, int index) {
        if (nativeBannerSlots.size() == 0) return null;
        for (int i = 0; i < nativeBannerSlots.size(); i++) {
            NativeSlot slot = nativeBannerSlots.get(i);
            if (slot.position == position && slot.index == index) {
                if (isNativeSlotUsable(slot)) {
                    if (canShowNative(slot, false, false)) {
                        if (50 != slot.height) {
                            bindNativeView(slot, slot.position, 50, NativeStyle.StyleNull);
                        }
                        String bId = slot.adId;
                        String currentId = AdManager.getInstance(mContext).getCurrentAdId();
                        AdManager.getInstance(mContext).setCurrentAdId(bId);
                        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "获取Banner", bId);
                        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "替换Banner", currentId + "=>" + bId);
                        return slot.container;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first loaded native banner view slot's container. Height is 0 after every load,
     * so the first hand-out after a load always binds.
     */
    public NativeAdContainer getNativeBannerViewContainer() {
        if (nativeBannerViewSlots.size() == 0) return null;
        for (int i = 0; i < nativeBannerViewSlots.size(); i++) {
            NativeBannerSlot slot = nativeBannerViewSlots.get(i);
            if (slot.loaded) {
                if (50 != slot.height) {
                    bindNativeBannerView(slot, slot.position);
                }
                String bId = slot.adId;
                String currentId = AdManager.getInstance(mContext).getCurrentAdId();
                AdManager.getInstance(mContext).setCurrentAdId(bId);
                AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "获取Banner", bId);
                AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "替换Banner", currentId + "=>" + bId);
                return slot.container;
            }
        }
        return null;
    }

    /**
     * Same as getNativeBannerViewContainer but for one position and index.
     */
    public NativeAdContainer getNativeBannerViewContainerAt(int position, int index) {
        if (nativeBannerViewSlots.size() == 0) return null;
        for (int i = 0; i < nativeBannerViewSlots.size(); i++) {
            NativeBannerSlot slot = nativeBannerViewSlots.get(i);
            if (slot.position == position && slot.index == index) {
                if (slot.loaded) {
                    if (50 != slot.height) {
                        bindNativeBannerView(slot, slot.position);
                    }
                    String bId = slot.adId;
                    String currentId = AdManager.getInstance(mContext).getCurrentAdId();
                    AdManager.getInstance(mContext).setCurrentAdId(bId);
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "获取Banner", bId);
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", "替换Banner", currentId + "=>" + bId);
                    return slot.container;
                }
            }
        }
        return null;
    }

    /**
     * Shows the first usable interstitial; only one show is attempted, and failures surface
     * through onAdClosed from showFullscreenAd.
     */
    public void showFullscreen(String placement) {
        if (fullscreenSlots == null) return;
        for (int i = 0; fullscreenSlots != null && i < fullscreenSlots.size(); i++) {
            FullscreenSlot slot = fullscreenSlots.get(i);
            if (isFullscreenUsable(slot)) {
                showFullscreenAd(slot, placement);
                break;
            }
        }
    }

    /**
     * Picks the first usable interstitial in the given group, whatever its index.
     */
    public void showFullscreenAt(int position, String placement) {
        if (fullscreenSlots == null) return;

        for (int i = 0; fullscreenSlots != null && i < fullscreenSlots.size(); i++) {
            FullscreenSlot slot = fullscreenSlots.get(i);
            if (slot.position == position && isFullscreenUsable(slot)) {
                showFullscreenAd(slot, placement);
                break;
            }
        }
    }

    /**
     * Shows only the interstitial at this exact position and index.
     */
    public void showFullscreenAtIndex(int position, int index, String placement) {
        if (fullscreenSlots == null) return;

        for (int i = 0; fullscreenSlots != null && i < fullscreenSlots.size(); i++) {
            FullscreenSlot slot = fullscreenSlots.get(i);
            if (slot.position == position && slot.index == index && isFullscreenUsable(slot)) {
                showFullscreenAd(slot, placement);
                break;
            }
        }
    }

    /**
     * Decides how to show an interstitial from its eCPM and the config's display settings. At or
     * below ecpmThreshold, or when the threshold is 0, it shows directly. Above it, a loading
     * screen may be placed before the ad (mode 1) or after it (other modes). Any exception reports
     * onAdClosed so the caller is not left waiting for a close event.
     */
    private void showFullscreenAd(final FullscreenSlot slot, final String placement) {
        try {
            AdManager adConfigManager = AdManager.getInstance(mContext);
            AdConfig adConfigModel = adConfigManager.getConfig();
            // Missing stats leave eCPM at 0, which never exceeds a positive threshold, so such
            // slots take the direct show path.
            AdStats stats = AdManager.getInstance(mContext).findStats(slot.id);

            double ecpm = 0;
            if (stats != null) {
                ecpm = stats.ecpm;
            }

            Random rnd = new Random();

            if (adConfigModel.displaySettings.ecpmThreshold > 0
                    && ecpm > adConfigModel.displaySettings.ecpmThreshold) {
                // nextInt(100) draws 0 to 99, so ecpmFlagRate 30 sets the flag when the draw is 0
                // to 29, on 30 of 100 draws; ecpmFlagSwitch must also be positive.
                if (adConfigModel.displaySettings.ecpmFlagSwitch > 0 && adConfigModel.displaySettings.ecpmFlagRate > 0
                        && adConfigModel.displaySettings.ecpmFlagRate > rnd.nextInt(100)) {
                    AdManager.highEcpmTriggered = true;
                }

                // Mode 1 puts the loading screen before the interstitial.
                if (adConfigModel.displaySettings.loadingBeforeFullMode == 1) {
                    // If the loadingRate draw passes and LoadingActivity is already active, the ad
                    // is shown at once and the return skips the loading path. Example: loadingRate
                    // 40 and draw 25 passes; draw 40 does not.
                    if (adConfigModel.displaySettings.loadingRate > 0
                            && rnd.nextInt(100) < adConfigModel.displaySettings.loadingRate
                            && LoadingActivity.isActive(mContext)
                    ) {
                        try {
                            currentPlacement = placement;
                            slot.ad.show();
                            return;
                        } catch (Exception ex) {
                            // A failed direct show reports closed and then still falls through to
                            // the loading-screen path below.
                            if (callback != null) {
                                callback.onAdClosed(AdType.FACEBOOK_FULL, slot.position);
                            }
                        }
                    }
                    // 先打开加载页，加载页就绪后再展示广告
                    showLoadingActivity();

                    // The ad is not shown here; it is shown when onReady is called on the listener
                    // read back through getListener. This replaces any earlier pending listener.
                    listener = new ReadyListener() {
                        @Override
                        public void onReady() {
                            try {
                                currentPlacement = placement;
                                slot.ad.show();
                            } catch (Exception ex) {
                                if (callback != null) {
                                    callback.onAdClosed(AdType.FACEBOOK_FULL, slot.position);
                                }
                            }
                        }
                    };
                } else {
                    try {
                        // showPending makes onLoggingImpression open the loading screen once the
                        // interstitial has been displayed.
                        slot.showPending = true;
                        currentPlacement = placement;
                        slot.ad.show();
                    } catch (Exception ex) {
                        if (callback != null) {
                            callback.onAdClosed(AdType.FACEBOOK_FULL, slot.position);
                        }
                    }
                }
            } else {
                // Below the threshold the ad is shown with no loading screen and no random draws.
                currentPlacement = placement;
                slot.ad.show();
            }
        } catch (Exception e) {
            // Covers config or stats failures and any show not already caught, so every failure
            // reports onAdClosed with the slot's position.
            if (callback != null) {
                callback.onAdClosed(AdType.FACEBOOK_FULL, slot.position);
            }
        }
    }

    /**
     * Opens the first usable native full-screen slot in FacebookAdActivity.
     */
    public void showNativeFull(String placement) {
        if (nativeFullSlots == null) return;

        for (int i = 0; i < nativeFullSlots.size(); i++) {
            final NativeSlot slot = nativeFullSlots.get(i);
            if (isNativeFullUsable(slot)) {
                openNativeAdActivity(slot, placement);
                break;
            }
        }
    }

    /**
     * First usable slot in the given group, whatever its index.
     */
    public void showNativeFullAt(int position, String placement) {
        if (nativeFullSlots == null) return;

        for (int i = 0; i < nativeFullSlots.size(); i++) {
            final NativeSlot slot = nativeFullSlots.get(i);
            if (slot.position == position && isNativeFullUsable(slot)) {
                openNativeAdActivity(slot, placement);
                break;
            }
        }
    }

    /**
     * Only the slot at this exact position and index.
     */
    public void showNativeFullAtIndex(int position, int index, String placement) {
        if (nativeFullSlots == null) return;
        for (int i = 0; i < nativeFullSlots.size(); i++) {
            final NativeSlot slot = nativeFullSlots.get(i);
            if (slot.position == position && slot.index == index && isNativeFullUsable(slot)) {
                openNativeAdActivity(slot, placement);
                break;
            }
        }
    }

    /**
     * The ad is handed over through static fields on FacebookAdActivity before the intent starts.
     * Each call overwrites them, so a second call before the activity reads them leaves only the
     * second slot's values. The slot's loaded flag is not changed here; it is cleared at the
     * impression.
     */
    public void openNativeAdActivity(NativeSlot slot, String placement) {
        if(slot ==null){
            return;
        }

        // An unloaded slot opens nothing, even when called directly with a slot from outside the
        // show methods.
        if (!slot.loaded) return;
        slot.placement = placement;
        FacebookAdActivity.nativeAd = slot.nativeAd;
        FacebookAdActivity.placementId = slot.adId;
        FacebookAdActivity.closeAdSlot = slot.position;
        FacebookAdActivity.impressionAdSlot = slot.index;

        Intent intent = new Intent(mContext, FacebookAdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Takes the first slot from the regular native list that hasNativeAt accepts, clears its
     * loaded flag so it is not handed out again, and opens its ad full screen through the same
     * static handoff as openNativeAdActivity.
     */
    public void showNativeFromQueue() {
        for (int i = 0; i < nativeSlots.size(); i++) {
            NativeSlot slot = nativeSlots.get(i);
            if (hasNativeAt(slot.position, slot.index, false)) {
                slot.loaded = false;
                FacebookAdActivity.nativeAd = slot.nativeAd;
                FacebookAdActivity.placementId = slot.adId;
                FacebookAdActivity.closeAdSlot = slot.position;
                FacebookAdActivity.impressionAdSlot = slot.index;
                Intent intent = new Intent(mContext, FacebookAdActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            }
        }
    }
    /**
     * Requests at most one banner per call. It returns early when disabled, empty, blocked by
     * AdManager, offline, waiting out a round interval, still inside a request timeout, at the
     * maxBannerLoads cap or at the maxFailures round count. Otherwise it requests the first
     * eligible slot from the cursor onward.
     */
    public void loadBanner() {
        if (bannerSlots == null || bannerSlots.size() == 0) return;
        if (!bannerEnabled) return;

        if (AdManager.getInstance(mContext).isRequestBlocked()) {
            return;
        }
        if (!AdManager.getInstance(mContext).isNetworkAvailable()) {
            return;
        }

        AdManager adConfigManager = AdManager.getInstance(mContext);
        AdConfig adConfigModel = adConfigManager.getConfig();

        // A cursor at or past the end means a whole round failed. The wait is measured from
        // lastTime, stamped when the last slot was requested. Example: roundIntervalSeconds 60 and
        // lastTime 20 s ago returns; 70 s ago restarts at slot 0.
        if (bannerState.retryCount >= bannerSlots.size()) {
            if (System.currentTimeMillis() - bannerState.lastTime < adConfigModel.displaySettings.roundIntervalSeconds * 1000) {
                return;
            } else {
                AdManager.getInstance(mContext).logInfo("FacebookBanner一轮结束，重新请求");
                bannerState.retryCount = 0;
            }
        }

        if (bannerState.enabled) {
            // A request still in flight blocks new ones until requestTimeoutSeconds pass; after
            // that the cursor moves on with wrap-around. Example with 3 slots: cursor 1 becomes 2,
            // cursor 2 becomes 0.
            if (System.currentTimeMillis() - bannerState.startTime < adConfigModel.displaySettings.requestTimeoutSeconds * 1000) {
                return;
            } else {
                AdManager.getInstance(mContext).logInfo("FacebookBanner请求超时，请求下一个");
                bannerState.retryCount = ++bannerState.retryCount % bannerSlots.size();
            }
        }

        // loadedCount is raised on load and lowered when an ad is consumed or refreshed. Requests
        // stop once the count reaches maxBannerLoads.
        if (bannerState.maxRetries >= adConfigModel.displaySettings.maxBannerLoads) {
            return;
        }

        // failedRounds only goes up, in onError, when a whole round fails. Once it reaches
        // maxFailures this banner queue stops requesting for the life of this manager.
        if (bannerState.lastUpdate >= adConfigModel.displaySettings.maxFailures) {
            return;
        }


        // A timed-out slot still has requesting set, so this scan passes over it; only its own
        // callback clears that flag.
        for (int i = bannerState.retryCount; i < bannerSlots.size(); i++) {
            BannerSlot bannerSlot = bannerSlots.get(i);
            if (!bannerSlot.loaded
                    && !bannerSlot.requesting
                    && !TextUtils.isEmpty(bannerSlot.id)) {
                Long lastErrorTime = lastErrorTimes.get(bannerSlot.id);
                // An id inside its cooldown is skipped and the scan tries the next slot; if every
                // slot is skipped nothing is requested and the cursor stays put.
                if (lastErrorTime == null
                        || System.currentTimeMillis() - lastErrorTime >= adConfigModel.displaySettings.noFillCooldownSeconds * 1000) {
                    requestBanner(bannerSlot, 0);
                    // The cursor records which slot is in flight, so onError can advance past it.
                    bannerState.retryCount = i;

                    // Stamps the round's end time when the last slot is requested; the
                    // round-interval wait measures from this time.
                    if (i >= bannerSlots.size() - 1) {
                        bannerState.lastTime = System.currentTimeMillis();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Marks the slot and the banner state as in flight, then loads the ad. The AdView is created
     * once per slot and reused, so every later request for that slot is a new loadAd on the same
     * view and listener.
     */
    private void requestBanner(final BannerSlot bannerSlot, long delay) {
        if (bannerSlot == null) return;

        long now = System.currentTimeMillis();
        bannerSlot.requesting = true;
        bannerSlot.loadedTime = now;
        bannerState.enabled = true;
        bannerState.startTime = now;

        if (bannerSlot.view == null) {
            // The fixed SDK size is 50 high; bindNativeBannerView and getNativeBannerView use the
            // same 50 for the native banner layouts.
            bannerSlot.view = new AdView(mContext, bannerSlot.id, AdSize.BANNER_HEIGHT_50);
            bannerSlot.view.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    AdManager.getInstance(mContext).recordLoadResult(bannerSlot.id, false);
                    bannerSlot.requesting = false;
                    bannerSlot.loaded = false;
                    bannerSlot.errorCode = error.getErrorCode();

                    // Only this error code starts the per-id cooldown that the load methods check
                    // against noFillCooldownSeconds.
                    if (bannerSlot.errorCode == 1002) {
                        lastErrorTimes.put(bannerSlot.id, System.currentTimeMillis());
                    }

                    if (callback != null) {
                        callback.onAdLoadFailed(AdType.FACEBOOK_BANNER, bannerSlot.position, error.getErrorMessage());
                    }
                    logLoadError(bannerSlot.id, error.getErrorMessage());

                    // Clearing the in-flight flag before moving the cursor lets the posted
                    // loadBanner skip the timeout check and request the next slot at once.
                    bannerState.enabled = false;

                    bannerState.retryCount++;

                    // With 3 slots a failure on slot 0 or 1 posts a load of the next slot; a
                    // failure on slot 2 ends the round, counts it toward maxFailures and leaves
                    // the cursor at 3 for the round-interval wait.
                    if (bannerState.retryCount < bannerSlots.size()) {
                        AdManager.getInstance(mContext).logInfo("FacebookBanner请求失败，请求下一个");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadBanner();
                            }
                        });
                    } else {
                        bannerState.lastUpdate++;
                        AdManager.getInstance(mContext).logInfo("FacebookBanner请求一轮结束");
                    }
                }
                @Override
                public void onAdLoaded(Ad ad) {
                    // Recorded success, plus the request-to-load time computed from loadedTime,
                    // which requestBanner stamped at request time.
                    AdManager.getInstance(mContext).recordLoadResult(bannerSlot.id, true);
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_加载成功", "FB_BANNER", bannerSlot.id);

                    onLoadTime(bannerSlot.id, System.currentTimeMillis() - bannerSlot.loadedTime);

                    bannerSlot.loaded = true;
                    bannerSlot.requesting = false;
                    bannerSlot.impressionLogged = false;
                    bannerSlot.retryCount = 0;

                    if (callback != null) {
                        // The banner callback always reports position 0, not the slot's group
                        // position.
                        callback.onAdLoaded(AdType.FACEBOOK_BANNER, 0);
                    }

                    // The loaded count rises and the cursor returns to 0, so the next round starts
                    // from the first slot again.
                    bannerState.maxRetries++;
                    bannerState.enabled = false;
                    bannerState.retryCount = 0;
                    AdManager.getInstance(mContext).logInfo("FacebookBanner请求成功，重置");
                }
                @Override
                public void onAdClicked(Ad ad) {
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_点击", "FB_BANNER", bannerSlot.id);
                    if (callback != null) {
                        callback.onAdClicked(AdType.FACEBOOK_BANNER, 0);
                    }
                }
                @Override
                public void onLoggingImpression(Ad ad) {
                    // The flag keeps repeated SDK impressions of one load from re-reporting or
                    // scheduling more refreshes; onAdLoaded clears it for the next load.
                    if (!bannerSlot.impressionLogged) {
                        if (callback != null) {
                            callback.onAdOpened(AdType.FACEBOOK_BANNER, 0);
                        }
                        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_显示", "FB_BANNER", bannerSlot.id);
                        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", bannerSlot.id, "显示_BANNER");
                        bannerSlot.impressionLogged = true;

                        // Resets the cursor so the refresh load scans from the first slot.
                        bannerState.retryCount = 0;

                        AdManager.getInstance(mContext).logInfo("FacebookBanner展示，30秒后重新请求");

                        AdConfig adConfigModel = AdManager.getInstance(mContext).getConfig();
                        // After an impression the banner is marked unloaded and a refresh load is
                        // scheduled after refreshSeconds. The cache count is lowered in that
                        // delayed task, not right away.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bannerSlot.loaded = false;
                                bannerState.maxRetries--;
                                loadBanner();
                            }
                        }, adConfigModel.displaySettings.refreshSeconds * 1000);
                    }
                }
            });
        }
        // Called on every request, including repeats on an existing view.
        bannerSlot.view.loadAd();
        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_请求", "FB_BANNER", bannerSlot.id);
    }

    /**
     * Same gating and round logic as loadBanner for rewarded videos, using maxVideoLoads as the
     * cap and the slot's requested flag as its in-flight mark.
     */
    public void loadVideo() {
        if (videoSlots == null || videoSlots.size() == 0) return;
        if (!videoEnabled) return;

        if (AdManager.getInstance(mContext).isRequestBlocked()) {
            return;
        }
        if (!AdManager.getInstance(mContext).isNetworkAvailable()) {
            return;
        }

        AdManager adConfigManager = AdManager.getInstance(mContext);
        AdConfig adConfigModel = adConfigManager.getConfig();

        // Round-interval wait, measured from the time the last slot was requested.
        if (videoState.retryCount >= videoSlots.size()) {
            if (System.currentTimeMillis() - videoState.lastTime < adConfigModel.displaySettings.roundIntervalSeconds * 1000) {
                return;
            } else {
                AdManager.getInstance(mContext).logInfo("Facebook视频一轮结束，重新请求");
                videoState.retryCount = 0;
            }
        }

        // Timeout handling with wrap-around, as in loadBanner.
        if (videoState.enabled) {
            if (System.currentTimeMillis() - videoState.startTime < adConfigModel.displaySettings.requestTimeoutSeconds * 1000) {
                return;
            } else {
                AdManager.getInstance(mContext).logInfo("Facebook视频请求超时，请求下一个");
                videoState.retryCount = ++videoState.retryCount % videoSlots.size();
            }
        }

        if (videoState.maxRetries >= adConfigModel.displaySettings.maxVideoLoads) {
            return;
        }

        if (videoState.lastUpdate >= adConfigModel.displaySettings.maxFailures) {
            return;
        }

        // The first slot from the cursor that is not loaded, not in flight, has an id and is past
        // its cooldown gets requested.
        for (int i = videoState.retryCount; i < videoSlots.size(); i++) {
            VideoSlot videoSlot = videoSlots.get(i);
            if (!videoSlot.loaded && !videoSlot.requested && !TextUtils.isEmpty(videoSlot.id)) {
                Long lastErrorTime = lastErrorTimes.get(videoSlot.id);
                if (lastErrorTime == null || System.currentTimeMillis() - lastErrorTime >= adConfigModel.displaySettings.noFillCooldownSeconds * 1000) {
                    requestVideo(videoSlot, 0);
                    videoState.retryCount = i;
                    if (i >= videoSlots.size() - 1) {
                        videoState.lastTime = System.currentTimeMillis();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Marks the slot and the video state as in flight, creates the RewardedVideoAd and its
     * listener once per slot, then loads. The listener captures this slot object, so all its
     * callbacks update this object even after refreshAds replaced the list.
     */
    private void requestVideo(final VideoSlot videoSlot, long delay) {
        if (videoSlot == null) return;

        long now = System.currentTimeMillis();
        videoSlot.requested = true;
        videoSlot.requestTime = now;
        videoState.enabled = true;
        videoState.startTime = now;

        if (videoSlot.ad == null) {
            videoSlot.ad = new RewardedVideoAd(mContext, videoSlot.id);
            videoSlot.ad.setAdListener(new RewardedVideoAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    AdManager.getInstance(mContext).recordLoadResult(videoSlot.id, false);
                    logLoadError(videoSlot.id, error.getErrorMessage());

                    videoSlot.errorCode = error.getErrorCode();

                    // Starts the per-id cooldown for this error code only.
                    if (videoSlot.errorCode == 1002) {
                        lastErrorTimes.put(videoSlot.id, System.currentTimeMillis());
                    }

                    videoSlot.loaded = false;
                    videoSlot.requested = false;
                    if (callback != null) {
                        callback.onAdLoadFailed(AdType.FACEBOOK_VIDEO_AD, videoSlot.position, error.getErrorMessage());
                    }
                    videoState.enabled = false;

                    videoState.retryCount++;

                    // Posts a load of the next slot while the round has slots left; otherwise
                    // counts a failed round toward maxFailures.
                    if (videoState.retryCount < videoSlots.size()) {
                        AdManager.getInstance(mContext).logInfo("Facebook视频请求失败，请求下一个");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadVideo();
                            }
                        });
                    } else {
                        videoState.lastUpdate++;
                        AdManager.getInstance(mContext).logInfo("Facebook视频请求一轮结束");
                    }
                }
                @Override
                public void onAdLoaded(Ad ad) {
                    // refreshAds creates new slot objects, so a request started before a refresh
                    // can finish on a slot no longer in the list; adding it back keeps the loaded
                    // video showable.
                    if (videoSlots.indexOf(videoSlot) == -1) {
                        videoSlots.add(videoSlot);
                    }
                    AdManager.getInstance(mContext).recordLoadResult(videoSlot.id, true);

                    videoSlot.loaded = true;
                    videoSlot.requested = false;
                    // Cleared on every load so the close handler can tell whether this playback
                    // reached the end.
                    videoSlot.completed = false;
                    videoSlot.retryCount = 0;

                    if (callback != null) {
                        callback.onAdLoaded(AdType.FACEBOOK_VIDEO_AD, videoSlot.position);
                    }

                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_加载成功", "FB_VIDEO", videoSlot.id);
                    onLoadTime(videoSlot.id, System.currentTimeMillis() - videoSlot.requestTime);

                    // Counts the cached video toward maxVideoLoads and restarts the cursor at the
                    // first slot.
                    videoState.maxRetries++;
                    videoState.enabled = false;
                    videoState.retryCount = 0;
                    AdManager.getInstance(mContext).logInfo("Facebook视频请求成功，重置");
                }
                @Override
                public void onAdClicked(Ad ad) {
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_点击", "FB_VIDEO", videoSlot.id);
                    if (callback != null) {
                        callback.onAdClicked(AdType.FACEBOOK_VIDEO_AD, videoSlot.position);
                    }
                }
                @Override
                public void onLoggingImpression(Ad ad) {
                    // Reports the open with placementTag as its placement label.
                    if (callback != null) {
                        callback.onAdOpenedDetail(AdType.FACEBOOK_VIDEO_AD, videoSlot.position, placementTag);
                    }

                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_显示", "FB_VIDEO", videoSlot.id);
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", videoSlot.id, "显示_VIDEO");
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_VIDEO", "显示_" + placementTag, videoSlot.id);
                }
                @Override
                public void onRewardedVideoCompleted() {
                    if (rewardListener != null) {
                        rewardListener.onAdCompleted();
                    }
                    // Set after the listener call; the close handler reads it to decide between
                    // completion and skip.
                    videoSlot.completed = true;
                }

                @Override
                public void onRewardedVideoClosed() {
                    // Closing releases the cached video: the loaded count drops and the cursor
                    // resets before the slot is marked unloaded and reloaded.
                    videoState.maxRetries--;
                    videoState.retryCount = 0;

                    AdManager.getInstance(mContext).logInfo("Facebook视频关闭，重新请求");

                    videoSlot.loaded = false;
                    videoSlot.requested = false;
                    if (callback != null) {
                        callback.onAdClosed(AdType.FACEBOOK_VIDEO_AD, videoSlot.position);
                    }
                    // A close without completion reports a skip; after a completion nothing more
                    // is sent to rewardListener.
                    if (!videoSlot.completed && rewardListener != null) {
                        rewardListener.onAdSkipped();
                    }
                    // Reload is posted so it runs after this callback returns.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadVideo();
                        }
                    });
                }
            });
        }

        // A throw from loadAd is swallowed with the slot and state still marked in flight;
        // loadVideo's timeout path then moves the cursor on, and the slot stays skipped until a
        // callback clears requested.
        try {
            videoSlot.ad.loadAd();
            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_请求", "FB_VIDEO", videoSlot.id);
        }catch(Exception ignore){

        }
    }

    /**
     * Same gating and round logic as loadBanner for interstitials, capped by maxFullLoads.
     */
    public void loadFullscreen() {
        if (fullscreenSlots == null || fullscreenSlots.size() == 0) return;
        if (!fullscreenEnabled) return;

        if (AdManager.getInstance(mContext).isRequestBlocked()) {
            return;
        }

        if (!AdManager.getInstance(mContext).isNetworkAvailable()) {
            return;
        }

        AdManager adConfigManager = AdManager.getInstance(mContext);
        AdConfig adConfigModel = adConfigManager.getConfig();
        // Round-interval wait measured from the last slot's request time.
        if (fullscreenState.retryCount >= fullscreenSlots.size()) {
            if (System.currentTimeMillis() - fullscreenState.lastTime < adConfigModel.displaySettings.roundIntervalSeconds * 1000) {
                return;
            } else {
                AdManager.getInstance(mContext).logInfo("Facebook全屏一轮结束，重新请求");
                fullscreenState.retryCount = 0;
            }
        }

        // Timeout handling with wrap-around, as in loadBanner.
        if (fullscreenState.enabled) {
            if (System.currentTimeMillis() - fullscreenState.startTime < adConfigModel.displaySettings.requestTimeoutSeconds * 1000) {
                return;
            } else {
                AdManager.getInstance(mContext).logInfo("Facebook全屏请求超时，请求下一个");
                fullscreenState.retryCount = ++fullscreenState.retryCount % fullscreenSlots.size();
            }
        }

        if (fullscreenState.maxRetries >= adConfigModel.displaySettings.maxFullLoads) {
            return;
        }

        if (fullscreenState.lastUpdate >= adConfigModel.displaySettings.maxFailures) {
            return;
        }


        // Requests the first eligible slot from the cursor as a normal request, so its failure
        // advances the cursor.
        for (int i = fullscreenState.retryCount; i < fullscreenSlots.size(); i++) {
            FullscreenSlot fullscreenSlot = fullscreenSlots.get(i);
            if (!fullscreenSlot.loaded && !fullscreenSlot.requested && !TextUtils.isEmpty(fullscreenSlot.id)) {
                Long lastErrorTime = lastErrorTimes.get(fullscreenSlot.id);
                if (lastErrorTime == null || System.currentTimeMillis() - lastErrorTime >= adConfigModel.displaySettings.noFillCooldownSeconds * 1000) {
                    requestFullscreen(fullscreenSlot, false);
                    fullscreenState.retryCount = i;

                    if (i >= fullscreenSlots.size() - 1) {
                        fullscreenState.lastTime = System.currentTimeMillis();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Requests the interstitial with this id out of turn. The id must be non-null because
     * id.equals is called on it. It skips the enabled flag, network, blocking and cap checks that
     * loadFullscreen applies, but still honours the per-id cooldown and waits while any fullscreen
     * request is in flight.
     */
    public void preloadFullscreen(String id) {
        if (fullscreenRetryState.enabled) return;
        if (fullscreenState.enabled) return;

        AdManager adConfigManager = AdManager.getInstance(mContext);
        AdConfig adConfigModel = adConfigManager.getConfig();

        for (int i = 0; i < fullscreenSlots.size(); i++) {
            FullscreenSlot fullscreenSlot = fullscreenSlots.get(i);

            if (!fullscreenSlot.loaded && !fullscreenSlot.requested && !TextUtils.isEmpty(fullscreenSlot.id)) {
                Long lastErrorTime = lastErrorTimes.get(fullscreenSlot.id);

                // Only slots that are not loaded and not requested are considered, so a loaded or
                // in-flight id is not requested twice.
                if (id.equals(fullscreenSlot.id)) {
                    if (lastErrorTime == null || System.currentTimeMillis() - lastErrorTime >= adConfigModel.displaySettings.noFillCooldownSeconds * 1000) {
                        requestFullscreen(fullscreenSlot, true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Marks the slot and fullscreenState as in flight even for a preload, so loadFullscreen waits
     * on a preload as well. The InterstitialAd and its listener are created once per slot;
     * loadRetry is fixed by the first request that creates them.
     */
    private void requestFullscreen(final FullscreenSlot fullscreenSlot, final boolean loadRetry) {
        if (fullscreenSlot == null) return;

        long now = System.currentTimeMillis();
        fullscreenSlot.requested = true;
        fullscreenSlot.requestTime = now;

        if (firstRequestTime == -1) {
            firstRequestTime = now;
        }

        fullscreenState.enabled = true;
        fullscreenState.startTime = now;

        // Preloads also set the retry state, which makes preloadFullscreen and preloadNative-style
        // callers wait for this request to finish.
        if (loadRetry) {
            fullscreenRetryState.enabled = true;
            AdManager.getInstance(mContext).logInfo("Facebook全屏溢出请求");
        }

        if (fullscreenSlot.ad == null) {
            fullscreenSlot.ad = new InterstitialAd(mContext, fullscreenSlot.id);
            fullscreenSlot.ad.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    AdManager.getInstance(mContext).recordLoadResult(fullscreenSlot.id, false);
                    logLoadError(fullscreenSlot.id, error.getErrorMessage());

                    fullscreenSlot.errorCode = error.getErrorCode();

                    // Starts the per-id cooldown for this error code only.
                    if (fullscreenSlot.errorCode == 1002) {
                        lastErrorTimes.put(fullscreenSlot.id, System.currentTimeMillis());
                    }

                    fullscreenSlot.loaded = false;
                    fullscreenSlot.requested = false;
                    if (callback != null) {
                        callback.onAdLoadFailed(AdType.FACEBOOK_FULL, fullscreenSlot.position, error.getErrorMessage());
                    }

                    fullscreenState.enabled = false;

                    // A failed preload only clears its own flag: the cursor does not move and no
                    // follow-up load is posted.
                    if (loadRetry) {
                        fullscreenRetryState.enabled = false;
                    } else {
                        fullscreenState.retryCount++;

                        // A normal failure posts a load of the next slot while the round has slots
                        // left, otherwise counts a failed round.
                        if (fullscreenState.retryCount < fullscreenSlots.size()) {
                            AdManager.getInstance(mContext).logInfo("Facebook全屏请求失败，请求下一个");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadFullscreen();
                                }
                            });
                        } else {
                            fullscreenState.lastUpdate++;
                            AdManager.getInstance(mContext).logInfo("Facebook全屏请求一轮结束");
                        }
                    }
                }
                @Override
                public void onAdLoaded(Ad ad) {
                    // Puts the slot back if refreshAds replaced the list while the request was in
                    // flight.
                    if (fullscreenSlots.indexOf(fullscreenSlot) == -1) {
                        fullscreenSlots.add(fullscreenSlot);
                    }
                    AdManager.getInstance(mContext).recordLoadResult(fullscreenSlot.id, true);

                    fullscreenSlot.errorCode = 0;

                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_加载成功", "FB_FULL", fullscreenSlot.id);
                    onLoadTime(fullscreenSlot.id, System.currentTimeMillis() - fullscreenSlot.requestTime);

                    fullscreenSlot.loaded = true;
                    fullscreenSlot.requested = false;
                    fullscreenSlot.retryCount = 0;
                    // Load completion time, separate from requestTime, which the load-time event
                    // uses.
                    fullscreenSlot.loadedTime = System.currentTimeMillis();

                    if (callback != null) {
                        callback.onAdLoaded(AdType.FACEBOOK_FULL, fullscreenSlot.position);
                    }

                    // Counts the cached interstitial toward maxFullLoads and restarts the cursor
                    // at the first slot.
                    fullscreenState.maxRetries++;
                    fullscreenState.enabled = false;
                    fullscreenState.retryCount = 0;

                    if (loadRetry) {
                        fullscreenRetryState.enabled = false;
                    }

                    AdManager.getInstance(mContext).logInfo("Facebook全屏请求成功，重置");
                }
                @Override
                public void onAdClicked(Ad ad) {
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_点击", "FB_FULL", fullscreenSlot.id);
                    // The placement label comes from the most recent show call.
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_FULL", "点击_" + currentPlacement, fullscreenSlot.id);

                    if (callback != null) {
                        callback.onAdClicked(AdType.FACEBOOK_FULL, fullscreenSlot.position);
                    }

                    // With loadingOnClickMode 1 and loadingRate 25, a click opens LoadingActivity
                    // when the draw is 0 to 24.
                    Random rnd = new Random();
                    AdConfig adConfigModel = AdManager.getInstance(mContext).getConfig();
                    if (adConfigModel.displaySettings.loadingRate > 0
                            && rnd.nextInt(100) < adConfigModel.displaySettings.loadingRate
                            && adConfigModel.displaySettings.loadingOnClickMode == 1) {
                        LoadingActivity.launch(mContext);
                    }
                }
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    if (callback != null) {
                        // Reports the open with the placement of the most recent show call.
                        callback.onAdOpenedDetail(AdType.FACEBOOK_FULL, fullscreenSlot.position, currentPlacement);
                    }
                }
                @Override
                public void onLoggingImpression(Ad ad) {
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_显示", "FB_FULL", fullscreenSlot.id);
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", fullscreenSlot.id, "显示_FULL");
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_FULL", "显示_" + currentPlacement, fullscreenSlot.id);


                    // Set only by the non-mode-1 path in showFullscreenAd. It is cleared before
                    // opening the loading screen so a repeated impression does not open it again,
                    // and it is skipped when LoadingActivity is already active.
                    if (fullscreenSlot.showPending) {
                        fullscreenSlot.showPending = false;
                        if (!LoadingActivity.isActive(mContext)) {
                            showLoadingActivity();
                        }
                    }
                }
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dismissal releases the cached interstitial: the loaded count drops, the
                    // cursor resets, and a reload is posted.
                    fullscreenState.maxRetries--;
                    fullscreenState.retryCount = 0;

                    AdManager.getInstance(mContext).logInfo("Facebook全屏关闭，重新请求");

                    fullscreenSlot.loaded = false;
                    fullscreenSlot.requested = false;
                    if (callback != null) {
                        callback.onAdClosed(AdType.FACEBOOK_FULL, fullscreenSlot.position);
                    }

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadFullscreen();
                        }
                    });
                }
            });
        }

        // A throw from loadAd is swallowed with the slot still requested; loadFullscreen's timeout
        // later moves the cursor past it.
        try {
            fullscreenSlot.ad.loadAd();
            AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_请求", "FB_FULL", fullscreenSlot.id);
        }catch(Exception ignore){

        }
    }

    /**
     * Same gating and round logic for native full-screen slots, capped by maxFullLoads like
     * interstitials.
     */
    public void loadNativeFull() {
        if (nativeFullSlots == null || nativeFullSlots.size() == 0) return;
        if (!nativeFullEnabled) return;

        if (AdManager.getInstance(mContext).isRequestBlocked()) {
            return;
        }

        if (!AdManager.getInstance(mContext).isNetworkAvailable()) {
            return;
        }

        AdManager adConfigManager = AdManager.getInstance(mContext);
        AdConfig adConfigModel = adConfigManager.getConfig();

        // Round-interval wait measured from the last slot's request time.
        if (nativeFullState.retryCount >= nativeFullSlots.size()) {
            if (System.currentTimeMillis() - nativeFullState.lastTime < adConfigModel.displaySettings.roundIntervalSeconds * 1000) {
                return;
            } else {
                AdManager.getInstance(mContext).logInfo("FBN一轮结束，重新请求");
                nativeFullState.retryCount = 0;
            }
        }

        // Timeout handling with wrap-around, as in loadBanner.
        if (nativeFullState.enabled) {
            if (System.currentTimeMillis() - nativeFullState.startTime < adConfigModel.displaySettings.requestTimeoutSeconds * 1000) {
                return;
            } else {
                AdManager.getInstance(mContext).logInfo("FBN原生请求超时，请求下一个");
                nativeFullState.retryCount = ++nativeFullState.retryCount % nativeFullSlots.size();
            }
        }

        if (nativeFullState.maxRetries >= adConfigModel.displaySettings.maxFullLoads) {
            return;
        }

        if (nativeFullState.lastUpdate >= adConfigModel.displaySettings.maxFailures) {
            return;
        }

        for (int i = nativeFullState.retryCount; i < nativeFullSlots.size(); i++) {
            NativeSlot nativeAdPlacement = nativeFullSlots.get(i);
            if (!nativeAdPlacement.loaded && !nativeAdPlacement.requesting && !TextUtils.isEmpty(nativeAdPlacement.adId)) {
                // The slot is already known to be unloaded here, so canShowNative returns false
                // and this test passes.
                if (!canShowNative(nativeAdPlacement, false, false)) {
                    Long lastErrorTime = lastErrorTimes.get(nativeAdPlacement.adId);
                    if (lastErrorTime == null || System.currentTimeMillis() - lastErrorTime >= adConfigModel.displaySettings.noFillCooldownSeconds * 1000) {
                        requestNativeFull(nativeAdPlacement, 0);
                        nativeFullState.retryCount = i;
                        if (i >= nativeFullSlots.size() - 1) {
                            nativeFullState.lastTime = System.currentTimeMillis();
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Creates a new NativeAd for every request and attaches it to the slot right away, before it
     * has loaded; the listener captures this slot object.
     */
    private void requestNativeFull(final NativeSlot nativeAdPlacement, long delay) {
        if (nativeAdPlacement == null) return;
        long now = System.currentTimeMillis();
        nativeAdPlacement.requesting = true;
        nativeAdPlacement.requestTime = now;
        nativeFullState.enabled = true;
        nativeFullState.startTime = now;

        nativeAdPlacement.nativeAd = new NativeAd(mContext, nativeAdPlacement.adId);
        nativeAdPlacement.nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                AdManager.getInstance(mContext).recordLoadResult(nativeAdPlacement.adId, false);
                logLoadError(nativeAdPlacement.adId, error.getErrorMessage());

                nativeAdPlacement.errorCode = error.getErrorCode();

                // Starts the per-id cooldown for this error code only.
                if (nativeAdPlacement.errorCode == 1002) {
                    lastErrorTimes.put(nativeAdPlacement.adId, System.currentTimeMillis());
                }

                nativeAdPlacement.requesting = false;
                nativeAdPlacement.loaded = false;
                if (callback != null) {
                    // Failures here report position 0, while loads report the slot's position.
                    callback.onAdLoadFailed(AdType.FACEBOOK_FBN, 0, error.getErrorMessage());
                }
                nativeFullState.enabled = false;

                nativeFullState.retryCount++;

                // Posts a load of the next slot while the round has slots left, otherwise counts a
                // failed round.
                if (nativeFullState.retryCount < nativeFullSlots.size()) {
                    AdManager.getInstance(mContext).logInfo("FBN请求失败，请求下一个");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadNativeFull();
                        }
                    });
                } else {
                    nativeFullState.lastUpdate++;
                    AdManager.getInstance(mContext).logInfo("FBN请求一轮结束");
                }
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Puts the slot back if refreshAds replaced the list while the request was in
                // flight.
                if (nativeFullSlots.indexOf(nativeAdPlacement) == -1) {
                    nativeFullSlots.add(nativeAdPlacement);
                }
                AdManager.getInstance(mContext).recordLoadResult(nativeAdPlacement.adId, true);

                AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_加载成功", "FB_FULL", nativeAdPlacement.adId);
                onLoadTime(nativeAdPlacement.adId, System.currentTimeMillis() - nativeAdPlacement.requestTime);

                nativeAdPlacement.loaded = true;
                nativeAdPlacement.requesting = false;
                // Clears shown so the next impression of this ad is reported and triggers a
                // reload.
                nativeAdPlacement.shown = false;
                nativeAdPlacement.errorCode = 0;
                nativeAdPlacement.retryCount = 0;

                if (callback != null) {
                    callback.onAdLoaded(AdType.FACEBOOK_FBN, nativeAdPlacement.position);
                }

                // Counts the cached ad toward maxFullLoads and restarts the cursor.
                nativeFullState.maxRetries++;
                nativeFullState.enabled = false;
                nativeFullState.retryCount = 0;
                AdManager.getInstance(mContext).logInfo("FBN请求成功，重置");
            }
            @Override
            public void onAdClicked(Ad ad) {
                AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_点击", "FB_FULL", nativeAdPlacement.adId);

                // With loadingOnClickMode 1, a click opens LoadingActivity when the draw is below
                // loadingRate.
                Random rnd = new Random();
                AdConfig adConfigModel = AdManager.getInstance(mContext).getConfig();
                if (adConfigModel.displaySettings.loadingRate > 0
                        && rnd.nextInt(100) < adConfigModel.displaySettings.loadingRate
                        && adConfigModel.displaySettings.loadingOnClickMode == 1) {
                    LoadingActivity.launch(mContext);
                }
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                // Only the first impression per load is handled: it unloads the slot, drops the
                // loaded count, resets the cursor and posts a reload, so each native full-screen
                // ad is displayed once.
                if (!nativeAdPlacement.shown) {
                    nativeAdPlacement.lastShownTime = System.currentTimeMillis();

                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_显示", "FB_FULL", nativeAdPlacement.adId);
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", nativeAdPlacement.adId, "显示_FULL");

                    nativeAdPlacement.shown = true;
                    nativeAdPlacement.loaded = false;

                    nativeFullState.retryCount = 0;
                    nativeFullState.maxRetries--;

                    AdManager.getInstance(mContext).logInfo("FBN展示，重新请求");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadNativeFull();
                        }
                    });
                }

            }
            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        // Load is issued after the listener is attached, so no callback is missed.
        nativeAdPlacement.nativeAd.loadAd();
        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_请求", "FB_FULL", nativeAdPlacement.adId);
    }

    /**
     * Requests at most one regular native ad per call with the same gating and round logic, capped
     * by maxNativeLoads. Unlike the other queues it does not test loaded; it relies on
     * canShowNative, so a loaded slot that is clicked or used up can be re-requested.
     */
    public void loadNative() {
        if (nativeSlots == null || nativeSlots.size() == 0) return;
        if (!nativeEnabled) return;

        if (AdManager.getInstance(mContext).isRequestBlocked()) {
            return;
        }

        if (!AdManager.getInstance(mContext).isNetworkAvailable()) {
            return;
        }

        AdManager adConfigManager = AdManager.getInstance(mContext);
        AdConfig adConfigModel = adConfigManager.getConfig();

        // Round-interval wait measured from the last slot's request time.
        if (nativeState.retryCount >= nativeSlots.size()) {
            if (System.currentTimeMillis() - nativeState.lastTime < adConfigModel.displaySettings.roundIntervalSeconds * 1000) {
                return;
            } else {
                AdManager.getInstance(mContext).logInfo("Facebook原生一轮结束，重新请求");
                nativeState.retryCount = 0;
            }
        }

        // Timeout handling with wrap-around, as in loadBanner.
        if (nativeState.enabled) {
            if (System.currentTimeMillis() - nativeState.startTime < adConfigModel.displaySettings.requestTimeoutSeconds * 1000) {
                return;
            } else {
                AdManager.getInstance(mContext).logInfo("Facebook原生请求超时，请求下一个");
                nativeState.retryCount = ++nativeState.retryCount % nativeSlots.size();
            }
        }

        if (nativeState.maxRetries >= adConfigModel.displaySettings.maxNativeLoads) {
            return;
        }

        if (nativeState.lastUpdate >= adConfigModel.displaySettings.maxFailures) {
            return;
        }

        for (int i = nativeState.retryCount; i < nativeSlots.size(); i++) {
            NativeSlot nativeAdPlacement = nativeSlots.get(i);
            if (!nativeAdPlacement.requesting && !TextUtils.isEmpty(nativeAdPlacement.adId)) {
                // Example: a loaded slot with showCount under its limit and not clicked is
                // skipped; once it is clicked, canShowNative is false and the slot is requested
                // again while its old ad stays attached.
                if (!canShowNative(nativeAdPlacement, false, false)) {
                    Long lastErrorTime = lastErrorTimes.get(nativeAdPlacement.adId);
                    if (lastErrorTime == null || System.currentTimeMillis() - lastErrorTime >= adConfigModel.displaySettings.noFillCooldownSeconds * 1000) {
                        requestNative(nativeAdPlacement, false);
                        nativeState.retryCount = i;
                        if (i >= nativeSlots.size() - 1) {
                            nativeState.lastTime = System.currentTimeMillis();
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Requests the native slot with this id out of turn, as preloadFullscreen does. The id must be
     * non-null. It waits while any native request is in flight and honours the cooldown, but skips
     * the enabled, network, blocking and cap checks.
     */
    public void preloadNative(String id) {
        if (nativeRetryState.enabled) return;
        if (nativeState.enabled) return;

        AdConfig adConfigModel = AdManager.getInstance(mContext).getConfig();

        for (int i = 0; i < nativeSlots.size(); i++) {
            NativeSlot nativeAdPlacement = nativeSlots.get(i);
            if (!nativeAdPlacement.requesting && !TextUtils.isEmpty(nativeAdPlacement.adId)) {
                if (!canShowNative(nativeAdPlacement, false, false)) {
                    Long lastErrorTime = lastErrorTimes.get(nativeAdPlacement.adId);
                    if (id.equals(nativeAdPlacement.adId)) {
                        if (lastErrorTime == null || System.currentTimeMillis() - lastErrorTime >= adConfigModel.displaySettings.noFillCooldownSeconds * 1000) {
                            requestNative(nativeAdPlacement, true);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a native request. The new NativeAd lives in a local variable and is attached to the
     * slot only in onAdLoaded, so the previous ad stays bound and showable while this one loads or
     * if it fails.
     */
    private void requestNative(final NativeSlot nativeAdPlacement, final boolean loadRetry) {
        if (nativeAdPlacement == null) return;
        long now = System.currentTimeMillis();
        nativeAdPlacement.requesting = true;
        // Cleared at request time so the impression from the incoming ad is treated as new.
        nativeAdPlacement.shown = false;
        nativeAdPlacement.requestTime = now;
        nativeState.enabled = true;
        nativeState.startTime = now;

        // Preloads also set the retry state that blocks further preloads until this request ends.
        if (loadRetry) {
            nativeRetryState.enabled = true;
            AdManager.getInstance(mContext).logInfo("Facebook原生溢出请求");
        }

        final NativeAd nativeAd = new NativeAd(mContext, nativeAdPlacement.adId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                AdManager.getInstance(mContext).recordLoadResult(nativeAdPlacement.adId, false);
                logLoadError(nativeAdPlacement.adId, error.getErrorMessage());

                nativeAdPlacement.errorCode = error.getErrorCode();

                // Starts the per-id cooldown for this error code only.
                if (nativeAdPlacement.errorCode == 1002) {
                    lastErrorTimes.put(nativeAdPlacement.adId, System.currentTimeMillis());
                }

                // loaded is not touched on failure, so a slot still holding an earlier ad keeps
                // it.
                nativeAdPlacement.requesting = false;

                if (callback != null) {
                    callback.onAdLoadFailed(AdType.FACEBOOK_NATIVE, nativeAdPlacement.position, error.getErrorMessage());
                }
                nativeState.enabled = false;

                // A failed preload only clears its flag; a normal failure advances the cursor and
                // posts the next load or counts a failed round.
                if (loadRetry) {
                    nativeRetryState.enabled = false;
                } else {
                    nativeState.retryCount++;

                    if (nativeState.retryCount < nativeSlots.size()) {
                        AdManager.getInstance(mContext).logInfo("Facebook原生请求失败，请求下一个");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadNative();
                            }
                        });
                    } else {
                        nativeState.lastUpdate++;
                        AdManager.getInstance(mContext).logInfo("Facebook原生请求一轮结束");
                    }
                }
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Puts the slot back if refreshAds replaced the list while the request was in
                // flight.
                if (nativeSlots.indexOf(nativeAdPlacement) == -1) {
                    nativeSlots.add(nativeAdPlacement);
                }

                // The replaced ad is destroyed before the new one takes its place.
                if (nativeAdPlacement.nativeAd != null) {
                    nativeAdPlacement.nativeAd.destroy();
                }
                nativeAdPlacement.nativeAd = nativeAd;
                nativeAdPlacement.loaded = true;
                nativeAdPlacement.requesting = false;
                nativeAdPlacement.shown = false;
                // Every per-load counter starts over, and height 0 forces the next getNativeView
                // to rebind to the new ad.
                nativeAdPlacement.clicked = false;
                nativeAdPlacement.showCount = 0;
                nativeAdPlacement.retryCount = 0;
                nativeAdPlacement.errorCode = 0;
                nativeAdPlacement.height = 0;
                AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_加载成功", "FB_NATIVE", nativeAdPlacement.adId);
                AdManager.getInstance(mContext).recordLoadResult(nativeAdPlacement.adId, true);

                onLoadTime(nativeAdPlacement.adId, System.currentTimeMillis() - nativeAdPlacement.requestTime);

                if (callback != null) {
                    callback.onAdLoaded(AdType.FACEBOOK_NATIVE, nativeAdPlacement.position);
                }

                // Counts the cached ad toward maxNativeLoads and restarts the cursor.
                nativeState.maxRetries++;
                nativeState.enabled = false;
                nativeState.retryCount = 0;

                if (loadRetry) {
                    nativeRetryState.enabled = false;
                }

                AdManager.getInstance(mContext).logInfo("Facebook原生请求成功，重置");
            }
            @Override
            public void onAdClicked(Ad ad) {
                // Only a click on the slot's current ad marks it clicked; a click arriving from an
                // ad already replaced by a newer load leaves the new ad showable.
                if (nativeAdPlacement.nativeAd == nativeAd) {
                    nativeAdPlacement.clicked = true;
                }

                AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_点击", "FB_NATIVE", nativeAdPlacement.adId);
                // The label is the tag passed to the last getNativeView or getReusedNativeView
                // call.
                AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_NATIVE", "点击_" + nativeAdPlacement.placement, nativeAdPlacement.adId);

                if (callback != null) {
                    callback.onAdClicked(AdType.FACEBOOK_NATIVE, nativeAdPlacement.position);
                }
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                // The first impression per load reports the open, records it with AdManager, drops
                // the loaded count, resets the cursor and posts a reload. loaded stays true, so
                // canShowNative's show-count and interval rules still let the ad be handed out.
                if (!nativeAdPlacement.shown) {
                    nativeAdPlacement.lastShownTime = System.currentTimeMillis();

                    if (callback != null) {
                        callback.onAdOpened(AdType.FACEBOOK_NATIVE, nativeAdPlacement.position);
                    }

                    AdManager.getInstance(mContext).recordImpression();

                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_显示", "FB_NATIVE", nativeAdPlacement.adId);
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", nativeAdPlacement.adId, "显示_NATIVE");
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_NATIVE", "显示_" + nativeAdPlacement.placement, nativeAdPlacement.adId);

                    nativeAdPlacement.shown = true;

                    nativeState.retryCount = 0;
                    nativeState.maxRetries--;

                    AdManager.getInstance(mContext).logInfo("Facebook原生展示，重新请求");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadNative();
                        }
                    });
                }
            }
            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        // Load is issued only after the listener is attached.
        nativeAd.loadAd();
        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_请求", "FB_NATIVE", nativeAdPlacement.adId);
    }

    /**
     * Requests at most one native banner per call; gating, caps and round rules follow loadBanner.
     */
    public void loadNativeBanner() {
        if (nativeBannerSlots == null || nativeBannerSlots.size() == 0) return;
        if (!nativeBannerEnabled) return;

        if (AdManager.getInstance(mContext).isRequestBlocked()) {
            return;
        }

        if (!AdManager.getInstance(mContext).isNetworkAvailable()) {
            return;
        }

        AdManager adConfigManager = AdManager.getInstance(mContext);
        AdConfig adConfigModel = adConfigManager.getConfig();
        // Round-interval wait measured from the last slot's request time.
        if (nativeBannerState.retryCount >= nativeBannerSlots.size()) {
            if (System.currentTimeMillis() - nativeBannerState.lastTime < adConfigModel.displaySettings.roundIntervalSeconds * 1000) {
                return;
            } else {
                AdManager.getInstance(mContext).logInfo("Facebook原生Banner一轮结束，重新请求");
                nativeBannerState.retryCount = 0;
            }
        }

        // Timeout handling with wrap-around, as in loadBanner.
        if (nativeBannerState.enabled) {
            if (System.currentTimeMillis() - nativeBannerState.startTime < adConfigModel.displaySettings.requestTimeoutSeconds * 1000) {
                return;
            } else {
                AdManager.getInstance(mContext).logInfo("Facebook原生Banner请求超时，请求下一个");
                nativeBannerState.retryCount = ++nativeBannerState.retryCount % nativeBannerSlots.size();
            }
        }

        if (nativeBannerState.maxRetries >= adConfigModel.displaySettings.maxBannerLoads) {
            return;
        }

        if (nativeBannerState.lastUpdate >= adConfigModel.displaySettings.maxFailures) {
            return;
        }

        // Native banner ads use the maxBannerLoads limit and the same round, timeout and cooldown
        // rules as banners.
        for (int i = nativeBannerState.retryCount; i < nativeBannerSlots.size(); i++) {
            NativeSlot nativeAdPlacement = nativeBannerSlots.get(i);
            if (!nativeAdPlacement.loaded && !nativeAdPlacement.requesting && !TextUtils.isEmpty(nativeAdPlacement.adId)) {
                if (!canShowNative(nativeAdPlacement, false, false)) {
                    Long lastErrorTime = lastErrorTimes.get(nativeAdPlacement.adId);
                    if (lastErrorTime == null || System.currentTimeMillis() - lastErrorTime >= adConfigModel.displaySettings.noFillCooldownSeconds * 1000) {
                        requestNativeBanner(nativeAdPlacement, 0);
                        nativeBannerState.retryCount = i;
                        if (i >= nativeBannerSlots.size() - 1) {
                            nativeBannerState.lastTime = System.currentTimeMillis();
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Starts a native banner request. The new NativeAd is attached to the slot only on load, so
     * the previous one stays in place until then.
     */
    private void requestNativeBanner(final NativeSlot nativeAdPlacement, long delay) {
        if (nativeAdPlacement == null) return;
        long now = System.currentTimeMillis();
        nativeAdPlacement.requesting = true;
        nativeAdPlacement.requestTime = now;
        nativeBannerState.enabled = true;
        nativeBannerState.startTime = now;

        final NativeAd nativeAd = new NativeAd(mContext, nativeAdPlacement.adId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                AdManager.getInstance(mContext).recordLoadResult(nativeAdPlacement.adId, false);
                logLoadError(nativeAdPlacement.adId, error.getErrorMessage());

                nativeAdPlacement.errorCode = error.getErrorCode();

                // Starts the per-id cooldown for this error code only.
                if (nativeAdPlacement.errorCode == 1002) {
                    lastErrorTimes.put(nativeAdPlacement.adId, System.currentTimeMillis());
                }

                nativeAdPlacement.requesting = false;
                if (callback != null) {
                    callback.onAdLoadFailed(AdType.FACEBOOK_FBN_BANNER, nativeAdPlacement.position, error.getErrorMessage());
                }
                nativeBannerState.enabled = false;

                nativeBannerState.retryCount++;

                // Posts a load of the next slot while the round has slots left, otherwise counts a
                // failed round.
                if (nativeBannerState.retryCount < nativeBannerSlots.size()) {
                    AdManager.getInstance(mContext).logInfo("Facebook原生Banner请求失败，请求下一个");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadNativeBanner();
                        }
                    });
                } else {
                    nativeBannerState.lastUpdate++;
                    AdManager.getInstance(mContext).logInfo("Facebook原生Banner请求一轮结束");
                }
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Puts the slot back if refreshAds replaced the list while the request was in
                // flight.
                if (nativeBannerSlots.indexOf(nativeAdPlacement) == -1) {
                    nativeBannerSlots.add(nativeAdPlacement);
                }

                // Height 0 set below makes the next getNativeBannerView rebind this new ad.
                nativeAdPlacement.nativeAd = nativeAd;
                nativeAdPlacement.loaded = true;
                nativeAdPlacement.requesting = false;
                nativeAdPlacement.shown = false;
                nativeAdPlacement.clicked = false;
                nativeAdPlacement.retryCount = 0;
                nativeAdPlacement.errorCode = 0;
                nativeAdPlacement.height = 0;
                AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_加载成功", "FB_BANNER", nativeAdPlacement.adId);
                AdManager.getInstance(mContext).recordLoadResult(nativeAdPlacement.adId, true);

                onLoadTime(nativeAdPlacement.adId, System.currentTimeMillis() - nativeAdPlacement.requestTime);

                if (callback != null) {
                    callback.onAdLoaded(AdType.FACEBOOK_FBN_BANNER, nativeAdPlacement.position);
                }

                // Counts the cached ad toward maxBannerLoads and restarts the cursor.
                nativeBannerState.maxRetries++;
                nativeBannerState.enabled = false;
                nativeBannerState.retryCount = 0;

                AdManager.getInstance(mContext).logInfo("Facebook原生Banner请求成功，重置");
            }
            @Override
            public void onAdClicked(Ad ad) {
                // Any click marks the slot clicked, which makes canShowNative refuse it until the
                // next load.
                nativeAdPlacement.clicked = true;
                AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_点击", "FB_BANNER", nativeAdPlacement.adId);
                if (callback != null) {
                    callback.onAdClicked(AdType.FACEBOOK_FBN_BANNER, nativeAdPlacement.position);
                }
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                // The first impression per load unloads the slot, drops the loaded count and posts
                // a reload, so each native banner is displayed once.
                if (!nativeAdPlacement.shown) {
                    nativeAdPlacement.lastShownTime = System.currentTimeMillis();

                    if (callback != null) {
                        callback.onAdOpened(AdType.FACEBOOK_FBN_BANNER, nativeAdPlacement.position);
                    }

                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_显示", "FB_BANNER", nativeAdPlacement.adId);
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", nativeAdPlacement.adId, "显示_BANNER");

                    nativeAdPlacement.shown = true;
                    nativeAdPlacement.loaded = false;

                    nativeBannerState.retryCount = 0;
                    nativeBannerState.maxRetries--;

                    AdManager.getInstance(mContext).logInfo("Facebook原生Banner展示，重新请求");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadNativeBanner();
                        }
                    });
                }
            }
            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        nativeAd.loadAd();
        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_请求", "FB_BANNER", nativeAdPlacement.adId);
    }

    /**
     * Requests at most one native banner view per call. It shares nativeBannerEnabled and
     * maxBannerLoads with loadNativeBanner but keeps its own state, and it picks slots by loaded
     * and requesting alone.
     */
    public void loadNativeBannerView() {
        if (nativeBannerViewSlots == null || nativeBannerViewSlots.size() == 0) return;
        if (!nativeBannerEnabled) return;

        if (AdManager.getInstance(mContext).isRequestBlocked()) {
            return;
        }

        if (!AdManager.getInstance(mContext).isNetworkAvailable()) {
            return;
        }

        AdManager adConfigManager = AdManager.getInstance(mContext);
        AdConfig adConfigModel = adConfigManager.getConfig();

        // Round-interval wait measured from the last slot's request time.
        if (nativeBannerViewState.retryCount >= nativeBannerViewSlots.size()) {
            if (System.currentTimeMillis() - nativeBannerViewState.lastTime < adConfigModel.displaySettings.roundIntervalSeconds * 1000) {
                return;
            } else {
                AdManager.getInstance(mContext).logInfo("Facebook原生Banner一轮结束，重新请求");
                nativeBannerViewState.retryCount = 0;
            }
        }

        // Timeout handling with wrap-around, as in loadBanner.
        if (nativeBannerViewState.enabled) {
            if (System.currentTimeMillis() - nativeBannerViewState.startTime < adConfigModel.displaySettings.requestTimeoutSeconds * 1000) {
                return;
            } else {
                AdManager.getInstance(mContext).logInfo("Facebook原生Banner请求超时，请求下一个");
                nativeBannerViewState.retryCount = ++nativeBannerViewState.retryCount % nativeBannerViewSlots.size();
            }
        }

        if (nativeBannerViewState.maxRetries >= adConfigModel.displaySettings.maxBannerLoads) {
            return;
        }

        if (nativeBannerViewState.lastUpdate >= adConfigModel.displaySettings.maxFailures) {
            return;
        }

        // Requests the first slot from the cursor that is unloaded, idle, has an id and is past
        // its cooldown.
        for (int i = nativeBannerViewState.retryCount; i < nativeBannerViewSlots.size(); i++) {
            NativeBannerSlot nativeAdPlacement = nativeBannerViewSlots.get(i);
            if (!nativeAdPlacement.loaded && !nativeAdPlacement.requesting && !TextUtils.isEmpty(nativeAdPlacement.adId)) {
                Long lastErrorTime = lastErrorTimes.get(nativeAdPlacement.adId);
                if (lastErrorTime == null || System.currentTimeMillis() - lastErrorTime >= adConfigModel.displaySettings.noFillCooldownSeconds * 1000) {
                    requestNativeBannerView(nativeAdPlacement, 0);
                    nativeBannerViewState.retryCount = i;
                    if (i >= nativeBannerViewSlots.size() - 1) {
                        nativeBannerViewState.lastTime = System.currentTimeMillis();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Starts a NativeBannerAd request. The ad is attached to the slot only in onAdLoaded, and the
     * listener captures this slot object.
     */
    private void requestNativeBannerView(final NativeBannerSlot nativeAdPlacement, long delay) {
        if (nativeAdPlacement == null) return;
        long now = System.currentTimeMillis();
        nativeAdPlacement.requesting = true;
        nativeAdPlacement.requestTime = now;
        nativeBannerViewState.enabled = true;
        nativeBannerViewState.startTime = now;

        final NativeBannerAd nativeBannerAd = new NativeBannerAd(mContext, nativeAdPlacement.adId);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                AdManager.getInstance(mContext).recordLoadResult(nativeAdPlacement.adId, false);
                logLoadError(nativeAdPlacement.adId, error.getErrorMessage());

                nativeAdPlacement.errorCode = error.getErrorCode();

                // Starts the per-id cooldown for this error code only.
                if (nativeAdPlacement.errorCode == 1002) {
                    lastErrorTimes.put(nativeAdPlacement.adId, System.currentTimeMillis());
                }

                nativeAdPlacement.requesting = false;
                if (callback != null) {
                    callback.onAdLoadFailed(AdType.FACEBOOK_FBN_BANNER, nativeAdPlacement.position, error.getErrorMessage());
                }
                nativeBannerViewState.enabled = false;

                nativeBannerViewState.retryCount++;

                // Posts a load of the next slot while the round has slots left, otherwise counts a
                // failed round.
                if (nativeBannerViewState.retryCount < nativeBannerViewSlots.size()) {
                    AdManager.getInstance(mContext).logInfo("Facebook原生Banner请求失败，请求下一个");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadNativeBannerView();
                        }
                    });
                } else {
                    nativeBannerViewState.lastUpdate++;
                    AdManager.getInstance(mContext).logInfo("Facebook原生Banner请求一轮结束");
                }
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Puts the slot back if refreshAds replaced the list while the request was in
                // flight.
                if (nativeBannerViewSlots.indexOf(nativeAdPlacement) == -1) {
                    nativeBannerViewSlots.add(nativeAdPlacement);
                }

                nativeAdPlacement.nativeBannerAd = nativeBannerAd;
                nativeAdPlacement.loaded = true;
                nativeAdPlacement.requesting = false;
                nativeAdPlacement.shown = false;
                nativeAdPlacement.clicked = false;
                nativeAdPlacement.retryCount = 0;
                nativeAdPlacement.errorCode = 0;
                nativeAdPlacement.height = 0;
                AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_加载成功", "FB_BANNER", nativeAdPlacement.adId);
                AdManager.getInstance(mContext).recordLoadResult(nativeAdPlacement.adId, true);

                onLoadTime(nativeAdPlacement.adId, System.currentTimeMillis() - nativeAdPlacement.requestTime);

                if (callback != null) {
                    callback.onAdLoaded(AdType.FACEBOOK_FBN_BANNER, nativeAdPlacement.position);
                }

                // Counts the cached ad toward maxBannerLoads and restarts the cursor.
                nativeBannerViewState.maxRetries++;
                nativeBannerViewState.enabled = false;
                nativeBannerViewState.retryCount = 0;

                AdManager.getInstance(mContext).logInfo("Facebook原生Banner请求成功，重置");
            }
            @Override
            public void onAdClicked(Ad ad) {
                // Marks the slot clicked; the hand-out methods for this list do not read the flag.
                nativeAdPlacement.clicked = true;
                AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_点击", "FB_BANNER", nativeAdPlacement.adId);
                if (callback != null) {
                    callback.onAdClicked(AdType.FACEBOOK_FBN_BANNER, nativeAdPlacement.position);
                }
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                // The first impression per load unloads the slot, drops the loaded count and posts
                // a reload.
                if (!nativeAdPlacement.shown) {
                    nativeAdPlacement.lastShownTime = System.currentTimeMillis();

                    if (callback != null) {
                        callback.onAdOpened(AdType.FACEBOOK_FBN_BANNER, nativeAdPlacement.position);
                    }

                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_显示", "FB_BANNER", nativeAdPlacement.adId);
                    AdManager.getInstance(mContext).trackEvent("ADSDK_广告位", nativeAdPlacement.adId, "显示_BANNER");

                    nativeAdPlacement.shown = true;
                    nativeAdPlacement.loaded = false;

                    nativeBannerViewState.retryCount = 0;
                    nativeBannerViewState.maxRetries--;

                    AdManager.getInstance(mContext).logInfo("Facebook原生Banner展示，重新请求");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadNativeBannerView();
                        }
                    });
                }
            }
            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        // Load is issued only after the listener is attached.
        nativeBannerAd.loadAd();
        AdManager.getInstance(mContext).trackEvent("ADSDK_广告位_请求", "FB_BANNER", nativeAdPlacement.adId);
    }

    /**
     * Binds a NativeBannerAd into the slot's container using the 50-high layout, then registers
     * click areas. The container is created once and reused, so the caller keeps one view across
     * rebinds.
     */
    private void bindNativeBannerView(NativeBannerSlot slot, int posIndex) {
        try {
            if (slot.nativeBannerAd != null) {
                // Unregisters the previous binding before its views are removed and new ones
                // registered.
                slot.nativeBannerAd.unregisterView();
            }

            if (slot.container == null) {
                slot.container = new com.bestgo.adsplugin.views.NativeAdContainer(mContext);
            }

            // Clears the previous layout so only the new one is in the container.
            slot.container.removeAllViews();

            View view = LayoutInflater.from(mContext).inflate(R.layout.adsplugin_native_50_ad_layout, slot.container, false);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            slot.container.addView(view, lp);

            View adUnitView = view.findViewById(R.id.ads_plugin_native_ad_unit);
            AdManager adConfigManager = AdManager.getInstance(mContext);

            // Colours are chosen by the slot's group position and applied only when that index is
            // inside the array; otherwise the layout's defaults stay.
            if (AdManager.bgColors != null && posIndex < AdManager.bgColors.length) {
                adUnitView.setBackgroundColor(AdManager.bgColors[posIndex]);
            }

            // Black is only a default value; it is applied only when a text colour was found, as
            // tracked by tintColor.
            int color = Color.parseColor("#000000");
            boolean tintColor;
            if (AdManager.textColors != null && posIndex < AdManager.textColors.length) {
                color = AdManager.textColors[posIndex];
                tintColor = true;
            } else {
                tintColor = false;
            }

            AdIconView adIconView = view.findViewById(R.id.ads_plugin_native_ad_icon);
            TextView adTitleView = view.findViewById(R.id.ads_plugin_native_ad_title);
            MediaView adMediaView = view.findViewById(R.id.ads_plugin_native_ad_media);
            TextView adBodyView = view.findViewById(R.id.ads_plugin_native_ad_body);
            Button adButton = view.findViewById(R.id.ads_plugin_native_ad_call_to_action);

            if (adTitleView != null) {
                adTitleView.setText(slot.nativeBannerAd.getAdHeadline());
                if (tintColor) {
                    adTitleView.setTextColor(color);
                }
            }

            if (adBodyView != null) {
                String adBody = slot.nativeBannerAd.getAdBodyText();
                // Falls back to the untrimmed body when the trimmed one is null or the literal
                // text null; if both are, the view keeps its layout text.
                if (adBody == null || "null".equals(adBody)) {
                    adBody = slot.nativeBannerAd.getAdUntrimmedBodyText();
                }

                if (adBody != null && !adBody.equals("null")) {
                    adBodyView.setText(adBody);
                }

                if (tintColor) {
                    adBodyView.setTextColor(color);
                }

                // 开启广告描述的跑马灯效果
                if (adBodyView instanceof MarqueeTextView) {
                    ((MarqueeTextView) adBodyView).startMarquee();
                }
            }

            if (adButton != null) {
                adButton.setText(slot.nativeBannerAd.getAdCallToAction());
            }

            // A value of -1 means no background resource, and the ad unit keeps any colour set
            // above.
            int btnBackground = adConfigManager.getNativeBackgroundResource();
            if (btnBackground != -1 && adUnitView != null) {
                adUnitView.setBackgroundResource(btnBackground);
            }

            if (adMediaView != null) {
                // Native banner ads are shown with the icon and text only, so the media view is
                // hidden.
                adMediaView.setVisibility(View.GONE);
            }

            LinearLayout adChoicesContainer = view.findViewById(R.id.ads_plugin_ad_choices_container);
            if (adChoicesContainer != null) {
                // Emptied first so repeated binds do not stack AdChoices views.
                adChoicesContainer.removeAllViews();
                AdChoicesView adChoicesView = new AdChoicesView(mContext, slot.nativeBannerAd, true);
                adChoicesContainer.addView(adChoicesView);
            }

            AdConfig adConfigModel = AdManager.getInstance(mContext).getConfig();
            Random rnd = new Random();

            // Draws 0 to 99 against clickableRate. Example: rate 70 makes the ad content clickable
            // on draws 0 to 69; the other 30 draws register only the ignore view.
            if (rnd.nextInt(100) < adConfigModel.displaySettings.clickableRate) {
                List<View> clickableViews = new ArrayList<>();
                // Mode 1 limits clicks to the button, title and body; other modes register the
                // whole container with the SDK default click areas.
                if (adConfigModel.displaySettings.clickableMode == 1) {
                    if (adButton != null) {
                        clickableViews.add(adButton);
                    }

                    if (adTitleView != null) {
                        clickableViews.add(adTitleView);
                    }

                    if (adBodyView != null) {
                        clickableViews.add(adBodyView);
                    }

                    slot.nativeBannerAd.registerViewForInteraction(slot.container, adIconView, clickableViews);
                } else {
                    slot.nativeBannerAd.registerViewForInteraction(slot.container, adIconView);
                }
            } else {
                List<View> clickableViews = new ArrayList<>();
                // Only the ignore view is passed as clickable.
                clickableViews.add(view.findViewById(R.id.ads_plugin_ignore_btn));
                slot.nativeBannerAd.registerViewForInteraction(slot.container, adIconView, clickableViews);
            }

            // Set only when binding finished, so a failed bind leaves the old height and the next
            // hand-out tries again.
            slot.height = 50;
        } catch (Exception e) {
            // Each stack frame is logged through AdManager and the exception is not rethrown, so
            // callers still receive the container, possibly empty.
            StackTraceElement[] elements = e.getStackTrace();
            if (elements != null) {
                StackTraceElement[] trace = elements;
                int length = elements.length;

                for (int i = 0; i < length; ++i) {
                    StackTraceElement element = trace[i];
                    AdManager.getInstance(mContext).logInfo(element.toString());
                }
            }
        }

    }

    /**
     * Binds the slot's NativeAd into its reusable container with a layout chosen by height or
     * style, fills the text, hides the buttons, and then decides the clickable views from config
     * and random draws.
     */
    private void bindNativeView(NativeSlot slot, int posIndex, int height, NativeStyle nativeStyle) {
        try {
            if (slot.nativeAd != null) {
                slot.nativeAd.unregisterView();
            }

            if (slot.container == null) {
                slot.container = new com.bestgo.adsplugin.views.NativeAdContainer(mContext);
            }
            slot.container.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(mContext);
            int layoutResource = R.layout.adsplugin_native_match_parent_ad_layout;

            // StyleNull picks a layout by height; a height not listed keeps the match-parent
            // layout. Any other style picks its own layout, and a style not listed also keeps the
            // default.
            if (nativeStyle == NativeStyle.StyleNull) {
                switch (height) {
                    case 50:
                        layoutResource = R.layout.adsplugin_native_50_ad_layout;
                        break;
                    case 80:
                        layoutResource = R.layout.adsplugin_native_80_ad_layout;
                        break;
                    case 150:
                        layoutResource = R.layout.adsplugin_native_150_ad_layout;
                        break;
                    case 180:
                        layoutResource = R.layout.adsplugin_native_180_ad_layout;
                        break;
                    case 250:
                        layoutResource = R.layout.adsplugin_native_250_ad_layout;
                        break;
                    case 300:
                        layoutResource = R.layout.adsplugin_native_300_ad_layout;
                        break;
                    case -2:
                        layoutResource = R.layout.adsplugin_native_match_parent_ad_layout;
                        break;
                }
            } else {
                switch (nativeStyle) {
                    case Style1:
                        layoutResource = R.layout.adsplugin_native_for_game_1_facebook_layout;
                        break;
                    case Style2:
                        layoutResource = R.layout.adsplugin_native_for_game_2_facebook_layout;
                        break;
                    case Style3:
                        layoutResource = R.layout.adsplugin_native_for_game_3_facebook_layout;
                        break;
                    case Style4:
                        layoutResource = R.layout.adsplugin_native_for_game_4_facebook_layout;
                        break;
                    case StyleForTranslate:
                        layoutResource = R.layout.adsplugin_native_80_ad_layout_for_translate;
                        break;
                }
            }

            View view = inflater.inflate(layoutResource, slot.container, false);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

            // Styled layouts get a fixed height in pixels from the dp value. For StyleNull, height
            // -2 sets -1, the value of ViewGroup.LayoutParams.MATCH_PARENT; other StyleNull
            // heights stay wrap-content.
            if (nativeStyle != NativeStyle.StyleNull) {
                lp.height = DensityUtil.dp2px(height);
            } else {
                if (height == -2) {
                    lp.height = -1;
                }
            }

            slot.container.addView(view, lp);

            View adUnitView = view.findViewById(R.id.ads_plugin_native_ad_unit);
            AdManager adConfigManager = AdManager.getInstance(mContext);

            // Colours are chosen by the slot's group position and used only when that index is
            // inside the array.
            if (AdManager.bgColors != null && posIndex < AdManager.bgColors.length) {
                adUnitView.setBackgroundColor(AdManager.bgColors[posIndex]);
            }

            int color = Color.parseColor("#000000");
            boolean tintColor;
            if (AdManager.textColors != null && posIndex < AdManager.textColors.length) {
                color = AdManager.textColors[posIndex];
                tintColor = true;
            } else {
                tintColor = false;
            }

            AdIconView adIconView = view.findViewById(R.id.ads_plugin_native_ad_icon);
            TextView adTitleView = view.findViewById(R.id.ads_plugin_native_ad_title);
            MediaView adMediaView = view.findViewById(R.id.ads_plugin_native_ad_media);
            TextView adBodyView = view.findViewById(R.id.ads_plugin_native_ad_body);
            Button adButton = view.findViewById(R.id.ads_plugin_native_ad_call_to_action);
            Button adIgnoreButton = view.findViewById(R.id.ads_plugin_native_ad_call_to_action_ignore);

            // The 50 and 80 layouts show no icon.
            if ((height == 50 || height == 80) && adIconView != null) {
                adIconView.setVisibility(View.GONE);
            }

            if (adTitleView != null) {
                adTitleView.setText(slot.nativeAd.getAdHeadline());
                if (tintColor) {
                    adTitleView.setTextColor(color);
                }
            }

            if (adBodyView != null) {
                String adBody = slot.nativeAd.getAdBodyText();
                // Falls back to the untrimmed body when the trimmed one is null or the literal
                // text null.
                if (adBody == null || "null".equals(adBody)) {
                    adBody = slot.nativeAd.getAdUntrimmedBodyText();
                }

                if (adBody != null && !adBody.equals("null")) {
                    adBodyView.setText(adBody);
                }

                if (tintColor) {
                    adBodyView.setTextColor(color);
                }

                // 开启广告描述的跑马灯效果
                if (adBodyView instanceof MarqueeTextView) {
                    ((MarqueeTextView) adBodyView).startMarquee();
                }
            }

            // Both buttons start hidden; the click branches below make visible only the one they
            // register.
            if (adButton != null) {
                adButton.setVisibility(View.GONE);
                adButton.setText(slot.nativeAd.getAdCallToAction());
            }

            if (adIgnoreButton != null) {
                adIgnoreButton.setText(slot.nativeAd.getAdCallToAction());
                adIgnoreButton.setVisibility(View.GONE);
            }

            // A value of -1 means no background resource.
            int btnBackground = adConfigManager.getNativeBackgroundResource();
            if (btnBackground != -1 && adUnitView != null) {
                adUnitView.setBackgroundResource(btnBackground);
            }

            int adChoicesContainerId = R.id.ads_plugin_ad_choices_container;
            LinearLayout adChoicesContainer = view.findViewById(adChoicesContainerId);
            if (adChoicesContainer != null) {
                // Emptied first so repeated binds do not stack AdChoices views.
                adChoicesContainer.removeAllViews();
                AdChoicesView adChoicesView = new AdChoicesView(mContext, slot.nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
            }

            AdConfig adConfigModel = AdManager.getInstance(mContext).getConfig();
            boolean disableClick = false;
            Random rnd = new Random();

            // Only applies when the config has exactly one placement entry set and a list. If this
            // ad id is listed, clicks are limited when its priority is below a 0 to 99 draw.
            // Example: priority 30 limits clicks on draws 31 to 99.
            if (adConfigModel.placements.total == 1 && adConfigModel.placements.placements != null) {
                for (int i = 0; i < adConfigModel.placements.placements.size(); i++) {
                    AdConfig.AdPlacement adPlacement = adConfigModel.placements.placements.get(i);
                    if (adPlacement.id.equals(slot.adId)) {
                        if (adPlacement.priority < rnd.nextInt(100)) {
                            disableClick = true;
                        }
                        break;
                    }
                }
            }

            if (disableClick && adIgnoreButton != null) {
                List<View> clickableViews = new ArrayList<>();
                // With limited clicks, a draw above clickableRate leaves only the plain ignore
                // view clickable; otherwise the ignore button is shown and is the only clickable
                // view.
                if (rnd.nextInt(100) > adConfigModel.displaySettings.clickableRate) {
                    clickableViews.add(view.findViewById(R.id.ads_plugin_ignore_btn));
                } else {
                    adIgnoreButton.setVisibility(View.VISIBLE);
                    clickableViews.add(adIgnoreButton);
                }

                slot.nativeAd.registerViewForInteraction(slot.container, adMediaView, adIconView, clickableViews);
            } else {
                // Without the limit, mode 1 shows the call-to-action button and makes it the only
                // clickable view, and other modes use the SDK default click areas.
                List<View> clickableViews = new ArrayList();
                if (adConfigModel.displaySettings.clickableMode == 1) {
                    if (adButton != null) {
                        adButton.setVisibility(View.VISIBLE);
                        clickableViews.add(adButton);
                    }

                    slot.nativeAd.registerViewForInteraction(slot.container, adMediaView, adIconView, clickableViews);
                } else {
                    slot.nativeAd.registerViewForInteraction(slot.container, adMediaView, adIconView);
                }
            }

            // Recorded last, so a failed bind leaves the old values and the next hand-out rebinds.
            slot.height = height;
            slot.style = nativeStyle;
        } catch (Exception e) {
            // Each stack frame is logged and the exception is not rethrown.
            StackTraceElement[] elements = e.getStackTrace();
            if (elements != null) {
                StackTraceElement[] trace = elements;
                int length = elements.length;

                for (int i = 0; i < length; ++i) {
                    StackTraceElement element = trace[i];
                    AdManager.getInstance(mContext).logInfo(element.toString());
                }
            }
        }

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the context start an activity even when it is not an Activity.
     */
    private void showLoadingActivity() {
        Intent intent = new Intent(mContext, LoadingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * One entry per interstitial slot, labelled by id and marked visible when loaded; empty when
     * the list is null.
     */
    public java.util.List<ConfigItem> getFullscreenInfo() {
        java.util.List<ConfigItem> adInfos = new ArrayList<>();
        FullscreenSlot slot;

        for (int i = 0; fullscreenSlots != null && i < fullscreenSlots.size(); i++) {
            slot = fullscreenSlots.get(i);
            ConfigItem info = new ConfigItem();
            info.label = slot.id;
            info.visible = slot.loaded;
            adInfos.add(info);
        }

        return adInfos;
    }

    /**
     * One entry per regular native slot, visible when loaded and not yet displayed since its last
     * load.
     */
    public List<ConfigItem> getNativeInfo() {
        List<ConfigItem> adInfos = new ArrayList<>();
        NativeSlot slot;

        for (int i = 0; i < nativeSlots.size(); i++) {
            slot = nativeSlots.get(i);
            ConfigItem info = new ConfigItem();
            info.label = slot.adId;
            info.visible = slot.loaded && !slot.shown;
            adInfos.add(info);
        }

        return adInfos;
    }

    /**
     * Compares one queue's loaded count with its configured cap. Case 5 checks bannerState against
     * maxBannerLoads, 6 nativeState against maxNativeLoads, 7 fullscreenState and 8
     * nativeFullState against maxFullLoads, 9 nativeBannerState against maxBannerLoads, and 20
     * videoState against maxVideoLoads. Any other type returns false.
     */
    public boolean hasReachedLimit(AdType type) {
        AdConfig adConfig = AdManager.getInstance(mContext).getConfig();
        boolean hasReachedLimit = false;
        switch (type.getType()) {
            case 5:
                if (bannerState.maxRetries >= adConfig.displaySettings.maxBannerLoads) {
                    hasReachedLimit = true;
                }
                break;
            case 6:
                if (nativeState.maxRetries >= adConfig.displaySettings.maxNativeLoads) {
                    hasReachedLimit = true;
                }
                break;
            case 7:
                if (fullscreenState.maxRetries >= adConfig.displaySettings.maxFullLoads) {
                    hasReachedLimit = true;
                }
                break;
            case 8:
                if (nativeFullState.maxRetries >= adConfig.displaySettings.maxFullLoads) {
                    hasReachedLimit = true;
                }
                break;
            case 9:
                if (nativeBannerState.maxRetries >= adConfig.displaySettings.maxBannerLoads) {
                    hasReachedLimit = true;
                }
                break;
            case 20:
                if (videoState.maxRetries >= adConfig.displaySettings.maxVideoLoads) {
                    hasReachedLimit = true;
                }
                break;
        }
        return hasReachedLimit;
    }

    /**
     * Logs the request-to-load duration in milliseconds under the ad id.
     */
    private void onLoadTime(String id, long time) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putLong("time", time);
        AdManager.getInstance(mContext).logEvent("ADSDK_广告位_加载时间", bundle);
    }

    /**
     * Logs the SDK's error message under the ad id.
     */
    private void logLoadError(String id, String reason) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("reason", reason);
        AdManager.getInstance(mContext).logEvent("ADSDK_广告位_加载错误", bundle);
    }

    /**
     * State for one banner ad id. position and index are the config group and the order within it,
     * and the AdView is kept for the slot's lifetime.
     */
    class BannerSlot {
        private String id;
        private int position;
        private int index;
        private int retryCount;
        // 广告是否加载成功
        private boolean loaded;
        private int errorCode;
        // 广告是否正在请求
        private boolean requesting;
        /**
         * True once this load's impression has been handled; prevents a second refresh timer for
         * the same load.
         */
        private boolean impressionLogged;
        // 广告实例
        private AdView view;
        /**
         * Stamped at request time and used to compute the load duration.
         */
        private long loadedTime;

        private BannerSlot() {}
    }

    /**
     * State for one interstitial ad id; the ad object is created on the first request and reused
     * for later ones.
     */
    class FullscreenSlot {
        // 广告位ID
        public String id;
        // 广告位的组索引
        public int position;
        // 广告位的广告索引
        public int index;

        public int retryCount;
        // 广告位是否加载完成
        public boolean loaded;
        // 广告位是否正在请求
        public boolean requested;

        /**
         * Last SDK error code; 0 after a successful load.
         */
        public int errorCode;
        // 广告实例
        public InterstitialAd ad;
        // 广告请求及加载完成的时间
        public long loadedTime;
        /**
         * Stamped at request time and used to compute the load duration.
         */
        public long requestTime;
        // 展示后是否需要打开加载页
        public boolean showPending;

        private FullscreenSlot() {}
    }


    /**
     * State for one rewarded video ad id; the ad object is created on the first request and
     * reused.
     */
    class VideoSlot {
        // 广告位ID
        public String id;
        // 广告位的组索引
        public int position;
        // 广告位的广告索引
        public int index;
        public int retryCount;
        // 广告位是否加载完成
        public boolean loaded;
        // 广告位是否正在请求
        public boolean requested;
        // 广告是否播放完成
        public boolean completed;

        /**
         * Last SDK error code from a failed load.
         */
        private int errorCode;

        // 广告实例
        public RewardedVideoAd ad;

        // 广告请求的时间
        public long requestTime;

        private VideoSlot() {}
    }

    /**
     * State for one native ad id, shared by the regular, full-screen and native banner queues. It
     * holds the current NativeAd and the container it is bound into.
     */
    class NativeSlot {
        /**
         * Style of the last successful bind; a different style forces getNativeView to rebind.
         */
        public NativeStyle style = NativeStyle.StyleNull;
        private String adId;
        public int position;
        public int index;
        private long requestTime;
        /**
         * Time of the first impression after a load; canShowNative compares it with the per-id
         * interval.
         */
        private long lastShownTime;
        private boolean loaded;
        private boolean requesting;
        /**
         * Set by a click on the current ad and cleared on the next load; a clicked slot is never
         * handed out by the show-count path.
         */
        private boolean clicked;
        /**
         * True after the first impression of the current load; it also guards the impression
         * handlers against repeats.
         */
        private boolean shown;
        private NativeAd nativeAd;
        /**
         * Created lazily on the first bind and reused, so callers keep one view across rebinds.
         */
        private com.bestgo.adsplugin.views.NativeAdContainer container;
        public int retryCount;
        public int errorCode;
        /**
         * Hand-outs by getNativeView since the last load, compared with getMaxShowCount.
         */
        public int showCount;
        /**
         * Tag from the latest hand-out, used as the label in click and impression events.
         */
        public String placement;
        /**
         * Height of the last successful bind; 0 after every load so the next hand-out binds.
         */
        public int height;

        private NativeSlot() {}
    }

    /**
     * State for one NativeBannerAd id used by the native banner view queue; the container is
     * created on the first bind and reused.
     */
    class NativeBannerSlot {
        private String adId;
        public int position;
        public int index;
        private long requestTime;
        private long lastShownTime;
        private boolean loaded;
        private boolean requesting;
        private boolean clicked;
        private boolean shown;
        private NativeBannerAd nativeBannerAd;
        private NativeAdContainer container;
        public int retryCount;
        public int errorCode;
        /**
         * 0 after every load and 50 after a successful bind; any other value makes the hand-out
         * methods rebind.
         */
        public int height;

        private NativeBannerSlot() {}
    }
}
