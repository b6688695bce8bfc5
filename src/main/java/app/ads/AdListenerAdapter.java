/*
 * Base listener for ad lifecycle events in which every method has an empty body, so a subclass
 * overrides only the events it cares about and ignores the rest.
 */
package app.ads;

import android.view.ViewGroup;

public abstract class AdListenerAdapter {

    public void addBanner(ViewGroup viewGroup) {

    }

    public void removeBanner(ViewGroup viewGroup) {

    }

    public void onAdLoaded(AdType adType, int group) {

    }

    public void onAdLoadedDetail(AdType adType, int group, String detail) {

    }

    public void onAdLoadedWithId(AdType adType, String id) {

    }

    public void onAdLoadFailed(AdType adType, int group, String reason) {

    }

    public void onAdOpened(AdType adType, int group) {

    }

    /**
     * UnityAdsManager reports its SDK errors through this method, always with group 0 and the
     * failing placement string.
     */
    public void onAdOpenedDetail(AdType adType, int group, String string) {

    }

    /**
     * The two onAdClosed overloads differ only in taking a string id or an int group, and the
     * caller's argument type picks one.
     */
    public void onAdClosed(AdType adType, String id) {

    }

    public void onAdClosed(AdType adType, int group) {

    }

    public void onAdClicked(AdType adType, int group) {

    }

    public void onAdFailed(AdType adType, int group) {

    }

    public void onAdEvent(AdType adType, String event) {

    }

    public void onAdEventDetail(AdType adType, String event, String content) {
    }
}
