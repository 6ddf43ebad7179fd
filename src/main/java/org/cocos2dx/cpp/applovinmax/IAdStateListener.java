/*
 * Lifecycle events each AdDecorator reports, tagged with its type string and unit id. AdManager's
 * implementation logs them and maps the load, display, hide and reward events onto IAdListener.
 * Rewarded-only events carry just the unit id.
 */
package org.cocos2dx.cpp.applovinmax;

public interface IAdStateListener {
    void onAdCreated(String adType, String adUnitId);

    void loadAd(String adType, String adUnitId);

    void onAdLoaded(String adType, String adUnitId);

    void onAdLoadFailed(String adType, String adUnitId, int errorCode);

    void onAdDisplayed(String adType, String adUnitId);

    void onAdDisplayFailed(String adType, String adUnitId, int errorCode);

    void onAdHidden(String adType, String adUnitId, boolean isWatchCompleted);

    void onAdClicked(String adType, String adUnitId);

    void onRewardedAdStart(String adUnitId);

    void onRewardedAdComplete(String adUnitId);

    void onRewardedAdReward(String adUnitId);
}
