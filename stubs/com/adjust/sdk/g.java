// Stand-in for the attribution SDK's tracker config; not the real SDK.
package com.adjust.sdk;

import android.content.Context;

public class g {
    final String appToken;
    final String environment;
    ah logLevel;
    ak attributionListener;
    an eventSuccessListener;
    am eventFailureListener;
    ap sessionSuccessListener;
    ao sessionFailureListener;
    boolean sendInBackground;

    public g(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void a(ah logLevel) {
        this.logLevel = logLevel;
    }

    public void a(ak listener) {
        this.attributionListener = listener;
    }

    public void a(an listener) {
        this.eventSuccessListener = listener;
    }

    public void a(am listener) {
        this.eventFailureListener = listener;
    }

    public void a(ap listener) {
        this.sessionSuccessListener = listener;
    }

    public void a(ao listener) {
        this.sessionFailureListener = listener;
    }

    public void a(boolean sendInBackground) {
        this.sendInBackground = sendInBackground;
    }
}
