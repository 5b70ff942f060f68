// Stand-in for the ad SDK's interstitial listener; not the real SDK.
package com.anythink.b.b;

import com.anythink.core.b.l;

public interface b {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(l adError);

    void onInterstitialAdClicked(com.anythink.core.b.a_2 entity);

    void onInterstitialAdShow(com.anythink.core.b.a_2 entity);

    void onInterstitialAdClose(com.anythink.core.b.a_2 entity);

    void onInterstitialAdVideoStart(com.anythink.core.b.a_2 entity);

    void onInterstitialAdVideoEnd(com.anythink.core.b.a_2 entity);

    void onInterstitialAdVideoError(l adError);
}
