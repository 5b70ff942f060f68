/*
 * Runs one cache request on the controller's executor. It looks up the placement's pending state
 * and rejects the request with code 11 while that state is 1, 2 or 3. Otherwise it marks the state
 * 1, stores it in the pending map and builds a listener that starts an auction. If the mediator
 * holds no cached line items for the key, the auction starts at once; if it does, a batch is
 * registered and each line item is loaded, followed by a timeout task.
 */
package com.chartboost.helium.mediation;

import com.chartboost.helium.ad.AdError;
import com.chartboost.helium.ad.AdRequest;
import com.chartboost.helium.ad.InterstitialRequest;
import com.chartboost.helium.ad.RewardedRequest;
import com.chartboost.helium.bidding.Bid;
import com.chartboost.helium.partner.Ad;

import java.util.ArrayList;
import java.util.Map;

public class CacheTask implements Runnable {
    public final HeliumController cacheManager;
    public final AdRequest request;

    public CacheTask(HeliumController cacheManager, AdRequest request) {
        this.cacheManager = cacheManager;
        this.request = request;
    }

    @Override
    public void run() {
        // Built from the same type and placement as AdState's own key, so the lookup and the later
        // put use equal keys.
        final CacheKey cacheKey = new CacheKey(this.request.type, this.request.placement);

        AdState state = this.cacheManager.pending.states.get(cacheKey);
        // A new AdState starts at 0, so the first request for a placement passes the check below.
        if (state == null) state = new AdState(this.request);
        // a placement that is already busy rejects the new request
        if (state.state == 1 || state.state == 2 || state.state == 3) {
            // The rejection goes out on this executor thread through the type-specific callback;
            // other types get no callback.
            int requestType = this.request.type;
            String message;

            if (requestType == 0) {
                message = "Interstitial Load Failed, placement is already loading";
                ((InterstitialRequest) this.request).callback.didCache(this.request.placement, new AdError(message, 11));
            } else if (requestType == 1) {
                message = "Rewarded Load Failed, placement is already loading";
                ((RewardedRequest) this.request).callback.didCache(this.request.placement, new AdError(message, 11));
            }
        } else {
            // Marked before it is stored, so a later task for the same key finds the placement
            // busy.
            state.state = 1;
            this.cacheManager.pending.states.put(state.cacheKey, state);

            // Called directly below, or passed to the batch, to start the auction for the key.
            HeliumController.BatchListener listener = new HeliumController.BatchListener() {
                public void onReady(CacheKey cacheKey) {
                    SdkComponents components = cacheManager.components;
                    ResponseHandler responseHandler = new ResponseHandler(components, cacheKey);
                    AdController adController = components.controller;
                    ArrayList<Ad> ads = new ArrayList<>();

                    // Partners are copied when onReady runs, so the auction sees the partners
                    // registered at that moment.
                    for(Map.Entry<String, Ad> e : adController.partners.entrySet()) {
                        Ad ad = adController.partners.get(e.getKey());
                        if (ad != null) ads.add(ad);
                    }

                    PrivacyPrefs prefs = components.privacyPrefs;
                    AuctionRequest request = new AuctionRequest(cacheKey, responseHandler, ads, prefs);
                    RequestExecutor requestExecutor = components.requestExecutor;
                    // The auction itself runs on the request executor, not on this thread.
                    requestExecutor.executor.execute(requestExecutor.new RequestRunnable(request));
                }
            };
            Mediator mediator = this.cacheManager.mediator;

            // cached bids that belong to this placement
            ArrayList<CachedBid> bids = new ArrayList<>();
            // Picks out the mediator's line items whose key equals this placement's key.
            for (CachedBid bid : mediator.lineItems) {
                if (bid.cacheKey.equals(cacheKey)) {
                    bids.add(bid);
                }
            }
            if (bids.isEmpty()) {
                // With no cached line items, the auction starts at once on this thread.
                listener.onReady(cacheKey);
            } else {
                // The batch holds the matching line items and the listener.
                Mediator.Batch batch = mediator.new Batch(cacheKey, bids, listener);
                // The batch is stored under its key before its tasks are queued, so it is already
                // in the map when they run. TimeoutScheduler is queued after every AdLoadTask.
                mediator.batches.put(cacheKey, batch);
                for (CachedBid bid : bids) {
                    // Each line item gets its own AdLoadTask on the mediator's executor.
                    mediator.executor.execute(new AdLoadTask(mediator, bid));
                }
                mediator.executor.execute(new TimeoutScheduler(mediator, batch));
            }
        }
    }
}
