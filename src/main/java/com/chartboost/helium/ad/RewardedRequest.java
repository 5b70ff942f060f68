/*
 * Rewarded request: fixes type 1 and holds the callback used for cache and show results.
 */
package com.chartboost.helium.ad;

public class RewardedRequest extends AdRequest {
    public RewardedRequest(String placement, RewardedCallback callback) {
        super(placement, 1);
        this.callback = callback;
    }

    public final RewardedCallback callback;

}
