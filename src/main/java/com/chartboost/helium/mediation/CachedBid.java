/*
 * A Bid for a cached line item, built with both Bid flags set to true; isLoaded starts false.
 */
package com.chartboost.helium.mediation;

import com.chartboost.helium.bidding.Bid;

public class CachedBid extends Bid {
    public Boolean isLoaded = false;

    public CachedBid(CacheKey cacheKey, String partner, String partnerPlacement, String lineItemId, int batchPriority, int lineItemPriority) {
        super(cacheKey, partner, partnerPlacement, lineItemId, true, true);
    }
}
