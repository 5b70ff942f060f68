package com.chartboost.helium.mediation;

import com.chartboost.helium.bidding.Bid;

/**
 * A bid restored from the cache. isLoaded starts false.
 */
public class CachedBid extends Bid {
    public Boolean isLoaded = false;

    public CachedBid(CacheKey cacheKey, String partner, String status, String data, int timeout, int winBid) {
        super(cacheKey, partner, status, data, true, true);
    }
}
