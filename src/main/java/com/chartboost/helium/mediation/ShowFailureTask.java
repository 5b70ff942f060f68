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
public class ShowFailureTask implements Runnable
{
    public final HeliumController controller;
    public final AdRequest request;

    public ShowFailureTask(HeliumController controller, AdRequest request)
    {
        this.controller = controller;
        this.request = request;
    }

    @Override
    public void run()
    {
        CacheKey cacheKey = new CacheKey(request.type, request.placement);
        AdState state = controller.pending.states.get(cacheKey);
        BidResponse response = state != null && state.state == 2 ? state.bidResponse : null;
        Bid bid = response != null ? response.nextBid() : null;
        Ad partner = bid != null ? controller.controller.partners.get(bid.partner) : null;
        if (partner == null) {
            HeliumController.didShow(request, new AdError("No ad loaded for " + cacheKey, 8));
            return;
        }
        bid.isShow = true;
        controller.pending.setState(cacheKey, 3);
        partner.show(bid);
    }
}
