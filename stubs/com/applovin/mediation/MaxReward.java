/*
 * Stand-in for AppLovin MAX's reward (an ad service, not rebuilt here). Nothing of it is read.
 */
package com.applovin.mediation;

/**
 * Empty here; MAX's reward has a label and an amount.
 */
public interface MaxReward {
}
