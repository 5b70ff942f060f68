/*
 * Wraps a placement's parsed bid response; ResponseHandler posts one for successful and failed
 * requests alike.
 */
package com.chartboost.helium.mediation;

import com.chartboost.helium.bidding.BidResponse;
import com.chartboost.helium.ad.AdError;

public class AdResponseEvent extends AdEvent
{
    public final BidResponse ad;

    public AdResponseEvent(CacheKey placement, BidResponse ad, AdError error)
    {
        super(placement, error);
        this.ad = ad;
    }
}
