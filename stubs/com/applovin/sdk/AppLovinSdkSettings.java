/*
 * Stand-in for the AppLovin SDK's settings (an ad service, not rebuilt here): only verbose logging.
 */
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean verboseLogging;

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    /**
     * Here this gates every AppLovinSdk.log message.
     */
    public boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }
}
