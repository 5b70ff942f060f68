// Stand-in for the attribution SDK's tracker config; not the real SDK.
package com.adjust.sdk;

import android.content.Context;

/**
 * Nothing here checks the app token or environment as the Adjust SDK does, and Adjust here never
 * reads logLevel, sendInBackground or either failure listener.
 */
public class AdjustConfig {
    final String appToken;
    final String environment;
    LogLevel logLevel;
    OnAttributionChangedListener attributionListener;
    OnEventTrackingSucceededListener eventSuccessListener;
    OnEventTrackingFailedListener eventFailureListener;
    OnSessionTrackingSucceededListener sessionSuccessListener;
    OnSessionTrackingFailedListener sessionFailureListener;
    boolean sendInBackground;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.attributionListener = listener;
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
        this.eventSuccessListener = listener;
    }

    public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener) {
        this.eventFailureListener = listener;
    }

    public void setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener listener) {
        this.sessionSuccessListener = listener;
    }

    public void setOnSessionTrackingFailedListener(OnSessionTrackingFailedListener listener) {
        this.sessionFailureListener = listener;
    }

    public void setSendInBackground(boolean sendInBackground) {
        this.sendInBackground = sendInBackground;
    }
}
