/*
 * Each call to loop checks whether the AdMob or Facebook manager reports a limit reached for
 * full-screen or native ads, and if so asks that manager to preload one chosen ad. The choice
 * comes from pickEarliestAd, which ranks ads by the stats order held by the AdManager singleton.
 * Both managers are passed in once through the constructor and used on every later call.
 */
package app.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSelector {
    private FacebookAdManager primaryLoader;
    private AdMobManager secondaryLoader;

    public AdSelector(FacebookAdManager primaryLoader, AdMobManager secondaryLoader) {
        this.primaryLoader = primaryLoader;
        this.secondaryLoader = secondaryLoader;
    }

    public void loop() {
        // Work stops early when AdManager reports it is blocked, when displayOption62 is anything
        // but 1, or when there are no stats to rank ads by.
        if(AdManager.getInstance(AdManager.getContext()).isBlocked()) {
            return;
        }
        if(AdManager.getInstance(AdManager.getContext()).getConfig().displaySettings.displayOption62 != 1)
            return;

        ArrayList<AdStats> statsList = AdManager.getInstance(AdManager.getContext()).getStatsList();
        if (statsList == null || statsList.size() == 0) {
            return;
        }

        // The checks run in a fixed order: AdMob full, Facebook full, AdMob native, Facebook
        // native. Each check preloads at most one ad, and a null label means no ad qualified, so
        // nothing is loaded.
        if(this.secondaryLoader.isPlacementLimitReached(AdType.ADMOB_FULL)) {
            List<ConfigItem> fullAds = this.secondaryLoader.getFullAdInfos();
            String targetLabel = this.pickEarliestAd(fullAds);
            if(targetLabel != null) {
                this.secondaryLoader.preloadFullAd(targetLabel);
            }
        }

        if(this.primaryLoader.hasReachedLimit(AdType.FACEBOOK_FULL)) {
            List<ConfigItem> fullAds = this.primaryLoader.getFullscreenInfo();
            String targetLabel = this.pickEarliestAd(fullAds);
            if(targetLabel != null) {
                this.primaryLoader.preloadFullscreen(targetLabel);
            }
        }

        if(this.secondaryLoader.isPlacementLimitReached(AdType.ADMOB_NATIVE_AN)) {
            List<ConfigItem> nativeAds = this.secondaryLoader.getNativeAdInfos();
            String targetLabel = this.pickEarliestAd(nativeAds);
            if(targetLabel != null) {
                this.secondaryLoader.preloadNative(targetLabel);
            }
        }

        if(this.primaryLoader.hasReachedLimit(AdType.FACEBOOK_NATIVE)) {
            List<ConfigItem> nativeAds = this.primaryLoader.getNativeInfo();
            String targetLabel = this.pickEarliestAd(nativeAds);
            if(targetLabel != null) {
                this.primaryLoader.preloadNative(targetLabel);
            }
        }

    }

    /**
     * Ads whose visible flag is false become candidates; visible ads only lower minOrder to their
     * stats order. A candidate then wins if its order is at most the running minimum, and the
     * minimum drops to each winner's order, so ties go to the later candidate. Example: visible
     * orders 5 and 3 give minOrder 3; hidden orders 4, 2, 2 skip the 4 and end on the second 2's
     * label. Ads without stats are skipped, and null is returned when no candidate qualifies.
     */
    private String pickEarliestAd(List<ConfigItem> adList) {
        ArrayList<ConfigItem> candidates = new ArrayList<>();
        // This starting bound applies when no visible ad has stats; in that case any candidate
        // whose order is up to 100000 can win.
        int minOrder = 100_000;
        for (ConfigItem ad : adList) {
            if (!ad.visible) {
                candidates.add(ad);
                continue;
            }
            AdStats stats = AdManager.getInstance(AdManager.getContext()).findStats(ad.label);
            if (stats != null && stats.order < minOrder) {
                minOrder = stats.order;
            }
        }
        String result = null;
        for (ConfigItem ad : candidates) {
            AdStats stats = AdManager.getInstance(AdManager.getContext()).findStats(ad.label);
            if (stats != null && stats.order <= minOrder) {
                minOrder = stats.order;
                result = ad.label;
            }
        }
        return result;
    }
}
