/*
 * Singleton that connects the AppLovin MAX SDK to the game. init stores the ad unit ids, flags and
 * listeners, builds one IAdStateListener, and starts SDK initialization. Only the onSdkInitialized
 * callback creates the ad decorators, marks the manager ready and applies the requested banner
 * visibility. Until then, the interstitial and rewarded methods return false or do nothing. The
 * state listener turns each decorator's typed events into IAdListener calls. It also reports
 * failed loads to the optional ITrackEventListener, and each show request logs an AppsFlyer event.
 */
package org.cocos2dx.cpp.applovinmax;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.analytics.AppsFlyerManager;

public class AdManager implements AppLovinSdk.SdkInitializationListener {
    private static final String TAG = "AdManager";
    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static AdManager adManager = new AdManager();

    public static AdManager getInstance() {
        return adManager;
    }

    public String bannerAdUnitId;
    public String interstitialAdUnitId;
    public String rewardedAdUnitId;

    private ITrackEventListener trackEventListener;
    private BannerAdDecorator bannerAdDecorator;
    private InterstitialAdDecorator interstitialAdDecorator;
    private RewardedAdDecorator rewardedAdDecorator;
    private IAdListener adListener;
    private IAdStateListener adStateListener;
    /**
     * Holds the last requested banner state, so a show or hide request made before the SDK is
     * ready is applied once it is.
     */
    private boolean bannerVisible;
    private Activity activity;
    /**
     * Set only in onSdkInitialized; it guards the interstitial and rewarded calls, because their
     * decorators are null before then.
     */
    private boolean isInited = false;
    /**
     * Controls only this class's detailed Log.i lines; the SDK's verbose logging is set below
     * regardless of this flag.
     */
    private boolean enableLog = false;

    public void init(String bannerAdUnitId, boolean bannerVisible, String interstitialAdUnitId,
                     String rewardedAdUnitId, Activity activity, boolean enableLog, IAdListener adListener) {
        // Passing a null tracker means failed loads are not reported as analytics events.
        init(bannerAdUnitId, bannerVisible, interstitialAdUnitId, rewardedAdUnitId, activity, enableLog, adListener, null);
    }

    public void init(String bannerAdUnitId, boolean bannerVisible, String interstitialAdUnitId,
                     String rewardedAdUnitId, Activity activity, boolean enableLog, IAdListener adListener, ITrackEventListener trackEventListener) {
        this.bannerAdUnitId = bannerAdUnitId;
        this.bannerVisible = bannerVisible;
        this.interstitialAdUnitId = interstitialAdUnitId;
        this.rewardedAdUnitId = rewardedAdUnitId;
        this.activity = activity;
        this.enableLog = enableLog;
        this.adListener = adListener;
        this.trackEventListener = trackEventListener;

        // Built before SDK initialization because each decorator receives it when onSdkInitialized
        // creates them.
        adStateListener = createAdStateListener();

        AppLovinSdk.getInstance(this.activity).getSettings().setVerboseLogging(true);
        AppLovinSdk.getInstance(this.activity).setMediationProvider("max");

        // The SDK calls back onSdkInitialized on this object; no ad objects exist before that
        // callback.
        AppLovinSdk.initializeSdk(this.activity, this);
    }

    /**
     * Uses the activity stored by init, so this should only be called after init.
     */
    public void setUserIdentifier(String userIdentifier) {
        AppLovinSdk.getInstance(this.activity).setUserIdentifier(userIdentifier);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        Log.i(TAG, "onSdkInitialized: ");
        if (enableLog)
            Log.i(TAG, "init: bannerAdUnitId is " + bannerAdUnitId + " interstitialAdUnitId is "
                    + interstitialAdUnitId + " rewardedAdUnitId is " + rewardedAdUnitId);
        // A banner is created only for a non-null, non-empty id, which makes showBannerAd and
        // hideBannerAd no-ops without one; the other two formats are always created.
        if (bannerAdUnitId != null && !bannerAdUnitId.equals("")) {
            bannerAdDecorator = new BannerAdDecorator(bannerAdUnitId, activity, adStateListener);
        }

        interstitialAdDecorator = new InterstitialAdDecorator(interstitialAdUnitId, activity, adStateListener);
        rewardedAdDecorator = new RewardedAdDecorator(rewardedAdUnitId, activity, adStateListener);
        isInited = true;

        // Applies the flag from init, or from any show or hide request that came in while
        // bannerAdDecorator was still null.
        if (bannerVisible) {
            showBannerAd();
        } else {
            hideBannerAd();
        }
    }

    public void showBannerAd() {
        // The flag is set even when no banner exists yet, so the choice is kept until
        // onSdkInitialized applies it.
        bannerVisible = true;
        Log.i(TAG, "showBannerAd: " + (bannerAdDecorator != null));
        if (bannerAdDecorator != null)
            bannerAdDecorator.show();
    }

    public void hideBannerAd() {
        bannerVisible = false;
        Log.i(TAG, "hideBannerAd: " + (bannerAdDecorator != null));
        if (bannerAdDecorator != null)
            bannerAdDecorator.hide();
    }

    public boolean isInterstitialAdReady() {
        if (isInited) {
            return interstitialAdDecorator.isReady();
        } else {
            return false;
        }
    }

    public void showInterstitialAd() {
        if (isInited) {
            // The ad_inter event is sent on every call after initialization, whether or not
            // InterstitialAdDecorator.show found an ad ready. The placement value comes from
            // AppActivity.intertitialADType.
            interstitialAdDecorator.show();
            Map<String, Object> values = new HashMap<>();
            values.put("inter_palcement", AppActivity.intertitialADType);
            AppsFlyerManager.getInstance().logEvent("ad_inter", values);
        }
    }

    public boolean isRewardedAdReady() {
        if (isInited) {
            return rewardedAdDecorator.isReady();
        } else {
            return false;
        }
    }

    /**
     * Returns true whenever the SDK is initialized and the request has been passed to the
     * decorator; the event is logged under the same condition.
     */
    public boolean showRewardedAd() {
        if (isInited) {
            rewardedAdDecorator.show();
            Map<String, Object> values = new HashMap<>();
            values.put("video_palcement", AppActivity.rewardADType);
            AppsFlyerManager.getInstance().logEvent("ad_video", values);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The listener reads this manager's fields when each callback runs. adListener is called
     * without a null check, so init must be given a non-null one; trackEventListener is checked.
     */
    private IAdStateListener createAdStateListener() {
        return new IAdStateListener() {

            @Override
            public void onAdCreated(String adType, String adUnitId) {
                if (enableLog)
                    Log.i(TAG, "onAdCreated: adType = " + adType + " adUnitId = " + adUnitId);
            }

            @Override
            public void loadAd(String adType, String adUnitId) {
                if (enableLog)
                    Log.i(TAG, "loadAd: adType = " + adType + " adUnitId = " + adUnitId);
            }

            @Override
            public void onAdLoaded(String adType, String adUnitId) {
                if (enableLog)
                    Log.i(TAG, "onAdLoaded: adType = " + adType + " adUnitId = " + adUnitId);
                // The switch matches on each decorator's adType constant; a type with no case is
                // ignored.
                switch (adType) {
                    case BannerAdDecorator.adType:
                        adListener.onBannerAdLoadState(true);
                        break;
                    case InterstitialAdDecorator.adType:
                        adListener.onInterstitialAdLoadState(true);
                        break;
                    case RewardedAdDecorator.adType:
                        adListener.onRewardedAdLoadState(true);
                        break;
                }
            }

            @Override
            public void onAdLoadFailed(String adType, String adUnitId, int errorCode) {
                if (enableLog)
                    Log.i(TAG, "onAdLoadFailed: adType = " + adType + " adUnitId = " + adUnitId
                            + " errorCode is " + errorCode);
                switch (adType) {
                    case BannerAdDecorator.adType:
                        adListener.onBannerAdLoadState(false);
                        break;
                    case InterstitialAdDecorator.adType:
                        adListener.onInterstitialAdLoadState(false);
                        break;
                    case RewardedAdDecorator.adType:
                        adListener.onRewardedAdLoadState(false);
                        break;
                }
                // Only failed loads reach the tracker, under "adLoadFailed", with the unit id and
                // the error code.
                if (trackEventListener != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("adUnitId", adUnitId);
                    params.put("errorCode", errorCode);
                    trackEventListener.logEvent("adLoadFailed", params);
                }
            }

            @Override
            public void onAdDisplayed(String adType, String adUnitId) {
                if (enableLog)
                    Log.i(TAG, "onAdDisplayed: adType = " + adType + " adUnitId = " + adUnitId);
                // Banner display events have no case, so only interstitial and rewarded displays
                // reach adListener.
                switch (adType) {
                    case InterstitialAdDecorator.adType:
                        adListener.onInterstitialAdDisplay();
                        break;
                    case RewardedAdDecorator.adType:
                        adListener.onRewardedAdDisplay();
                        break;
                }
            }

            // Display failures are only logged here; AdDecorator itself reloads the ad after one.
            @Override
            public void onAdDisplayFailed(String adType, String adUnitId, int errorCode) {
                if (enableLog)
                    Log.i(TAG, "onAdDisplayFailed: adType = " + adType + " adUnitId = " + adUnitId
                            + " errorCode is " + errorCode);
            }

            @Override
            public void onAdHidden(String adType, String adUnitId, boolean isWatchCompleted) {
                if (enableLog)
                    Log.d("Max", "onAdHidden: adType = " + adType + " adUnitId = " + adUnitId + " isWatchCompleted " + isWatchCompleted);
                // Banner hides are not forwarded, and the interstitial flag is dropped, so
                // isWatchCompleted matters only for rewarded ads.
                switch (adType) {
                    case InterstitialAdDecorator.adType:
                        adListener.onInterstitialAdHidden();
                        break;
                    case RewardedAdDecorator.adType:
                        adListener.onRewardedAdHidden(isWatchCompleted);
                        break;
                }
            }

            @Override
            public void onAdClicked(String adType, String adUnitId) {
                if (enableLog)
                    Log.i(TAG, "onAdClicked: adType = " + adType + " adUnitId = " + adUnitId);
            }

            @Override
            public void onRewardedAdStart(String adUnitId) {
                if (enableLog)
                    Log.i(TAG, "onRewardedAdStart: adUnitId = " + adUnitId);
            }

            @Override
            public void onRewardedAdComplete(String adUnitId) {
                if (enableLog)
                    Log.i(TAG, "onRewardedAdComplete: adUnitId = " + adUnitId);
                adListener.onRewardedAdComplete();
            }

            @Override
            public void onRewardedAdReward(String adUnitId) {
                if (enableLog)
                    Log.i(TAG, "onRewardedAdReward: adUnitId = " + adUnitId);
                adListener.onUserRewarded();
            }
        };
    }
}
