/*
 * Value key for a placement. equals needs the exact class, the same type and an equal placement,
 * and hashCode agrees with equals. toString labels types 0 and 1 and returns an empty string for
 * any other type.
 */
package com.chartboost.helium.mediation;

public class CacheKey {
    public CacheKey(int type, String placement) {
        this.placement = placement;
        this.type = type;
    }

    public final String placement;
    public final int type;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (CacheKey.class != o.getClass()) {
            return false;
        } else {
            CacheKey cacheKey = (CacheKey)o;
            return cacheKey.type != this.type ? false : cacheKey.placement.equals(this.placement);
        }
    }

    @Override
    public int hashCode() {
        // For example, type 1 with placement "main" hashes the string "1:main", so keys that are
        // equal hash alike.
        String key = String.valueOf(this.type) + ":" + this.placement;
        return key.hashCode();
    }

    @Override
    public String toString() {
        switch(this.type) {
            case 0:
                return this.placement + " (Interstitial)";
            case 1:
                return this.placement + " (Rewarded)";
            default:
                return "";
        }
    }
}
