/*
 * Callbacks AdManager sends to the game: load success per format, interstitial and rewarded
 * display and hide, rewarded completion, and reward grants.
 */
package org.cocos2dx.cpp.applovinmax;

public interface IAdListener {
    void onBannerAdLoadState(boolean isSuccess);

    void onInterstitialAdLoadState(boolean isSuccess);

    void onInterstitialAdDisplay();

    void onInterstitialAdHidden();

    void onRewardedAdLoadState(boolean isSuccess);

    void onRewardedAdDisplay();

    public void onRewardedAdComplete();

    void onRewardedAdHidden(boolean isWatchCompleted);

    void onUserRewarded();
}
