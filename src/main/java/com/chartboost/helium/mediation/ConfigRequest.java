package com.chartboost.helium.mediation;

import com.chartboost.helium.HeliumSdk;

public class ConfigRequest extends HeliumRequest
{
    public static final String CONFIG_URL =
            String.format("%s://%s/%s/%s", "https", "helium-sdk.chartboost.com", "v2", "config");

    public ConfigRequest(RequestListener listener)
    {
        // The SDK key is the last path segment, so the request goes to .../v2/config/<key>.
        super(listener, CONFIG_URL + "/" + HeliumSdk.getSdkKey(), "GET");
    }

    @Override
    public void buildBody()
    {
        // Nothing to do
    }
}
