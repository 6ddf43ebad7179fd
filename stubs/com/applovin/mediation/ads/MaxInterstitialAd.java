/*
 * Stand-in for AppLovin MAX's interstitial ad (an ad service, not rebuilt here); see AdUnit.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final AdUnit ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        ad = new AdUnit(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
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
