/*
 * Base of the bus events that pair a placement key with an AdError.
 */
package com.chartboost.helium.mediation;

import com.chartboost.helium.ad.AdError;

public abstract class AdEvent
{
    public final CacheKey placement;
    public final AdError error;

    public AdEvent(CacheKey placement, AdError error)
    {
        this.placement = placement;
        this.error = error;
    }
}
