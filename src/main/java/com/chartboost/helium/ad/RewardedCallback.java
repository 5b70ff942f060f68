/*
 * Receives cache and show outcomes for rewarded ads; failures carry an AdError.
 */
package com.chartboost.helium.ad;

public interface RewardedCallback {

    void didCache(String placement, AdError error);

    void didShow(String placement, AdError error);

}
