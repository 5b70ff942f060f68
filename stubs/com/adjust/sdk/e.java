// Stand-in for the attribution SDK's tracker entry point; not the real SDK.
package com.adjust.sdk;

import android.util.Log;

import java.util.UUID;

public class e {
    private static final String TAG = "Adjust";
    // One device id per process.
    private static final String ADID = UUID.randomUUID().toString().replace("-", "");

    private static g config;
    private static volatile f attribution; // polled from another thread

    public static void a(g cfg) {
        config = cfg;
        // The stand-in has no attribution server, so every install is organic.
        attribution = new f("Organic", null, null, ADID);
        Log.d(TAG, "Tracker started: appToken=" + cfg.appToken + ", environment=" + cfg.environment);
        if (cfg.attributionListener != null) {
            cfg.attributionListener.onAttributionChanged(attribution);
        }
    }

    public static void b() {
        if (config == null) {
            return;
        }
        Log.d(TAG, "Session resumed");
        if (config.sessionSuccessListener != null) {
            config.sessionSuccessListener.onFinishedSessionTrackingSucceeded(new n());
        }
    }

    public static void a(h event) {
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
            config.eventSuccessListener.onFinishedEventTrackingSucceeded(new j());
        }
    }

    public static f c() {
        return attribution;
    }
}
