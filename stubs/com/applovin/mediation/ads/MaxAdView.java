/*
 * Stand-in for AppLovin MAX's banner view (an ad service, not rebuilt here): a plain grey view
 * where the banner would be; its loads are AdUnit's. Starting and stopping auto-refresh is logged.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends View {
    private final AdUnit ad;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        ad = new AdUnit(adUnitId);
        setBackgroundColor(Color.GRAY);
    }

    public void setListener(MaxAdViewAdListener listener) {
        ad.listener = listener;
    }

    public void loadAd() {
        ad.loadAd();
    }

    /**
     * Only logged here, while MAX's banner really starts or stops refreshing.
     */
    public void startAutoRefresh() {
        AppLovinSdk.log(ad.getAdUnitId() + " auto-refresh started");
    }

    public void stopAutoRefresh() {
        AppLovinSdk.log(ad.getAdUnitId() + " auto-refresh stopped");
    }
}
