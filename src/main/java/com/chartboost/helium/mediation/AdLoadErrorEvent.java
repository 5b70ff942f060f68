package com.chartboost.helium.mediation;

import com.chartboost.helium.ad.AdError;

/**
 * Posted for every non-show load result, successes included. error is null on success.
 */
public class AdLoadErrorEvent extends AdEvent
{
    public AdLoadErrorEvent(CacheKey placement, AdError error)
    {
        super(placement, error);
    }
}
