// Stand-in for the bestgo ads plugin (com.bestgo.adsplugin.ads.activity.AdmobAdActivity): the
// screen for a full-screen AdMob native ad, handed over in static fields. The stand-in AdMob never
// loads one, so the screen closes as soon as it is started.
package com.bestgo.adsplugin.ads.activity;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdmobAdActivity extends Activity {

    public static UnifiedNativeAd nativeAd;
    public static String placementId;
    public static int closeAdSlot;
    public static int impressionAdSlot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
