/*
 * Stand-in for AppLovin MAX's rewarded ad (an ad service, not rebuilt here); see AdUnit.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd {
    private final AdUnit ad;

    private MaxRewardedAd(String adUnitId) {
        ad = new AdUnit(adUnitId);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        ad.listener = listener;
    }

    public void loadAd() {
        ad.load();
    }

    public boolean isReady() {
        return ad.ready;
    }

    public void showAd() {
        ad.show();
    }
}
