// Stand-in for Facebook Audience Network (com.facebook.ads.AdSettings): test devices are accepted
// and have no effect, as no ad is ever served.
package com.facebook.ads;

public class AdSettings {

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
