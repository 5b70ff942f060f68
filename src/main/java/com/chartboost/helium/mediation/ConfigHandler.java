/*
 * Handles the config request's answer. A successful response is parsed into SdkConfig and, only if
 * the parse reports no error, cached in shared preferences. Either way the loader is finished with
 * the result.
 */
package com.chartboost.helium.mediation;

import android.content.SharedPreferences;

import org.json.JSONObject;

public class ConfigHandler implements HeliumRequest.RequestListener
{
    public final ConfigLoader loader;

    public ConfigHandler(ConfigLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void onSuccess(HeliumRequest request, JSONObject response)
    {
        SdkConfig.parse(response.toString());

        // Only a config that parsed cleanly is written, so the cache never holds one that fails to
        // parse.
        if(SdkConfig.configError == null) {
            SharedPreferences.Editor prefEditor = loader.prefs.edit();
            prefEditor.putString("HELIUM_CONFIG_IDENTIFIER", response.toString());
            prefEditor.apply();
        } else {
            HeliumLogger.logError("Invalid Config from server");
        }

        // Passes the parse error on, so a bad config leaves the loader unfinished.
        loader.finish(SdkConfig.configError);
    }

    @Override
    public void onError(HeliumRequest request, RequestError error)
    {
        // Request failures also reach finish, which still posts ConfigReadyEvent.
        loader.finish(new Error("Config failure: " + error.message));

        HeliumLogger.logError("Failed to retrieve config from server: " + error.message);
    }
}
