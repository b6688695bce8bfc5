// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds): hands out a rewarded
// video ad whose loads answer "no fill" on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {

    private MobileAds() {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd() {

            private RewardedVideoAdListener adListener;

            @Override
            public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
                adListener = listener;
            }

            @Override
            public void loadAd(String adUnitId, AdRequest adRequest) {
                final RewardedVideoAdListener listener = adListener;
                if (listener == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    }
                });
            }
        };
    }
}
