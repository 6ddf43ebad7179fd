/*
 * Stand-in for AppLovin MAX's interstitial ad (an ad service, not rebuilt here); see AdUnit.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends AdUnit {

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        // The activity is ignored here; MAX shows the ad over it.
        super(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
