/*
 * Robolectric tests of the ad flow from end to end. Each test starts the app through AppRun,
 * drives it through AppActivity's static entry points or AdManager, runs the main looper so the
 * stubbed SDK answers, and reads back what was logged under the Game, AppsFlyer, AppLovinSdk and
 * MAX tags. Two tests build decorators directly with a proxy IAdStateListener that writes every
 * callback into adEvents, so callback order and retry timing are checked without the game. Before
 * an action the size of the Game log is taken, so only that action's effects are compared.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.money.cutpic.scissor.R;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.cpp.analytics.AppsFlyerManager;
import org.cocos2dx.cpp.applovinmax.AdManager;
import org.cocos2dx.cpp.applovinmax.BannerAdDecorator;
import org.cocos2dx.cpp.applovinmax.IAdStateListener;
import org.cocos2dx.cpp.applovinmax.InterstitialAdDecorator;
import org.cocos2dx.cpp.applovinmax.RewardedAdDecorator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ads as the game sees them: AppActivity's and AdManager's entry points in, what the game
 * (NativeGame) and AppsFlyer were told out.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannerSitsAtTheBottomAndFollowsShowAndHide() throws Exception {
        // Only created, so AppLovin's initialization, which the stub posts to the main looper, has
        // not run when hideBannerAd is called.
        AppActivity activity = AppRun.create();
        // Asked before the SDK is ready, applied once it is.
        AdManager.getInstance().hideBannerAd();
        AppRun.idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is taken to be the last child added to the content view.
        View banner = content.getChildAt(content.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals((int) activity.getResources().getDimension(R.dimen.max_banner_height), params.height);
        assertEquals(View.GONE, banner.getVisibility());
        // getBannerState stays true while the banner is hidden, so this checks it apart from
        // visibility.
        assertTrue(AppActivity.maxAdListener.getBannerState());

        AdManager.getInstance().showBannerAd();
        AppRun.idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        AdManager.getInstance().hideBannerAd();
        AppRun.idle();
        assertEquals(View.GONE, banner.getVisibility());
        // The early hide stops auto-refresh once the SDK is ready, the show starts it and the hide
        // stops it again, in that order.
        assertEquals(Arrays.asList("YOUR_MAX_BANNER_AD_UNIT_ID auto-refresh stopped",
                "YOUR_MAX_BANNER_AD_UNIT_ID auto-refresh started",
                "YOUR_MAX_BANNER_AD_UNIT_ID auto-refresh stopped"), autoRefresh());

        // The game thread shows and hides again before the UI thread applies either: the later
        // request wins.
        Thread game = new Thread(() -> {
            AdManager.getInstance().showBannerAd();
            AdManager.getInstance().hideBannerAd();
        });
        game.start();
        // join makes both calls finish before the idle runs what they posted.
        game.join();
        AppRun.idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialIsShownWithItsPlacement() throws Exception {
        // launch runs the main looper, so the SDK and the first interstitial load have already
        // answered.
        AppRun.launch();
        assertTrue(AdManager.getInstance().isInterstitialAdReady());

        // The size of the Game log before the show, so game(told) returns only what this show
        // added.
        int told = AppRun.logs("Game").size();
        AppActivity.showInterstitialAd("level_end");
        // Readiness drops as soon as the show is asked, before the stub's callbacks run.
        assertFalse(AdManager.getInstance().isInterstitialAdReady());
        AppRun.idle();
        // The stub plays the whole show in one posted task, displayed and then hidden, so one idle
        // brings both.
        assertEquals(Arrays.asList("intertitialShowed level_end", "intertitialHiden level_end"), game(told));
        List<String> events = AppRun.logs("AppsFlyer");
        // Both AppsFlyer events carry the placement that showInterstitialAd stored.
        assertTrue(events.contains("trackEvent ad_inter {inter_palcement=level_end}"));
        assertTrue(events.contains("trackEvent ad_init {inter_palcement=level_end}"));
        // Ready again because the hide led to a reload, which the stub answered within the same
        // idle.
        assertTrue(AdManager.getInstance().isInterstitialAdReady());
    }

    @Test
    public void rewardedAdGivesTheReward() throws Exception {
        AppRun.create();
        // Before the SDK is ready nothing is shown or logged.
        assertFalse(AppActivity.showRewardedAd("early"));
        AppRun.idle();
        // game(0) is the whole Game log. videoLoaded reaches the game once the first rewarded load
        // succeeds during this idle.
        assertTrue(game(0).contains("videoLoaded true"));
        assertTrue(AdManager.getInstance().isRewardedAdReady());

        int told = AppRun.logs("Game").size();
        assertTrue(AppActivity.showRewardedAd("revive"));
        AppRun.idle();
        // Shown, rewarded, then hidden and loaded again, which is why videoLoaded comes last.
        assertEquals(Arrays.asList("rewardShowed revive", "getRewarded true", "videoLoaded true"), game(told));
        List<String> events = AppRun.logs("AppsFlyer");
        assertFalse(events.toString().contains("early"));
        assertTrue(events.contains("trackEvent ad_video {video_palcement=revive}"));
        assertTrue(events.contains("trackEvent ad_total {video_palcement=revive}"));
        assertTrue(AdManager.getInstance().isRewardedAdReady());
    }

    @Test
    public void failedLoadsAreReportedTrackedAndRetried() throws Exception {
        AppActivity activity = AppRun.launch();
        // Initialised again with empty unit ids, for which the stub's loads always fail with code
        // -1.
        AdManager.getInstance().init("", true, "", "", activity, false, AppActivity.maxAdListener,
                AppsFlyerManager.getInstance());
        AppRun.idle();
        List<String> states = AppRun.logs("MAX");
        assertTrue(states.contains("onInterstitialAdLoadState: false"));
        assertTrue(states.contains("onRewardedAdLoadState: false"));
        assertFalse(AdManager.getInstance().isInterstitialAdReady());
        // Each of the two fails, and is retried at once, and fails again.
        assertEquals(4, Collections.frequency(AppRun.logs("AppsFlyer"),
                "trackEvent adLoadFailed {errorCode=-1, adUnitId=}"));
    }

    @Test
    public void failedLoadsRetryAfter0246SecondsThenAgainAndASuccessResetsThat() throws Exception {
        AppActivity activity = AppRun.launch();
        // Built directly with the recording listener, so its callbacks go to adEvents and not to
        // the game.
        InterstitialAdDecorator interstitial = new InterstitialAdDecorator("", activity, recorder);
        AppRun.idle();
        // The first load fails, and its retry after 0 seconds fails within the same idle, which
        // makes two failures.
        assertEquals(2, count("onAdLoadFailed"));
        // The delays run 0, 2, 4, 6 seconds. Failure 3 comes 2 s after failure 2, and failure 4
        // comes 4 s after that.
        assertFailuresAfter(2, 3);
        assertFailuresAfter(4, 4);
        // After 6 seconds the delays start again from 0.
        assertFailuresAfter(6, 6);
        // A success resets them, so the next failure is retried at once, not after 4 seconds.
        interstitial.onAdLoaded(() -> "");
        // The retry that was already waiting 2 s fails (7). With the delays reset by the success,
        // it is retried at once and fails again (8).
        assertFailuresAfter(2, 8);

        // A display failure reloads.
        adEvents.clear();
        // No idle runs here, so the report with code 5 and the reload are both passed to the
        // listener inside onAdDisplayFailed.
        interstitial.onAdDisplayFailed(() -> "", 5);
        assertEquals(Arrays.asList("onAdDisplayFailed[InterstitialAd, , 5]", "loadAd[InterstitialAd, ]"), adEvents);

        // A banner's failed load is not retried.
        adEvents.clear();
        new BannerAdDecorator("", activity, recorder);
        // 30 s is past every retry delay, so a banner that retried would have failed again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, count("onAdLoadFailed[BannerAd"));
    }

    @Test
    public void rewardOnlyWhenEarnedDuringThisShowing() throws Exception {
        AppActivity activity = AppRun.launch();
        // A non-empty unit id, so the stub's load succeeds and its show plays through to the
        // reward.
        RewardedAdDecorator rewarded = new RewardedAdDecorator("unit", activity, recorder);
        AppRun.idle();
        rewarded.show();
        AppRun.idle();
        // true because the stub rewards the user during the show.
        assertTrue(adEvents.contains("onAdHidden[RewardedAd, unit, true]"));
        // Shown again and closed before the reward.
        adEvents.clear();
        // Called directly: a new display with no onUserRewarded after it, so the earlier reward no
        // longer counts.
        rewarded.onAdDisplayed(() -> "unit");
        rewarded.onAdHidden(() -> "unit");
        assertTrue(adEvents.contains("onAdHidden[RewardedAd, unit, false]"));

        // Without the reward the game gets none, but ad_total is logged all the same.
        AppActivity.rewardADType = "chest";
        // Calls the game's listener as an unrewarded close would, with the placement set by hand.
        AppActivity.maxAdListener.onRewardedAdHidden(false);
        assertFalse(AppRun.logs("Game").contains("getRewarded false"));
        assertFalse(AppRun.logs("Game").contains("getRewarded true"));
        assertTrue(AppRun.logs("AppsFlyer").contains("trackEvent ad_total {video_palcement=chest}"));
    }

    /**
     * Filled by the recorder; tests clear it to look at one step alone.
     */
    private final List<String> adEvents = new ArrayList<>();
    /** Records what a decorator reports, as method[arguments]. */
    private final IAdStateListener recorder = (IAdStateListener) Proxy.newProxyInstance(
            IAdStateListener.class.getClassLoader(), new Class<?>[]{IAdStateListener.class},
            (proxy, method, args) -> {
                // Arrays.asList gives the bracketed form, e.g. onAdDisplayFailed[InterstitialAd, ,
                // 5] for an empty unit id and code 5.
                adEvents.add(method.getName() + Arrays.asList(args));
                return null;
            });

    /** No new failure just before the delay is over, and the expected count once it is. */
    private void assertFailuresAfter(int seconds, int expected) {
        int before = count("onAdLoadFailed");
        // Stops 1 ms short of the delay, so a retry that came early would show. idleFor moves the
        // fake clock on from where it is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L - 1));
        assertEquals(before, count("onAdLoadFailed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(expected, count("onAdLoadFailed"));
    }

    private int count(String prefix) {
        int count = 0;
        for (String event : adEvents) {
            // A prefix match, so onAdLoadFailed counts the failures of every ad type that the
            // recorder saw.
            if (event.startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }

    private static List<String> autoRefresh() {
        List<String> logs = AppRun.logs("AppLovinSdk");
        // AppRun.logs returns a new list, so removing from it leaves ShadowLog as it is.
        logs.removeIf(message -> !message.contains("auto-refresh"));
        return logs;
    }

    /** What the game was told, from its event number {@code from} on. */
    private static List<String> game(int from) {
        List<String> logs = AppRun.logs("Game");
        // from must not exceed the current size of the log.
        return logs.subList(from, logs.size());
    }
}
