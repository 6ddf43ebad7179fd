/*
 * One test drives the whole start. AFApplication from the manifest writes the settings,
 * AppActivity.onCreate starts the ads with the stored uid, and the launch's idle lets the stubs
 * answer. The asserts then read each result where it lands: SharedPreferences, the ShadowLog tags,
 * the view tree and AdManager.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.cpp.applovinmax.AdManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app on its host and prints what it logged (the README's start command); checks what
 * start-up stored and that the ads came up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStarts() throws Exception {
        AppActivity activity = AppRun.launch();
        // Printed before any assert, so the log is seen even when a check fails.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }

        assertTrue(RuntimeEnvironment.getApplication() instanceof AFApplication);
        SharedPreferences settings = activity.getSharedPreferences("appSetting", Context.MODE_PRIVATE);
        // The login record is five comma-separated numbers, as StartupDataTest reads them.
        assertEquals(5, settings.getString("login", "").split(",").length);
        assertEquals("SUnit", settings.getString("channel", ""));
        int uid = settings.getInt("uid", 0);
        // 0 is getInt's default here, so a non-zero uid shows that one was stored.
        assertNotEquals(0, uid);
        assertTrue(AppRun.logs("AppsFlyer").contains("trackEvent AppStart {}"));

        assertSame(activity, AppActivity.appActivity);
        // Links the stored uid to the identifier that AppActivity passed to AppLovin.
        assertTrue(AppRun.logs("AppLovinSdk").contains("user identifier " + uid));
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(AppActivity.maxAdListener.getBannerState());
        assertTrue(AdManager.getInstance().isInterstitialAdReady());
        assertTrue(AdManager.getInstance().isRewardedAdReady());
    }
}
