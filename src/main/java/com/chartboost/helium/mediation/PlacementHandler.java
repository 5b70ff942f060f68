/*
 * Receives the placements request's result. A success rebuilds the mediator's line items under the
 * list's lock; a failure is only logged and leaves earlier items in place.
 */
package com.chartboost.helium.mediation;

import org.json.JSONObject;

public class PlacementHandler implements HeliumRequest.RequestListener
{
    public final Mediator mediator;

    public PlacementHandler(Mediator m)
    {
        mediator = m;
    }

    @Override
    public void onSuccess(HeliumRequest request, JSONObject response)
    {
        // A synchronizedList uses itself as the lock, so other synchronized calls wait until the
        // whole clear and refill is done.
        synchronized (mediator.lineItems) {
            Mediator.parsePlacements(mediator, response);
        }
    }

    @Override
    public void onError(HeliumRequest request, RequestError error)
    {
        HeliumLogger.logError("Failed to retrieve placement info: " + error.message);
    }
}
