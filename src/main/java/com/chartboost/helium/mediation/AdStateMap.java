/*
 * Concurrent map of placement states; setState changes only keys already present and ignores
 * unknown keys.
 */
package com.chartboost.helium.mediation;

import java.util.concurrent.ConcurrentHashMap;

public class AdStateMap {
    public final ConcurrentHashMap<CacheKey, AdState> states = new ConcurrentHashMap<>();

    public void setState(CacheKey cacheKey, int state) {
        AdState adState = this.states.get(cacheKey);
        if (adState != null) {
            adState.state = state;
            this.states.put(cacheKey, adState);
        }

    }
}
