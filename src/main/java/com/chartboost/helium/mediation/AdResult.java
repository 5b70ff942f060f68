/*
 * Pairs a Bid with an AdError in final fields to describe one load outcome.
 */
package com.chartboost.helium.mediation;

import com.chartboost.helium.ad.AdError;
import com.chartboost.helium.bidding.Bid;

public class AdResult {
    public AdResult(Bid bid, AdError error) {
        this.bid = bid;
        this.error = error;
    }

    public final Bid bid;
    public final AdError error;
}
