// Stand-in for the bestgo ads plugin (com.bestgo.adsplugin.ads.activity.FacebookAdActivity): the
// screen for a full-screen Facebook native ad, handed over in static fields. The stand-in Audience
// Network never loads one, so the screen closes as soon as it is started.
package com.bestgo.adsplugin.ads.activity;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.ads.NativeAd;

public class FacebookAdActivity extends Activity {

    public static NativeAd nativeAd;
    public static String placementId;
    public static int closeAdSlot;
    public static int impressionAdSlot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
