/*
 * Wraps the Unity Ads SDK for full-screen and video ads. init reads AdConfig and starts the SDK
 * only when the label settings hold an id and at least one ad kind is enabled. It then builds full
 * slots from the banner id groups and video slots from the native id groups. The SDK listener
 * moves to the UI thread, sets or clears each slot's ready flag and forwards load, open, close and
 * error events to AdManager's logger and listener. Callers query readiness and show full slots.
 * Showing clears the flag, so a slot must load again before it can be reused. init must run first;
 * until it does, the queries return false and the show calls do nothing.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.misc.Utilities;

import java.util.ArrayList;

public class UnityAdsManager {

    private long lastTime = -1;

    private Context mContext;

    private String showReason = "";
    private String videoPlacement = "";

    /**
     * init sets both flags. Either one is enough to start the SDK, but only fullEnabled gates the
     * readiness queries.
     */
    private boolean videoEnabled;
    private boolean fullEnabled;

    /**
     * These lists stay null until init gets past its label check, and each init call replaces them
     * whole.
     */
    private ArrayList<AdSlot> videoSlots;
    private ArrayList<AdSlot> fullSlots;

    public void init(Context context) {
        mContext = context;

        AdConfig config = AdManager.getInstance(context).getConfig();

        // Unity needs the game id held in labelText. Without total == 1 and a non-empty id, a
        // first init leaves both kinds disabled and both slot lists null.
        if (config.labelSettings.total != 1 || TextUtils.isEmpty(config.labelSettings.labelText)) {
            return;
        }

        // A kind is on only when its total is exactly 1 and its quota is positive. For example,
        // total 1 with quota 0 leaves it off.
        videoEnabled = config.extraSettings.total == 1 && config.extraSettings.quota > 0;
        fullEnabled = config.timings.total == 1 && config.timings.quota > 0;

        if (videoEnabled || fullEnabled) {
            // The final false argument turns the SDK's test mode off.
            UnityAds.initialize(mContext, config.labelSettings.labelText, new UnityAdsListener(), false);
        }

        // Each configured id becomes a slot keyed by its group position and index within the group.
        ArrayList<AdSlot> fullSlots = new ArrayList<>();
        for (int i = 0; i < config.admobBannerGroups.size(); i++) {
            int index = 0;
            for (String id : config.admobBannerGroups.get(i).adNames) {
                AdSlot slot = new AdSlot();
                slot.id = id;
                // Groups [[a,b],[c]] give slots a(0,0), b(0,1) and c(1,0), with each pair written
                // as (position, index).
                slot.position = i;
                slot.index = index;
                fullSlots.add(slot);
                index++;
            }
        }
        this.fullSlots = fullSlots;

        ArrayList<AdSlot> videoSlots = new ArrayList<>();
        for (int i = 0; i < config.admobNativeGroups.size(); i++) {
            int index = 0;
            for (String id : config.admobNativeGroups.get(i).adNames) {
                AdSlot slot = new AdSlot();
                slot.id = id;
                slot.position = i;
                slot.index = index;
                videoSlots.add(slot);
                index++;
            }
        }
        this.videoSlots = videoSlots;
    }

    /**
     * Told whether a video slot was completed or skipped when it finishes. When this is null, no
     * one is told.
     */
    private RewardListener listener;

    /**
     * One placement id with its group position, its index inside the group and a ready flag. The
     * flag is set when the SDK reports the placement loaded and cleared when it is shown or
     * finishes.
     */
    class AdSlot {
        public int position;
        public int index;
        public String id;

        public boolean ready;

        private AdSlot() {}
    }

    /**
     * Each callback moves to the UI thread before it reads the slot lists, so flag changes and
     * AdManager events all happen there.
     */
    class UnityAdsListener implements IUnityAdsListener {

        private UnityAdsListener() {}

        @Override
        public void onUnityAdsReady(final String s) {
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The same id may sit in both lists. Each list is searched separately, and the
                    // first match in each one is marked, so one id can report both kinds.
                    for (int i = 0; i < fullSlots.size(); i++) {
                        AdSlot slot = fullSlots.get(i);
                        if (slot.id.equals(s)) {

                            AdManager.getInstance(mContext).logPair("ADSDK_广告位_加载成功", "UNITY_FULL", s);
                            // Listeners receive the group position, not the index, so they cannot
                            // tell apart slots in the same group.
                            AdManager.getInstance(mContext).adListener().onAdLoaded(AdType.UNITY_FULL, slot.position);

                            slot.ready = true;
                            break;
                        }
                    }
                    for (int i = 0; i < videoSlots.size(); i++) {
                        AdSlot slot = videoSlots.get(i);
                        if (slot.id.equals(s)) {

                            AdManager.getInstance(mContext).logPair("ADSDK_广告位_加载成功", "UNITY_VIDEO", s);
                            AdManager.getInstance(mContext).adListener().onAdLoaded(AdType.UNITY_VIDEO_AD, slot.position);

                            slot.ready = true;
                            break;
                        }
                    }
                }
            });
        }

        @Override
        public void onUnityAdsStart(final String s) {
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < fullSlots.size(); i++) {
                        AdSlot slot = fullSlots.get(i);
                        if (slot.id.equals(s)) {

                            AdManager.getInstance(mContext).logPair("ADSDK_广告位_显示", "UNITY_FULL", s);
                            AdManager.getInstance(mContext).logPair("ADSDK_广告位", s, "显示_FULL");

                            AdManager.getInstance(mContext).adListener().onAdOpened(AdType.UNITY_FULL, slot.position);
                            break;
                        }
                    }
                    for (int i = 0; i < videoSlots.size(); i++) {
                        AdSlot slot = videoSlots.get(i);
                        if (slot.id.equals(s)) {

                            AdManager.getInstance(mContext).logPair("ADSDK_广告位_显示", "UNITY_VIDEO", s);
                            AdManager.getInstance(mContext).logPair("ADSDK_广告位", s, "显示_VIDEO");

                            AdManager.getInstance(mContext).logPair("ADSDK_广告位_VIDEO", "显示_" + videoPlacement, s);

                            AdManager.getInstance(mContext).adListener().onAdOpened(AdType.UNITY_VIDEO_AD, slot.position);
                            break;
                        }
                    }
                }
            });
        }

        @Override
        public void onUnityAdsFinish(final String s, final UnityAds.FinishState finishState) {
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Finishing clears the matching slot's ready flag whatever the finish state,
                    // so the queries ignore that slot until it loads again.
                    for (int i = 0; i < fullSlots.size(); i++) {
                        AdSlot slot = fullSlots.get(i);
                        if (slot.id.equals(s)) {
                            AdManager.getInstance(mContext).adListener().onAdClosed(AdType.UNITY_FULL, slot.position);
                            slot.ready = false;
                            break;
                        }
                    }
                    for (int i = 0; i < videoSlots.size(); i++) {
                        AdSlot slot = videoSlots.get(i);
                        if (slot.id.equals(s)) {

                            AdManager.getInstance(mContext).adListener().onAdClosed(AdType.UNITY_VIDEO_AD, slot.position);
                            slot.ready = false;

                            if (listener != null) {
                                // Any finish state other than COMPLETED, including an error, is
                                // reported as a skip.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    listener.onAdCompleted();
                                } else {
                                    listener.onAdSkipped();
                                }
                            }
                            break;
                        }
                    }

                }
            });
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, final String s) {
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An error is reported as a video event with group 0, whatever the placement,
                    // and no slot's ready flag changes.
                    AdManager.getInstance(mContext).adListener().onAdOpenedDetail(AdType.UNITY_VIDEO_AD, 0, s);
                }
            });
        }

    }

    /**
     * A slot counts only if its local ready flag is set and the SDK's own isReady agrees for the
     * same id. A slot still flagged but no longer available in the SDK does not count.
     */
    public boolean isAnyReady() {
        if (!fullEnabled) {
            return false;
        }
        for (int i = 0; fullSlots != null && i < fullSlots.size(); i++) {
            if (fullSlots.get(i).ready && UnityAds.isReady(fullSlots.get(i).id)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Works like isAnyReady but checks only slots whose group position matches. A position with no
     * slots returns false.
     */
    public boolean isPositionReady(int position) {
        if (!fullEnabled) {
            return false;
        }
        if (fullSlots == null) {
            return false;
        }
        for (int i = 0; i < fullSlots.size(); i++) {
            if (fullSlots.get(i).position != position) {
                continue;
            }
            if (fullSlots.get(i).ready && UnityAds.isReady(fullSlots.get(i).id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only the slot that matches both the group position and the index inside the group.
     */
    public boolean isSlotReady(int position, int index) {
        if (!fullEnabled) {
            return false;
        }
        if (fullSlots == null) {
            return false;
        }
        for (int i = 0; i < fullSlots.size(); i++) {
            if (fullSlots.get(i).position != position
                    || fullSlots.get(i).index != index) {
                continue;
            }
            if (fullSlots.get(i).ready && UnityAds.isReady(fullSlots.get(i).id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the first slot in list order whose ready flag is set. It checks neither fullEnabled
     * nor UnityAds.isReady, and if no slot is ready nothing is shown and no callback fires.
     */
    public void showFirstReady(String reason) {
        if (fullSlots == null) {
            return;
        }

        for (int i = 0; i < fullSlots.size() && fullSlots != null; i++) {
            AdSlot slot = fullSlots.get(i);
            if (!slot.ready) {
                continue;
            }
            showSlot(slot, reason);
            break;
        }
    }

    /**
     * Shows the first ready slot in the given group position. If that group has no ready slot,
     * nothing happens.
     */
    public void showAtPosition(int position, String reason) {
        if (fullSlots == null) {
            return;
        }

        for (int i = 0; i < fullSlots.size() && fullSlots != null; i++) {
            AdSlot slot = fullSlots.get(i);
            if (slot.position != position || !slot.ready) {
                continue;
            }
            showSlot(slot, reason);
            break;
        }
    }

    /**
     * Shows the slot at the exact position and index, but only if its ready flag is set.
     */
    public void showAtSlot(int position, int index, String reason) {
        if (fullSlots == null) {
            return;
        }

        for (int i = 0; i < fullSlots.size() && fullSlots != null; i++) {
            AdSlot slot = fullSlots.get(i);
            if (slot.position != position || slot.index != index || !slot.ready) {
                continue;
            }
            showSlot(slot, reason);
            break;
        }
    }

    /**
     * The flag is cleared before the show request, so a second show call before the SDK's start or
     * finish event cannot pick the same slot. Only onUnityAdsReady sets it again.
     */
    private void showSlot(AdSlot slot, String reason) {
        slot.ready = false;
        showReason = reason;
        UnityAds.show(mContext, slot.id);
    }
}
