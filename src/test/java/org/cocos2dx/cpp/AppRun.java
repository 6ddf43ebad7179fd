/*
 * Test helper shared by the Robolectric tests. It replaces AdManager's static instance by
 * reflection, then builds AppActivity either fully with the main looper drained (launch) or only
 * created, with posted work left waiting (create). It also reads ShadowLog messages by tag.
 * newAdManager must come before the activity is built, since onCreate uses
 * AdManager.getInstance().
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.applovinmax.AdManager;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as its host does: Robolectric has created AFApplication from the manifest, and
 * this launches AppActivity and runs the main looper, so the stand-ins answer.
 */
final class AppRun {

    private AppRun() {
    }

    static AppActivity launch() throws Exception {
        newAdManager();
        // setup takes the activity through create, start and resume. The idle then answers what
        // those steps posted, such as the SDK start and the first loads.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Creates AppActivity and runs nothing that it posted, so the ad SDK is not ready yet. */
    static AppActivity create() throws Exception {
        newAdManager();
        return Robolectric.buildActivity(AppActivity.class).create().get();
    }

    /**
     * Robolectric keeps static state from one test to the next, so the process-wide AdManager is
     * replaced by a new one, as a new process would have.
     */
    private static void newAdManager() throws Exception {
        Field field = AdManager.class.getDeclaredField("adManager");
        field.setAccessible(true);
        // The private static field must be named adManager, or getDeclaredField throws.
        field.set(null, new AdManager());
    }

    static void idle() {
        // Runs only tasks already due. Delayed posts such as load retries wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What was logged under a tag, in order. */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
