package com.chartboost.helium.bidding;

import com.chartboost.helium.ad.AdError;
import com.chartboost.helium.mediation.AdController;
import com.chartboost.helium.mediation.CacheKey;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad to load through a partner: a bid won in the auction, or a mediated line item. Bids
 * compare by price, so the natural order puts the lowest price first.
 */
public class Bid implements Comparable<Bid> {
    public final CacheKey cacheKey;
    public final String partner;
    public final String partnerPlacement;
    public final String lineItemId;
    public final double price;
    public final String adm;
    public final boolean isMediation;
    /**
     * Set for line items and for a bid that is being shown. Their results post AdResult.
     */
    public boolean isShow;
    public AdError error;
    public long loadStartTime;
    public long loadEndTime;
    public final Timer timer = new Timer(true);

    /**
     * Reads one seatbid entry: the seat is the partner, and its first bid holds the line item,
     * the partner placement, the price and the ad markup.
     */
    public Bid(AdController controller, CacheKey cacheKey, JSONObject seatbid) throws JSONException {
        JSONObject bid = seatbid.getJSONArray("bid").getJSONObject(0);
        this.cacheKey = cacheKey;
        this.partner = seatbid.getString("seat");
        this.partnerPlacement = bid.getString("impid");
        this.lineItemId = bid.getString("id");
        this.price = bid.getDouble("price");
        this.adm = bid.optString("adm");
        this.isMediation = false;
        this.isShow = false;
    }

    public Bid(CacheKey cacheKey, String partner, String partnerPlacement, String lineItemId, boolean isMediation, boolean isShow) {
        this.cacheKey = cacheKey;
        this.partner = partner;
        this.partnerPlacement = partnerPlacement;
        this.lineItemId = lineItemId;
        this.price = 0;
        this.adm = "";
        this.isMediation = isMediation;
        this.isShow = isShow;
    }

    /**
     * True once the load timeout has fired for this bid.
     */
    public boolean isTimedOut() {
        return error != null && error.code == 12;
    }

    @Override
    public int compareTo(Bid other) {
        return Double.compare(price, other.price);
    }

    @Override
    public String toString() {
        return partner + "/" + partnerPlacement + " " + lineItemId + " @" + price;
    }
}
