/*
 * Parses a bid JSON object into its "id" and a list of Bid objects, one per "seatbid" element.
 * Malformed JSON gives an AdError with code 4; bids parsed before the failure are kept, and id
 * stays empty. When asked, the bids are sorted highest first by Bid's natural order. nextBid reads
 * the bid at nextIndex without advancing it.
 */
package com.chartboost.helium.bidding;

import com.chartboost.helium.ad.AdError;
import com.chartboost.helium.mediation.AdController;
import com.chartboost.helium.mediation.CacheKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BidResponse implements Iterable<Bid> {
    public final String id;
    public final AdError error;
    public final CacheKey cacheKey;
    public final List<Bid> bids;
    public final AtomicInteger nextIndex = new AtomicInteger(0);

    public BidResponse(AdController adController, CacheKey cacheKey, JSONObject data, Boolean shouldSortBids) {
        String id = "";
        AdError error = null;

        // Synchronized so bids can be read and changed from several threads.
        this.bids = Collections.synchronizedList(new ArrayList<>());
        this.cacheKey = cacheKey;

        try {
            id = data.getString("id");
            JSONArray bids = data.getJSONArray("seatbid");

            for (int i = 0; i < bids.length(); i++) {
                JSONObject bid = bids.getJSONObject(i);
                this.bids.add(new Bid(adController, cacheKey, bid));
            }
        } catch (JSONException e) {
            error = new AdError("Malformed JSON bid response", 4);
        }
        this.error = error;

        if (!this.bids.isEmpty() && shouldSortBids) {
            // reverseOrder depends on Bid's compareTo, so the greatest bid comes first.
            Collections.sort(this.bids, Collections.reverseOrder());
        }

        this.id = id;
    }

    public Bid nextBid() {
        // Returns null once the index reaches the size; for example, with 3 bids and nextIndex 3
        // there is nothing left.
        return this.nextIndex.get() >= this.bids.size() ? null : this.bids.get(this.nextIndex.get());
    }

    @Override
    public Iterator<Bid> iterator() {
        return this.bids.iterator();
    }
}
