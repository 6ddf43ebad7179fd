/*
 * Receives ad events and logs each one. Some also call AppActivity's static methods and instance,
 * or send an AppsFlyer event. Only the banner load state is stored, and getBannerState reads it
 * back. Closing an interstitial logs "ad_init" with the interstitial placement. Closing a rewarded
 * ad grants the reward only when one was earned. It then logs "ad_total" with the video placement
 * either way.
 */
package org.cocos2dx.cpp.listeren;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.analytics.AppsFlyerManager;
import org.cocos2dx.cpp.applovinmax.IAdListener;

public class MAXADListener implements IAdListener {
    private boolean bannerLoadState = false;

    @Override
    public void onBannerAdLoadState(boolean state){
        Log.d("MAX","onBannerAdLoadState: "+state);
        bannerLoadState=state;
    }
    @Override
    public void onInterstitialAdLoadState(boolean state){
        Log.d("MAX","onInterstitialAdLoadState: "+state);

    }
    @Override
    public void onRewardedAdLoadState(boolean state){
        Log.d("MAX","onRewardedAdLoadState: "+state);
        // Only a successful load notifies the activity; a failed load is only logged.
        if(state){
            AppActivity.videoLoaded();
        }

    }
    @Override
    public void onInterstitialAdDisplay(){
        Log.i("MAX","onInterstitialAdDisplay: ");
        AppActivity.appActivity.intertitialShowed();
    }
    @Override
    public void onInterstitialAdHidden(){
        Log.i("MAX","onInterstitialAdHidden: ");
        Map<String,Object> params = new HashMap<>();
        //ad_init
        params.put("inter_palcement",AppActivity.intertitialADType);
        AppsFlyerManager.getInstance().logEvent("ad_init",params);
        AppActivity.appActivity.intertitialHiden();
    }
    @Override
    public void onRewardedAdDisplay(){
        Log.i("MAX","onRewardedAdDisplay: ");
        AppActivity.appActivity.rewardShowed();
    }
    @Override
    public void onRewardedAdComplete(){
        Log.d("MAX","onRewardedAdComplete: ");
    }
    @Override
    public void onRewardedAdHidden(boolean rewarded){
        Log.d("MAX","onRewardedAdHidden: "+rewarded);
        // getRewarded is reached only with true.
        if(rewarded){
            AppActivity.appActivity.getRewarded(rewarded);
        }
        // This event is logged whether or not the user was rewarded.
        Map<String,Object> params = new HashMap<>();
        //ad_total
        params.put("video_palcement",AppActivity.rewardADType);
        AppsFlyerManager.getInstance().logEvent("ad_total",params);

    }
    @Override
    public void onUserRewarded(){
        Log.d("MAX","onUserRewarded: ");

    }

    public boolean getBannerState(){
        return bannerLoadState;
    }
}
