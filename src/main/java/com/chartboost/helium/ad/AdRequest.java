/*
 * Base for ad requests. It holds a placement and a type code and forwards cache, show and canShow
 * to the static SDK entry points, which branch on that type.
 */
package com.chartboost.helium.ad;

import com.chartboost.helium.HeliumSdk;

public abstract class AdRequest {
    public AdRequest(String placement, int type) {
        this.placement = placement;
        this.type = type;
    }

    public final String placement;
    // 0 = interstitial, 1 = rewarded
    public final int type;

    public void cache() {
        HeliumSdk.cacheRequest(this);
    }

    public void show() {
        HeliumSdk.showRequest(this);
    }

    public Boolean canShow() {
        return HeliumSdk.canShow(this);
    }
}
