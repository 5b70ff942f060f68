/*
 * Interstitial request: fixes type 0 and holds the callback that the SDK casts to when it reports
 * results.
 */
package com.chartboost.helium.ad;

public class InterstitialRequest extends AdRequest {
    public InterstitialRequest(String placement, InterstitialCallback callback) {
        super(placement, 0);
        this.callback = callback;
    }

    public final InterstitialCallback callback;
}
