/*
 * Posted when a placement's load ends; a null error means success.
 */
package com.chartboost.helium.mediation;

import com.chartboost.helium.ad.AdError;

public class AdLoadResultEvent extends AdEvent
{
    public AdLoadResultEvent(CacheKey placement, AdError error)
    {
        super(placement, error);
    }
}
