// Stand-in for the ad SDK's interstitial ad; not the real SDK.
package com.anythink.b.b;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.b.l;

public class a_2 {
    private static final String FORMAT = "Interstitial";
    private static final int NETWORK_FIRM_ID = 0; // the stand-in's own network
    private static final String AD_SOURCE_ID = "standin";
    private static final double ECPM = 10.0; // USD per 1000 impressions

    private final String placementId;
    private b listener;
    private boolean ready;

    public a_2(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(b listener) {
        this.listener = listener;
    }

    /**
     * Loading finishes at once on the caller's thread with no network request, and
     * onInterstitialAdLoadFail and onInterstitialAdClicked are never called.
     */
    public void a() {
        ready = true;
        if (listener != null) {
            listener.onInterstitialAdLoaded();
        }
    }

    public boolean b() {
        return ready;
    }

    public void a(Activity activity) {
        if (!ready) {
            if (listener != null) {
                listener.onInterstitialAdVideoError(new l("1", "ad not ready"));
            }
            return;
        }
        ready = false;
        com.anythink.core.b.a_2 info = new com.anythink.core.b.a_2(NETWORK_FIRM_ID, AD_SOURCE_ID, ECPM / 1000, placementId, FORMAT);
        if (listener != null) {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
            listener.onInterstitialAdVideoEnd(info);
            listener.onInterstitialAdClose(info);
        }
    }
}
