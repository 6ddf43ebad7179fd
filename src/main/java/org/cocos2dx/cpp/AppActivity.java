/*
 * Starts the MAX ads when the activity is created and passes their results on to the native game.
 * onCreate first stores the activity and a new MAXADListener in static fields, then gives
 * AdManager the three unit ids, that listener and AppsFlyerManager, and only after init sets the
 * ad user id from FirebaseManager.uid. The game's static show calls store a placement in a static
 * field before asking AdManager to show. The callbacks later read those fields, so each placement
 * must be set before its show, and it holds until the next request.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import org.cocos2dx.cpp.analytics.AppsFlyerManager;
import org.cocos2dx.cpp.analytics.FirebaseManager;
import org.cocos2dx.cpp.applovinmax.AdManager;
import org.cocos2dx.cpp.listeren.MAXADListener;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Launcher activity. It starts the ads; the native game calls its static entry points through JNI
 * and is told of ad and attribution results through its callbacks.
 */
public class AppActivity extends Cocos2dxActivity {

    private static final String BANNER_AD_UNIT_ID = "YOUR_MAX_BANNER_AD_UNIT_ID";
    private static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";
    private static final String REWARDED_AD_UNIT_ID = "YOUR_MAX_REWARDED_AD_UNIT_ID";

    /**
     * Set in onCreate and null until then.
     */
    public static AppActivity appActivity;
    // The placements of the last interstitial and rewarded ads the game asked for.
    public static String intertitialADType;
    public static String rewardADType;
    // Kept for the game, which asks it getBannerState.
    public static MAXADListener maxAdListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appActivity = this;
        maxAdListener = new MAXADListener();
        AdManager.getInstance().init(BANNER_AD_UNIT_ID, true, INTERSTITIAL_AD_UNIT_ID, REWARDED_AD_UNIT_ID,
                this, false, maxAdListener, AppsFlyerManager.getInstance());
        // Called after init. A uid of 0 is still sent, as the string "0".
        AdManager.getInstance().setUserIdentifier(String.valueOf(FirebaseManager.uid));
    }

    public static void showInterstitialAd(String placement) {
        intertitialADType = placement;
        AdManager.getInstance().showInterstitialAd();
    }

    /**
     * Returns what AdManager.showRewardedAd returns. The placement is stored even when the show is
     * refused.
     */
    public static boolean showRewardedAd(String placement) {
        rewardADType = placement;
        return AdManager.getInstance().showRewardedAd();
    }

    // 1 for an organic install, else 0.
    public static void afSource(int source) {
        NativeGame.tell("afSource", source);
    }

    public static void videoLoaded() {
        NativeGame.tell("videoLoaded", true);
    }

    /**
     * Reports the placement of the last showInterstitialAd call, which may not be the ad now
     * showing.
     */
    public void intertitialShowed() {
        NativeGame.tell("intertitialShowed", intertitialADType);
    }

    public void intertitialHiden() {
        NativeGame.tell("intertitialHiden", intertitialADType);
    }

    public void rewardShowed() {
        NativeGame.tell("rewardShowed", rewardADType);
    }

    public void getRewarded(boolean rewarded) {
        NativeGame.tell("getRewarded", rewarded);
    }
}
