/*
 * Robolectric tests of AFApplication's start-up, run against the app that Robolectric creates from
 * the manifest. Each test reads or seeds the appSetting preferences, calls app.onCreate again
 * where a relaunch is needed, and checks the result in the preferences, in FirebaseManager's
 * statics or in the Game and AppsFlyer logs. The login record is five longs: the first day's
 * midnight, the first login time, the last login time, the login-day count and a day bit mask
 * whose bit 29 marks day 0.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

import com.appsflyer.AppsFlyerLib;

import org.cocos2dx.cpp.analytics.AppsFlyerManager;
import org.cocos2dx.cpp.analytics.FirebaseManager;
import org.cocos2dx.cpp.util.AppUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What start-up stores and tells: the login-day record, the settings, attribution, events and the
 * app version. A relaunch is AFApplication.onCreate run again over the stored settings.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupDataTest {

    private final AFApplication app = (AFApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = app.getSharedPreferences("appSetting", Context.MODE_PRIVATE);

    @Test
    public void firstLaunchStartsTheLoginRecord() {
        // Robolectric gives each test a new app, so this is the record of a first launch.
        long[] login = login();
        assertEquals(midnightDaysAgo(0), login[0]);
        assertEquals(login[1], login[2]);
        // Under a minute old, since the first and last login times are both the launch time.
        assertTrue(System.currentTimeMillis() - login[1] < 60000);
        assertEquals(1, login[3]);
        assertEquals(1 << 29, login[4]);
    }

    @Test
    public void relaunchCountsNewLoginDaysOnly() {
        long now = System.currentTimeMillis();
        // On the same day nothing changes but the record is kept.
        relaunchAfter(0, now - 1, 3, 1 << 29);
        assertEquals(3, login()[3]);
        assertEquals(1 << 29, login()[4]);

        // Day N after the first sets bit 29 - N, up to day 29; from day 30 on, no bit.
        long[][] cases = {{1, 1 << 28}, {29, 1}, {30, 0}};
        for (long[] c : cases) {
            int days = (int) c[0];
            // The record starts days midnights ago and its last login is one second after that
            // midnight, so today's launch is a new login day.
            relaunchAfter(days, midnightDaysAgo(days) + 1000, 4, 1 << 29);
            long[] login = login();
            // The count goes from 4 to 5 in every case, even on day 30, when the mask is
            // unchanged.
            assertEquals(5, login[3]);
            assertEquals("day " + days, (1 << 29) | c[1], login[4]);
            // The last login time moves to this launch.
            assertTrue(login[2] >= now);
        }
    }

    @Test
    public void uidIsDrawnOnceAndChannelDefaultsToSUnit() {
        int uid = settings.getInt("uid", 0);
        // Start-up has already drawn it, and the relaunch below must keep it.
        assertTrue(uid != 0);
        // An empty channel counts as unset and is replaced by SUnit.
        settings.edit().putString("channel", "").commit();
        app.onCreate();
        assertEquals(uid, FirebaseManager.uid);
        assertEquals("SUnit", settings.getString("channel", null));

        settings.edit().putString("channel", "Store").commit();
        app.onCreate();
        // A non-empty channel is kept and not replaced by the default.
        assertEquals("Store", settings.getString("channel", null));
    }

    @Test
    public void settingsAreStoredForTheGame() {
        // Uses the instance that start-up left.
        FirebaseManager manager = FirebaseManager.instance;
        manager.setString("skin", "gold");
        manager.setInt("coins", 12);
        // Read straight from the preferences, so the committed write is there at once.
        manager.setIntCommit("level", 7);
        assertEquals("gold", manager.getString("skin", ""));
        assertEquals(12, manager.getInt("coins", 0));
        assertEquals(7, settings.getInt("level", 0));
        // A missing key gives the default that was passed in.
        assertEquals("none", manager.getString("missing", "none"));
    }

    @Test
    public void onlyAnExactOrganicStatusTellsTheGame1() {
        // Runs start-up's posted conversion answer, which the stub gives as Organic, so the first
        // Game message is afSource 1.
        AppRun.idle();
        assertEquals("afSource 1", AppRun.logs("Game").get(0));
        try {
            // Non-organic, a different case and no af_status at all each give 0, because the match
            // is exact.
            for (String status : new String[]{"Non-organic", "organic", null}) {
                Map<String, String> data = status == null ? Collections.emptyMap()
                        : Collections.singletonMap("af_status", status);
                AppsFlyerLib.getInstance().setConversionData(data);
                // Each startTracking posts one more answer, which reaches the game after the idle.
                AppsFlyerLib.getInstance().startTracking(app);
                AppRun.idle();
                assertEquals(status, "afSource 0", AppRun.logs("Game").get(AppRun.logs("Game").size() - 1));
            }
        } finally {
            // The stub's instance is static, so the default Organic answer is put back for later
            // tests.
            AppsFlyerLib.getInstance().setConversionData(null);
        }
    }

    @Test
    public void eventsReachAppsFlyerWithTheirValues() {
        assertTrue(AppRun.logs("AppsFlyer").contains("trackEvent AppStart {}"));
        // Values are logged through Map.toString, hence {level=3}.
        AppsFlyerManager.getInstance().logEvent("level_up", Collections.singletonMap("level", 3));
        assertTrue(AppRun.logs("AppsFlyer").contains("trackEvent level_up {level=3}"));
    }

    @Test
    public void appVersionComesFromTheManifest() {
        // Read from the package info that Robolectric builds from the manifest.
        assertEquals(1, AppUtils.getAppVersionCode(app));
        assertEquals("1.0", AppUtils.getAppVersionName(app));
    }

    private void relaunchAfter(int days, long lastLogin, int count, int mask) {
        long first = midnightDaysAgo(days);
        // Stores the first day's midnight, a first login one second later, then the given last
        // login, count and mask.
        settings.edit().putString("login", first + "," + (first + 1000) + "," + lastLogin + "," + count + "," + mask).commit();
        app.onCreate();
    }

    private long[] login() {
        String[] parts = settings.getString("login", "").split(",");
        long[] login = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            login[i] = Long.parseLong(parts[i]);
        }
        return login;
    }

    private static long midnightDaysAgo(int days) {
        Date now = new Date();
        // These deprecated Date fields give local midnight, and a day of month below 1 rolls back
        // into earlier months.
        return new Date(now.getYear(), now.getMonth(), now.getDate() - days).getTime();
    }
}
