/*
 * GET request for the placement config; the SDK key forms the last path segment and no body is
 * sent.
 */
package com.chartboost.helium.mediation;

import com.chartboost.helium.HeliumSdk;

public class PlacementsRequest extends HeliumRequest
{
    public static final String PLACEMENTS_URL =
            String.format("%s://%s/%s/%s", "https", "helium-rtb.chartboost.com", "v2", "config/placements");

    public PlacementsRequest(RequestListener listener)
    {
        // The SDK key is read here, so it must be set before this request is created.
        super(listener, PLACEMENTS_URL + "/" + HeliumSdk.getSdkKey(), "GET");
    }

    @Override
    public void buildBody()
    {
        // Nothing to do
    }
}
