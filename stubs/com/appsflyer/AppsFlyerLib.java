/*
 * Stand-in for the AppsFlyer SDK (install attribution and event logging): the SDK is not served
 * here and its attribution server can't be reached. It keeps the dev key and the conversion
 * listener and logs each tracked event with its values (tag "AppsFlyer"). After startTracking it
 * answers the listener, on the main thread, with an unattributed install's conversion data
 * (af_status "Organic"), unless a test's own call to setConversionData has set other data.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private Map<String, String> conversionData;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
        this.conversionListener = conversionListener;
        Log.i(TAG, "init devKey=" + devKey);
        return this;
    }

    /**
     * No request is sent here. The listener gets the stored data, or Organic, on the next
     * main-loop turn, while the real SDK gets attribution from AppsFlyer's servers.
     */
    public void startTracking(Application application) {
        Log.i(TAG, "startTracking devKey=" + devKey);
        final Map<String, String> data = conversionData != null ? conversionData
                : Collections.singletonMap("af_status", "Organic");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                conversionListener.onInstallConversionDataLoaded(data);
            }
        });
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        // Only logged here; the real SDK sends the event to AppsFlyer.
        Log.i(TAG, "trackEvent " + eventName + " " + eventValues);
    }

    /**
     * For tests only: the conversion data that startTracking answers from now on, or null for an
     * unattributed install's.
     */
    public void setConversionData(Map<String, String> conversionData) {
        this.conversionData = conversionData;
    }
}
