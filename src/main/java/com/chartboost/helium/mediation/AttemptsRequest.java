/*
 * Builds the POST body that reports one finished batch's load attempts. Shared SDK settings and
 * the placement go at the top level. Each line item of the batch becomes one entry in an attempts
 * array with its partner, outcome, load time and error. Mediator.sendBatch creates it once the
 * batch is closed, so the values read here no longer change.
 */
package com.chartboost.helium.mediation;

import com.chartboost.helium.HeliumSdk;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttemptsRequest extends HeliumRequest
{
    public static final String ATTEMPTS_URL =
            String.format("%s://%s/%s/%s", "https", "helium-sdk.chartboost.com", "v2", "event/attempts");
    public final Mediator.Batch batch;
    public final CacheKey placement;

    public AttemptsRequest(Mediator.Batch batch, RequestListener listener)
    {
        super(listener, ATTEMPTS_URL, "POST");

        // The placement is read from the batch once here; buildBody uses this copy.
        this.placement = batch.getPlacement();
        this.batch = batch;
    }

    @Override
    public void buildBody()
    {
        putField(body, "ifa", getAdvertisingId());
        putField(body, "country", SdkConfig.country);
        putField(body, "internal_test_id", SdkConfig.internalTestId);
        putField(body, "app_id", HeliumSdk.getSdkKey());
        putField(body, "helium_placement", placement.placement);
        putField(body, "company_id", SdkConfig.signature);
        // Reverses the type numbers that Mediator.parsePlacements assigns: 0 interstitial, 1
        // rewarded.
        switch(placement.type) {
            case 0 :
                putField(body, "placement_type", "interstitial");
                break;
            case 1 :
                putField(body, "placement_type", "rewarded");
                break;
            default :
                putField(body, "placement_type", "unknown");
        }
        JSONArray attempts = new JSONArray();
        // One attempt entry per line item, in the batch's list order.
        for (CachedBid bid : batch) {
            JSONObject attempt = new JSONObject();

            putField(attempt, "network_id", bid.partner);
            putField(attempt, "partner_placement", bid.partnerPlacement);
            putField(attempt, "line_item_id", bid.lineItemId);
            // isLoaded is set in Mediator.onAdResult from a null error, so items that never
            // answered report 0.
            putField(attempt, "code", bid.isLoaded ? 1 : 0);
            // A zero start means the adapter was never called, because loadAd only sets it right
            // before load; otherwise start 1000 and end 1450 report 450 ms.
            if (bid.loadStartTime == 0) {
                putField(attempt, "partner_load_time", 0);
            } else {
                putField(attempt, "partner_load_time", bid.loadEndTime - bid.loadStartTime);
            }
            putField(attempt, "error", bid.error);

            attempts.put(attempt);
        }
        putField(body, "attempts", attempts);
    }
}
