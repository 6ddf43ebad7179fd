/*
 * Wraps a MaxInterstitialAd. The constructor creates it, registers this object as its listener and
 * starts the first load. Afterward the base class reloads it after each hide or failed display,
 * and retries failed loads because isNeedRetry is true. show shows the ad only when it is ready;
 * otherwise it does nothing.
 */
package org.cocos2dx.cpp.applovinmax;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class InterstitialAdDecorator extends AdDecorator {
    public static final String adType = "InterstitialAd";
    private MaxInterstitialAd interstitialAd;


    public InterstitialAdDecorator(String adUnitId, Activity activity, IAdStateListener adStateListener) {
        super(adUnitId, activity, adStateListener);
        // Create InterstitialAd object
        interstitialAd = new MaxInterstitialAd(adUnitId, this.activity);
        interstitialAd.setListener(this);
        // Load the first ad
        load();
    }

    @Override
    public void load() {
        // The load is reported before the SDK request is made; the banner does these in the
        // opposite order.
        adStateListener.loadAd(getAdType(), adUnitId);
        interstitialAd.loadAd();
    }

    @Override
    public boolean isReady() {
        return interstitialAd.isReady();
    }

    @Override
    public void show() {
        if (isReady()) {
            interstitialAd.showAd();
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        super.onAdHidden(ad);
        // Always reports isWatchCompleted true for interstitials; AdManager does not pass that
        // flag on for this type.
        adStateListener.onAdHidden(getAdType(), ad.getAdUnitId(), true);
    }

    @Override
    public boolean isNeedRetry() {
        return true;
    }

    @Override
    public String getAdType() {
        return adType;
    }
}
