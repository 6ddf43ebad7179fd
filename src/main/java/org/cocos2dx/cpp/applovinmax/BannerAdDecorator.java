/*
 * Full-width MAX banner view added at the bottom of the activity's content root, with its height
 * from a dimension resource; it starts loading as soon as it is built. show and hide record the
 * latest request in clientIsShow at once. They then change the view's visibility and auto-refresh
 * on the UI thread and update visible there. The first successful load applies any state that was
 * requested before it. Failed loads are not retried by the base class, and isReady always reports
 * true.
 */
package org.cocos2dx.cpp.applovinmax;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.money.cutpic.scissor.R;

public class BannerAdDecorator extends AdDecorator implements MaxAdViewAdListener {
    private static final String TAG = "BannerAdDecorator";
    public static final String adType = "BannerAd";
    private MaxAdView adView;
    private boolean firstLoaded = true;
    /**
     * Starts true because the view is added without being hidden; a hide runnable sets it to
     * false.
     */
    private boolean visible = true;
    /**
     * Volatile because callers write it on their own thread and the UI-thread runnables read it.
     */
    private volatile boolean clientIsShow = false;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public BannerAdDecorator(String adUnitId, Activity activity, IAdStateListener adStateListener) {
        super(adUnitId, activity, adStateListener);

        adView = new MaxAdView(adUnitId, this.activity);
        adView.setListener(this);

        // Stretch to the width of the screen for banners to be fully functional
        int width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Banner height in pixels
        int height = (int) this.activity.getResources().getDimension(R.dimen.max_banner_height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // Bottom gravity takes effect only if the content root lays out its children like a
        // FrameLayout, which these layout params assume.
        params.gravity = Gravity.BOTTOM;
        params.setLayoutDirection(Gravity.BOTTOM);
        adView.setLayoutParams(params);

        ViewGroup rootView = this.activity.findViewById(android.R.id.content);
        rootView.addView(adView);

        // The constructor adds a view to the hierarchy, so it has to run on the UI thread.
        load();
    }

    @Override
    public void load() {
        adView.loadAd();
        adStateListener.loadAd(getAdType(), adUnitId);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        super.onAdLoaded(ad);
        if (firstLoaded) {
            firstLoaded();
        }
    }

    /**
     * Runs once, on the first successful load. While visible is true, it calls show only if a show
     * was requested; once a hide has taken effect, it calls hide again so the view stays gone.
     */
    private void firstLoaded() {
        firstLoaded = false;
        if (visible) {
            if (clientIsShow) {
                show();
            }
        } else {
            hide();
        }
    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void show() {
        // The request is recorded at once. visible changes only when the posted runnable runs, so
        // a second call before then can post again, and each runnable applies only if its request
        // is still the latest.
        clientIsShow = true;
        if (!visible) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // For show() followed at once by hide(), this runnable finds clientIsShow
                    // false and leaves the view hidden.
                    if (!clientIsShow) return;
                    adView.setVisibility(View.VISIBLE);
                    adView.startAutoRefresh();
                    visible = true;
                }
            });
        }
    }

    public void hide() {
        clientIsShow = false;
        if (visible) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Mirrors the check in show: a show request that comes in before this runnable
                    // runs keeps the view visible.
                    if (clientIsShow) return;
                    adView.setVisibility(View.GONE);
                    adView.stopAutoRefresh();
                    visible = false;
                }
            });
        }
    }

    @Override
    public boolean isReady() {
        // Banners have no ready check, so true here says nothing about whether an ad has loaded.
        return true;
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        super.onAdHidden(ad);
        // Reported with isWatchCompleted true, but AdManager forwards no banner hide events.
        adStateListener.onAdHidden(getAdType(), ad.getAdUnitId(), true);
    }

    @Override
    public boolean isNeedRetry() {
        // Failed banner loads are not scheduled for retry by AdDecorator.
        return false;
    }

    @Override
    public String getAdType() {
        return adType;
    }
}
