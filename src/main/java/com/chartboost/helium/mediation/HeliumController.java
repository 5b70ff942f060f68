package com.chartboost.helium.mediation;

import com.chartboost.helium.ad.AdError;
import com.chartboost.helium.ad.AdRequest;
import com.chartboost.helium.ad.InterstitialRequest;
import com.chartboost.helium.ad.RewardedRequest;
import com.chartboost.helium.bidding.Bid;
import com.chartboost.helium.bidding.BidResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Holds the load state of every placement and answers the cache and show callbacks. States: 0 idle,
 * 1 loading, 2 loaded, 3 showing.
 */
public class HeliumController
{
    public final Executor executor;
    public final AdStateMap pending;
    public final AdStore store;
    public final AdController controller;
    public final SdkComponents components;
    public final RequestExecutor requestExecutor;
    public final Mediator mediator;

    /**
     * Told when a placement's batch of line items is sent, and then runs the placement's auction.
     */
    public interface BatchListener extends Mediator.Listener
    {
        default void onBatchFinished(CacheKey placement)
        {
            onReady(placement);
        }
    }

    public HeliumController(AdStore store, AdController controller, SdkComponents components, RequestExecutor requestExecutor, Mediator mediator)
    {
        this.store = store;
        this.controller = controller;
        this.components = components;
        this.requestExecutor = requestExecutor;
        this.mediator = mediator;
        this.executor = Executors.newSingleThreadExecutor();
        this.pending = new AdStateMap();

        EventBus.getDefault().register(this);
    }

    public boolean canShow(AdRequest request)
    {
        AdState state = pending.states.get(new CacheKey(request.type, request.placement));
        return state != null && state.state == 2;
    }

    /**
     * A load of a loading placement ended. On success the placement is loaded; on failure the
     * stored response's next bid is loaded, and with none left the placement fails.
     */
    @Subscribe
    public void onAdLoadResult(AdLoadResultEvent event)
    {
        AdState state = pending.states.get(event.placement);
        if (state == null || state.state != 1) {
            return;
        }
        BidResponse response = store.ads.get(event.placement);
        if (event.error == null) {
            state.bidResponse = response;
            pending.setState(event.placement, 2);
            didCache(state.request, null);
            return;
        }
        Bid next = null;
        if (response != null) {
            response.nextIndex.incrementAndGet();
            next = response.nextBid();
        }
        if (next != null) {
            controller.loadAd(next);
        } else {
            drop(state);
            didCache(state.request, event.error);
        }
    }

    /**
     * Ends the show of a placement that is showing.
     */
    @Subscribe
    public void onAdResult(AdResult result)
    {
        AdState state = pending.states.get(result.bid.cacheKey);
        if (state != null && state.state == 3) {
            drop(state);
            didShow(state.request, result.error);
        }
    }

    @Subscribe
    public void onAdLost(AdLostEvent event)
    {
        AdState state = pending.states.get(event.placement);
        if (state != null) {
            drop(state);
        }
    }

    private void drop(AdState state)
    {
        state.bidResponse = null;
        store.ads.remove(state.cacheKey);
        // Removed, so the next cache of the placement stores its own request.
        pending.states.remove(state.cacheKey);
    }

    public static void didCache(AdRequest request, AdError error)
    {
        if (request.type == 0) {
            ((InterstitialRequest) request).callback.didCache(request.placement, error);
        } else if (request.type == 1) {
            ((RewardedRequest) request).callback.didCache(request.placement, error);
        }
    }

    public static void didShow(AdRequest request, AdError error)
    {
        if (request.type == 0) {
            ((InterstitialRequest) request).callback.didShow(request.placement, error);
        } else if (request.type == 1) {
            ((RewardedRequest) request).callback.didShow(request.placement, error);
        }
    }

    @Override
    public void finalize() throws Throwable
    {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }
}
