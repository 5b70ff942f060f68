// Stand-in for the ad SDK's rewarded video listener; not the real SDK.
package com.anythink.c.b;

import com.anythink.core.b.l;

public interface b {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(l adError);

    void onRewardedVideoAdPlayStart(com.anythink.core.b.a_2 entity);

    void onRewardedVideoAdPlayEnd(com.anythink.core.b.a_2 entity);

    void onRewardedVideoAdPlayFailed(l adError, com.anythink.core.b.a_2 entity);

    void onRewardedVideoAdClosed(com.anythink.core.b.a_2 entity);

    void onRewardedVideoAdPlayClicked(com.anythink.core.b.a_2 entity);

    void onReward(com.anythink.core.b.a_2 entity);
}
