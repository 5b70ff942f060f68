package com.chartboost.helium.mediation;

import android.util.Log;

import com.chartboost.helium.ad.AdError;

/**
 * Writes the SDK's messages to the Android log under the tag "Helium".
 */
public class HeliumLogger
{
    private static final String TAG = "Helium";

    public static void logError(String message)
    {
        Log.e(TAG, message);
    }

    public static void logWarning(String message)
    {
        Log.w(TAG, message);
    }

    public static void logDebug(String message)
    {
        Log.d(TAG, message);
    }

    /**
     * Logs one event of an ad's life: the auction, whether it was mediated, the event, the
     * partner, the line item and the error.
     */
    public static void sendEventLog(String auctionId, String mediated, String event, String partner, String lineItemId, AdError error)
    {
        Log.w(TAG, "event=" + event + " auction=" + auctionId + " mediated=" + mediated + " partner=" + partner
                + " line_item=" + lineItemId + " error=" + error);
    }
}
