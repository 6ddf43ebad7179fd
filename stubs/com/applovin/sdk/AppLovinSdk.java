/*
 * Stand-in for the AppLovin SDK (MAX ads), an ad service that is not rebuilt here. It keeps its
 * settings and mediation provider as set, and initializeSdk answers onSdkInitialized on the main
 * thread. With verbose logging on, it logs what it is told (the user identifier, too) and what its
 * ads do (tag "AppLovinSdk").
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {
    private static final String TAG = "AppLovinSdk";
    private static final AppLovinSdk instance = new AppLovinSdk();

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private String mediationProvider;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        // Nothing is fetched here: the listener gets an empty configuration on the next main-loop
        // turn.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                log("initialized, mediation provider " + instance.mediationProvider);
                listener.onSdkInitialized(new AppLovinSdkConfiguration());
            }
        });
    }

    /**
     * Logs a message of the SDK's, when verbose logging is on.
     */
    public static void log(String message) {
        if (instance.settings.isVerboseLoggingEnabled()) {
            Log.i(TAG, message);
        }
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void setUserIdentifier(String userIdentifier) {
        // Only logged here, while the real SDK keeps the identifier.
        log("user identifier " + userIdentifier);
    }
}
