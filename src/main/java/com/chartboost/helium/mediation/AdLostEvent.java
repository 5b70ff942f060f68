/*
 * Posted when a partner reports a cached ad for a placement lost.
 */
package com.chartboost.helium.mediation;

import com.chartboost.helium.ad.AdError;

public class AdLostEvent extends AdEvent
{
    public AdLostEvent(CacheKey placement, AdError error)
    {
        super(placement, error);
    }
}
