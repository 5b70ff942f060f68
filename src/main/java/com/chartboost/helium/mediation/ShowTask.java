package com.chartboost.helium.mediation;

import com.chartboost.helium.ad.AdError;
import com.chartboost.helium.ad.AdRequest;
import com.chartboost.helium.bidding.Bid;
import com.chartboost.helium.bidding.BidResponse;
import com.chartboost.helium.partner.Ad;

/**
 * Shows a loaded placement through the partner of its loaded bid; the partner's result ends the
 * show in HeliumController. A placement with nothing loaded fails at once with code 8.
 */
public class ShowTask implements Runnable
{
    public final HeliumController cacheManager;
    public final AdRequest request;

    public ShowTask(HeliumController cacheManager, AdRequest request)
    {
        this.cacheManager = cacheManager;
        this.request = request;
    }

    @Override
    public void run()
    {
        CacheKey cacheKey = new CacheKey(request.type, request.placement);
        AdState state = cacheManager.pending.states.get(cacheKey);
        BidResponse response = state != null && state.state == 2 ? state.bidResponse : null;
        Bid bid = response != null ? response.nextBid() : null;
        Ad partner = bid != null ? cacheManager.controller.partners.get(bid.partner) : null;
        if (partner == null) {
            HeliumController.didShow(request, new AdError("No ad loaded for " + cacheKey, 8));
            return;
        }
        bid.isShow = true;
        cacheManager.pending.setState(cacheKey, 3);
        partner.show(bid);
    }
}
