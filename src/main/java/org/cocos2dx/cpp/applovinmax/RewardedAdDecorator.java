/*
 * Wraps one MAX rewarded ad unit, sets itself as the SDK listener and starts the first load as
 * soon as it is built. isWatchCompleted is cleared when an ad is displayed and set when the SDK
 * grants a reward. The hidden callback passes that flag on, so the state listener learns whether
 * that viewing earned a reward. Video start, completion and reward events are forwarded with the
 * ad's unit id.
 */
package org.cocos2dx.cpp.applovinmax;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

public class RewardedAdDecorator extends AdDecorator implements MaxRewardedAdListener {
    public static final String adType = "RewardedAd";

    // 广告是否看完
    private boolean isWatchCompleted = false;

    private MaxRewardedAd rewardedAd= null;

    public RewardedAdDecorator(String adUnitId, Activity activity, IAdStateListener adStateListener) {
        super(adUnitId, activity, adStateListener);

        // Rewarded ads are hidden by default. Create and initialize the rewarded ad.
        rewardedAd = MaxRewardedAd.getInstance( adUnitId, activity );
        // The listener is registered before load() so callbacks from the first load reach this
        // object.
        rewardedAd.setListener( this );

        // Load the first ad
        load();
    }

    @Override
    public void load() {
        // The state listener hears about the request before the SDK begins loading.
        adStateListener.loadAd(getAdType(), adUnitId);
        rewardedAd.loadAd();
    }

    @Override
    public boolean isReady() {
        return  rewardedAd.isReady();
    }

    @Override
    public void show() {
        // When no ad is ready the call does nothing and starts no new load.
        if (isReady()) {
            rewardedAd.showAd();
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        super.onAdDisplayed(ad);

        // Cleared here so a reward from an earlier viewing does not count for this one.
        isWatchCompleted = false;
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        super.onAdHidden(ad);

        // True only if onUserRewarded ran between this display and this hide.
        adStateListener.onAdHidden(getAdType(), adUnitId, isWatchCompleted);
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
        adStateListener.onRewardedAdStart(ad.getAdUnitId());
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        adStateListener.onRewardedAdComplete(ad.getAdUnitId());
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        isWatchCompleted = true;
        adStateListener.onRewardedAdReward(ad.getAdUnitId());
    }

    @Override
    public String getAdType() {
        return adType;
    }

    @Override
    public boolean isNeedRetry() {
        return true;
    }
}
