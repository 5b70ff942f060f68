/*
 * Per-placement cache state: the request, a key built from it, the latest bid response, and a
 * numeric state that starts at 0.
 */
package com.chartboost.helium.mediation;

import com.chartboost.helium.ad.AdRequest;
import com.chartboost.helium.bidding.BidResponse;

public class AdState {
    public BidResponse bidResponse;
    public final CacheKey cacheKey;
    public final AdRequest request;

    public int state;

    public AdState(AdRequest request) {
        this.cacheKey = new CacheKey(request.type, request.placement);
        this.request = request;
        this.state = 0;
    }
}
