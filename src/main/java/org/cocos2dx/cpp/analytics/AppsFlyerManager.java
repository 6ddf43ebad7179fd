/*
 * Singleton that forwards named events to AppsFlyer's trackEvent, using the static
 * AppActivity.appActivity as the context. It serves as the ITrackEventListener that AdManager
 * calls.
 */
package org.cocos2dx.cpp.analytics;

import com.appsflyer.AppsFlyerLib;

import java.util.Map;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.applovinmax.ITrackEventListener;
import org.cocos2dx.cpp.util.LogUtil;

public class AppsFlyerManager implements ITrackEventListener {

    public static AppsFlyerManager getInstance() {
        return InstanceHolder.instance;
    }

    private AppsFlyerManager() {

    }

    @Override
    public void logEvent(String eventName, Map<String, Object> values) {
        // values must not be null, because toString is called on it for the log line.
        LogUtil.log("logEvent eventName=" + eventName + " values=" + values.toString());
        AppsFlyerLib.getInstance().trackEvent(AppActivity.appActivity, eventName, values);

    }

    /**
     * The holder class is initialized on the first getInstance call, and the JVM makes that
     * creation happen only once.
     */
    private static class InstanceHolder {
        private static AppsFlyerManager instance = new AppsFlyerManager();
    }
}
