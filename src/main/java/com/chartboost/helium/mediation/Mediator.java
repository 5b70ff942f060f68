/*
 * Turns placement config into line items and runs each placement's batch of show results to
 * completion. parsePlacements flattens placements, batches and line items into one list of
 * CachedBid. A Batch counts AdResult events in onAdResult until all have answered. Otherwise
 * TimeoutScheduler fires onTimeout. Both paths meet in sendBatch, which closes the batch and
 * reports its attempts to the server. The active flag and the batches map are the state they
 * share: results for closed or removed batches are ignored.
 */
package com.chartboost.helium.mediation;

import com.chartboost.helium.bidding.Bid;
import com.chartboost.helium.ad.AdError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mediator parses the mediated placements received from the server and reports the
 * load attempts of each finished batch of line items back to the server.
 */
public class Mediator
{
    public final Executor executor;

    public final RequestExecutor requestExecutor;

    public final AdController controller;

    public interface Listener
    {
        void onReady(CacheKey cacheKey);
    }

    /**
     * All line items of all placements in one list; cleared and refilled on each parse.
     */
    public final List<CachedBid> lineItems;
    /**
     * At most one live batch per placement key; sendBatch removes the entry.
     */
    public ConcurrentHashMap<CacheKey, Batch> batches;

    public class Batch implements Iterable<CachedBid>
    {
        public final CacheKey placement;
        public final List<CachedBid> lineItems;
        /**
         * Starts at the item count and reaches 0 when each item has reported.
         */
        public final AtomicInteger remaining;
        public final Listener listener;
        /**
         * Replaced by TimeoutScheduler when the timeout is armed.
         */
        public Timer timer;
        /**
         * Cleared by onTimeout or sendBatch; while false, results and timeouts for this batch are
         * ignored.
         */
        public boolean active;

        public Batch(CacheKey placement, List<CachedBid> lineItems, Listener listener)
        {
            this.placement = placement;
            // synchronizedList wraps the given list instead of copying it, so changes to the
            // caller's list show through.
            this.lineItems = Collections.synchronizedList(lineItems);
            this.remaining = new AtomicInteger(lineItems.size());
            this.listener = listener;
            this.timer = new Timer();
            this.active = true;
        }

        public CacheKey getPlacement()
        {
            return placement;
        }

        @Override
        public Iterator<CachedBid> iterator()
        {
            return lineItems.iterator();
        }
    }


    /**
     * Public constructor.
     */
    public Mediator(RequestExecutor requestExecutor, AdController controller)
    {
        this.requestExecutor = requestExecutor;
        this.controller = controller;

        this.executor = Executors.newFixedThreadPool(2);
        this.lineItems = Collections.synchronizedList(new CopyOnWriteArrayList<CachedBid>());
        this.batches = new ConcurrentHashMap<>();

        EventBus.getDefault().register(this);
    }

    /**
     * Counts down the live batch that holds a line item's result, marking the item loaded on
     * success, and sends the batch when every item has answered.
     */
    @Subscribe
    public void onAdResult(AdResult result)
    {
        Batch batch = batches.get(result.bid.cacheKey);
        // All three tests are needed: no live batch, a closed one, or a bid from another batch
        // must not count down.
        if (batch != null && batch.active && batch.lineItems.contains(result.bid)) {
            ((CachedBid) result.bid).isLoaded = result.error == null;
            // With 3 items the count goes 2, 1, 0, and the third answer sends the batch.
            if (batch.remaining.decrementAndGet() == 0) {
                sendBatch(batch);
            }
        }
    }

    @Override
    public void finalize() throws Throwable
    {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Callers must hold the list's lock, as PlacementHandler does, so readers never see it half
     * rebuilt.
     */
    public static void parsePlacements(Mediator mediator, JSONObject result)
    {
        // Cleared before parsing, so a JSONException partway keeps only the items read before it.
        mediator.lineItems.clear();
        try {
            int type;

            // Stored for later use as the company_id field of each attempts report.
            SdkConfig.signature = result.getString("company_id");

            JSONArray placements = (JSONArray) result.get("placements");
            for (int p = 0; p < placements.length(); p++) {
                JSONObject placement = (JSONObject) placements.get(p);
                String helium_placement = placement.getString("helium_placement");
                String ad_type = placement.getString("type");
                switch (ad_type) {
                    case "interstitial":
                        type = 0;
                        break;
                    case "rewarded":
                        type = 1;
                        break;
                    default:
                        HeliumLogger.logError("Unsupported Ad format: " + ad_type);
                        // Skips only this placement; the later ones are still read.
                        continue;
                }
                // One key shared by every batch of the placement, so batches are not kept apart
                // here.
                CacheKey batchPlacement = new CacheKey(type, helium_placement);
                JSONArray batches = placement.getJSONArray("batches");
                for (int i = 0; i < batches.length(); i++) {
                    JSONObject batch = (JSONObject) batches.get(i);
                    // The grouping survives only as a priority: batches 1 (two items) and 2 (one
                    // item) give three items with batch priorities 1, 1, 2.
                    int batchPriority = batch.getInt("priority");
                    JSONArray line_items = batch.getJSONArray("line_items");
                    for (int j = 0; j < line_items.length(); j++) {
                        JSONObject item = (JSONObject) line_items.get(j);
                        String partnerId = item.getString("partner_id");
                        String partnerPlacement = item.getString("partner_placement");
                        String lineItemId = item.getString("line_item_id");
                        int lineItemPriority = item.getInt("priority");
                        CachedBid lineItem = new CachedBid(batchPlacement, partnerId, partnerPlacement,
                                lineItemId, batchPriority, lineItemPriority);
                        mediator.lineItems.add(lineItem);
                    }
                }
            }
            HeliumLogger.logDebug("Mediated placements parsed: " + mediator.lineItems.toString());
        } catch (JSONException e) {
            HeliumLogger.logError("Mediated placements' info not valid: " + e.getMessage());
        }
    }

    /**
     * Closes the batch first, so results arriving during the report are ignored.
     */
    public static void onTimeout(Mediator mediator, Mediator.Batch batch)
    {
        if (batch.active) {
            batch.active = false;

            for (Bid b : batch) {
                // A zero end time means no result arrived for this item; items that answered keep
                // their own error.
                if (b.loadEndTime == 0) {
                    b.loadEndTime = System.currentTimeMillis();
                    if (b.error == null) {
                        b.error = new AdError("Pre-Caching Timed out", 7);
                    }
                }
            }

            mediator.sendBatch(batch);
        }
    }

    /**
     * Closes the batch, stamps any open end times, drops it from batches, notifies its owner and
     * queues the attempts report. The listener must be a HeliumController.BatchListener, or the
     * cast throws ClassCastException.
     */
    public final void sendBatch(Mediator.Batch batch)
    {
        // Also closes batches that reach here from onAdResult, so a later timeout does nothing.
        batch.active = false;

        // Items still open get the current time, so their reported load time runs to the close.
        for (Bid b : batch) {
            if (b.loadEndTime == 0) {
                b.loadEndTime = System.currentTimeMillis();
            }
        }

        // Removed before the listener runs, so the listener finds no batch for this placement.
        batches.remove(batch.placement);

        // Notify the owner of the batch that it has finished
        ((HeliumController.BatchListener) batch.listener).onBatchFinished(batch.placement);

        AttemptsRequest attemptsRequest = new AttemptsRequest(batch, new HeliumRequest.RequestListener()
        {
            @Override
            public void onSuccess(HeliumRequest request, JSONObject response)
            {
                // noop
            }

            @Override
            public void onError(HeliumRequest request, RequestError error)
            {
                // noop
            }
        });

        // Execute attempts request to inform server
        requestExecutor.executor.execute(requestExecutor.new RequestRunnable(attemptsRequest));
    }
}
