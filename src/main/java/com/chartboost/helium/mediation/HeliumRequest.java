package com.chartboost.helium.mediation;

import android.provider.Settings;

import com.chartboost.helium.HeliumSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request to the SDK's servers. RequestExecutor builds the body, sends it and answers the
 * listener.
 */
public abstract class HeliumRequest
{
    public final RequestListener listener;
    public final String url;
    public final String method;
    public final JSONObject body = new JSONObject();

    public HeliumRequest(RequestListener listener, String url, String method)
    {
        this.listener = listener;
        this.url = url;
        this.method = method;
    }

    public abstract void buildBody();

    /**
     * A null value is sent as JSON null.
     */
    public static void putField(JSONObject object, String name, Object value)
    {
        try {
            object.put(name, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            HeliumLogger.logError("Failed to add " + name + " to the request: " + e.getMessage());
        }
    }

    /**
     * The device's id for this app.
     */
    public static String getAdvertisingId()
    {
        return Settings.Secure.getString(HeliumSdk.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public interface RequestListener
    {
        void onSuccess(HeliumRequest request, JSONObject response);

        void onError(HeliumRequest request, RequestError error);
    }
}
