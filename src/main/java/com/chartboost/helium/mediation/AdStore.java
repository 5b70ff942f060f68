/*
 * Keeps the latest bid response per placement and starts the load of its first bid. Work arrives
 * only through the event bus: each AdResponseEvent is stored, then either ends at once as an
 * AdLoadResultEvent or goes to the AdController. The controller's listener later posts the load
 * outcome.
 */
package com.chartboost.helium.mediation;

import com.chartboost.helium.ad.AdError;
import com.chartboost.helium.bidding.Bid;
import com.chartboost.helium.bidding.BidResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

public class AdStore
{
    public final AdController controller;
    public final HashMap<CacheKey, BidResponse> ads;

    public AdStore(AdController controller, RequestExecutor requestExecutor)
    {
        this.controller = controller;
        ads = new HashMap<>();

        // Without registering, onAdResponse would never receive AdResponseEvent; it stays
        // registered until finalization.
        EventBus.getDefault().register(this);
    }

    /**
     * Keeps the response under its placement and loads its first bid. An error or no bid ends the
     * load as an AdLoadResultEvent.
     */
    @Subscribe
    public void onAdResponse(AdResponseEvent event)
    {
        // Stored even when the event carries an error, replacing any earlier response for the same
        // placement.
        ads.put(event.placement, event.ad);
        Bid bid = event.ad.nextBid();
        if (event.error != null) {
            EventBus.getDefault().post(new AdLoadResultEvent(event.placement, event.error));
        } else if (bid == null) {
            EventBus.getDefault().post(new AdLoadResultEvent(event.placement, new AdError("No bid for " + event.placement, 6)));
        } else {
            controller.loadAd(bid);
        }
    }

    @Override
    public void finalize() throws Throwable
    {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }
}
