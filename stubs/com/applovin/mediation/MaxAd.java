/*
 * Stand-in for AppLovin MAX's ad (an ad service, not rebuilt here): the unit it was loaded for.
 */
package com.applovin.mediation;

public interface MaxAd {
    /**
     * MAX's ad also reports its format and network.
     */
    String getAdUnitId();
}
