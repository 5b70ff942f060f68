// Stand-in for the attribution SDK's tracker entry point; not the real SDK.
package com.adjust.sdk;

import android.util.Log;

import java.util.UUID;

/**
 * Logs calls instead of contacting a server: onCreate hands its listener attribution at once, and
 * each later onResume or trackEvent reports success, where the real SDK waits for server replies.
 */
public class Adjust {
    private static final String TAG = "Adjust";
    // One device id per process.
    private static final String ADID = UUID.randomUUID().toString().replace("-", "");

    private static AdjustConfig config;
    private static volatile AdjustAttribution attribution; // polled from another thread

    public static void onCreate(AdjustConfig cfg) {
        config = cfg;
        // The stand-in has no attribution server, so every install is organic.
        attribution = new AdjustAttribution("Organic", null, null, ADID);
        Log.d(TAG, "Tracker started: appToken=" + cfg.appToken + ", environment=" + cfg.environment);
        if (cfg.attributionListener != null) {
            cfg.attributionListener.onAttributionChanged(attribution);
        }
    }

    public static void onResume() {
        if (config == null) {
            return;
        }
        Log.d(TAG, "Session resumed");
        if (config.sessionSuccessListener != null) {
            config.sessionSuccessListener.onFinishedSessionTrackingSucceeded(new AdjustSessionSuccess());
        }
    }

    public static void trackEvent(AdjustEvent event) {
        if (config == null) {
            return;
        }
        StringBuilder line = new StringBuilder("Event tracked: token=").append(event.eventToken);
        line.append(", callbackParameters=").append(event.callbackParameters);
        if (event.revenue != null) {
            line.append(", revenue=").append(event.revenue).append(' ').append(event.currency);
        }
        if (event.orderId != null) {
            line.append(", orderId=").append(event.orderId);
        }
        Log.d(TAG, line.toString());
        if (config.eventSuccessListener != null) {
            config.eventSuccessListener.onFinishedEventTrackingSucceeded(new AdjustEventSuccess());
        }
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }
}
