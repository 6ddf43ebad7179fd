/*
 * Base for one MAX ad format. It receives the SDK's ad callbacks and reports each one to the
 * shared IAdStateListener, tagged with getAdType. It reloads after an ad is hidden or fails to
 * display. When isNeedRetry allows it, it retries failed loads after a delay that grows with each
 * failure. Subclasses create the SDK ad object and supply load, show, isReady, isNeedRetry and
 * getAdType.
 */
package org.cocos2dx.cpp.applovinmax;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

import java.util.concurrent.TimeUnit;

public abstract class AdDecorator implements MaxAdListener, IAdDecorator {
    protected Activity activity;
    protected String adUnitId;
    protected IAdStateListener adStateListener;
    protected int retryAttempt = 0;

    public AdDecorator(String adUnitId, Activity activity, IAdStateListener adStateListener) {
        this.adUnitId = adUnitId;
        this.activity = activity;
        this.adStateListener = adStateListener;
        // getAdType is called here, before the subclass constructor has set its own fields, so it
        // must not depend on them; both subclasses return a static constant.
        adStateListener.onAdCreated(getAdType(), adUnitId);
    }

    /**
     * new Handler() binds to the calling thread's looper, so this method must be called from a
     * thread that has one.
     */
    public void delayLoad(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                load();
            }
        }, delayMillis);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        adStateListener.onAdLoaded(getAdType(), ad.getAdUnitId());
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, int errorCode) {
        adStateListener.onAdLoadFailed(getAdType(), adUnitId, errorCode);

        if (isNeedRetry()) {
            // Load the ad again with a delay that grows with each failure, wrapping after 4 attempts
            delayLoad(TimeUnit.SECONDS.toMillis(2 * retryAttempt));
            // Successive failures wait 0, 2, 4 and 6 seconds; the counter then goes back to 0 and
            // the cycle repeats. A successful load also resets it to 0.
            retryAttempt++;
            if (retryAttempt >= 4) {
                retryAttempt = 0;
            }
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        adStateListener.onAdDisplayed(getAdType(), ad.getAdUnitId());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, int errorCode) {
        adStateListener.onAdDisplayFailed(getAdType(), adUnitId, errorCode);
        // 展示失效后，重新加载广告
        load();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        adStateListener.onAdClicked(getAdType(), adUnitId);
    }

    /**
     * Reloads after the ad is hidden. This base method does not tell adStateListener, so each
     * subclass calls super and then reports onAdHidden itself.
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        // Ad is hidden. Pre-load the next ad
        load();
    }

    public abstract boolean isReady();

}
