// Stand-in for Facebook Audience Network (com.facebook.ads.RewardedVideoAd): a load answers "no
// fill" to its listener on the main looper; it is never loaded.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {

    private RewardedVideoAdListener adListener;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final RewardedVideoAdListener listener = adListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(RewardedVideoAd.this, AdError.NO_FILL);
            }
        });
    }
}
