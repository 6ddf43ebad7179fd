/*
 * Part of the stand-in for AppLovin MAX (an ad service, not rebuilt here): one ad unit's ad, the
 * base of MaxInterstitialAd and MaxRewardedAd and held by MaxAdView. A load answers on the main thread: loaded for
 * a non-empty unit id, failed for an empty one. The ad is ready from its load until it is shown,
 * and a show plays it through: displayed, for a rewarded ad started, completed and user rewarded,
 * then hidden.
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

class AdUnit implements MaxAd {
    static final int ERROR_NO_AD_UNIT_ID = -1;
    static final int ERROR_NOT_READY = -2;

    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    MaxAdListener listener;
    private boolean ready = false;

    AdUnit(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Here readiness depends only on a non-empty unit id, while MAX fetches an ad over
                // the network.
                ready = adUnitId != null && !adUnitId.isEmpty();
                AppLovinSdk.log(adUnitId + (ready ? " loaded" : " failed to load"));
                if (ready) {
                    listener.onAdLoaded(AdUnit.this);
                } else {
                    listener.onAdLoadFailed(adUnitId, ERROR_NO_AD_UNIT_ID);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        final boolean wasReady = ready;
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                AppLovinSdk.log(adUnitId + (wasReady ? " shown" : " failed to show"));
                if (!wasReady) {
                    listener.onAdDisplayFailed(AdUnit.this, ERROR_NOT_READY);
                    return;
                }
                listener.onAdDisplayed(AdUnit.this);
                // Here a rewarded show always reaches the reward; with MAX the user may close the
                // ad early and get none.
                if (listener instanceof MaxRewardedAdListener) {
                    MaxRewardedAdListener rewardedListener = (MaxRewardedAdListener) listener;
                    rewardedListener.onRewardedVideoStarted(AdUnit.this);
                    rewardedListener.onRewardedVideoCompleted(AdUnit.this);
                    rewardedListener.onUserRewarded(AdUnit.this, new MaxReward() {
                    });
                }
                listener.onAdHidden(AdUnit.this);
            }
        });
    }
}
