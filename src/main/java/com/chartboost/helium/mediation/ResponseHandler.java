/*
 * Turns the bid request's outcome for one placement into an AdResponseEvent, which AdStore
 * receives. A success is parsed with the configured sort flag. A failure still yields a
 * BidResponse built from an empty object, so AdStore always has a response to store and query. The
 * request error code becomes an AdError code.
 */
package com.chartboost.helium.mediation;

import com.chartboost.helium.bidding.BidResponse;
import com.chartboost.helium.ad.AdError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ResponseHandler implements HeliumRequest.RequestListener
{
    public final SdkComponents components;
    public final CacheKey placement;

    public ResponseHandler(SdkComponents components, CacheKey placement)
    {
        this.components = components;
        this.placement = placement;
    }

    @Override
    public void onSuccess(HeliumRequest request, JSONObject response)
    {
        final BidResponse ad = new BidResponse(components.controller, placement, response, SdkConfig.shouldSortBids);
        // The response's own parse error travels as the event error, so AdStore reports it as a
        // failed load.
        EventBus.getDefault().post(new AdResponseEvent(placement, ad, ad.error));
    }

    @Override
    public void onError(HeliumRequest request, RequestError error)
    {
        // Built from an empty object so that AdStore's nextBid call has a response even on
        // failure.
        final BidResponse ad = new BidResponse(components.controller, placement, new JSONObject(), SdkConfig.shouldSortBids);
        final AdError e;

        // Request codes 1, 2 and 3 become AdError codes 3, 5 and 2, so code 2 gives 5; any other
        // code gives 11.
        switch (error.code) {
            case 1 :
                e = new AdError(error.message, 3);
                break;

            case 2 :
                e = new AdError(error.message, 5);
                break;

            case 3 :
                e = new AdError(error.message, 2);
                break;

            default :
                e = new AdError(error.message, 11);
                break;
        }

        EventBus.getDefault().post(new AdResponseEvent(placement, ad, e));
    }
}
