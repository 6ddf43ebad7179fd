/*
 * Stand-in for the configuration that the AppLovin SDK (an ad service, not rebuilt here) reports
 * at initialization. Nothing of it is read.
 */
package com.applovin.sdk;

/**
 * Empty here; the real one reports the user's country code, among other things.
 */
public class AppLovinSdkConfiguration {
}
