package com.chartboost.helium.partner;

import com.chartboost.helium.ad.AdError;
import com.chartboost.helium.bidding.Bid;
import com.chartboost.helium.mediation.CacheKey;

import java.util.Map;
import java.util.Set;

/**
 * A partner adapter. Adapters are found with java.util.ServiceLoader, and each one whose name the
 * config lists is set up with that partner's settings and kept in AdController.partners.
 */
public abstract class Ad {
    public final String name;
    // the CacheKey types the partner can load: 0 = interstitial, 1 = rewarded
    public final Set<Integer> supportedTypes;

    protected Ad(String name, Set<Integer> supportedTypes) {
        this.name = name;
        this.supportedTypes = supportedTypes;
    }

    /**
     * consent is the stored value: 1 or 0, -1 when never set.
     */
    public abstract void setUp(Map<String, String> settings, PartnerListener listener, Integer consent);

    public abstract boolean isReady();

    public abstract boolean isCached(Bid bid);

    /**
     * Reports through the listener's onBidResult.
     */
    public abstract void load(Bid bid);

    /**
     * Shows a loaded bid and reports through the listener's onBidResult.
     */
    public abstract void show(Bid bid);

    public abstract String getInfo(String info);

    public abstract void setUserConsent(Integer consent);

    public interface PartnerListener {
        void onBidResult(Bid bid, AdError error);

        void onAdLost(CacheKey cacheKey, AdError error);
    }
}
