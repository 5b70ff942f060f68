package com.chartboost.helium.ad;

/**
 * Failure passed to the cache and show callbacks. The codes are listed on the callbacks.
 */
public class AdError {
    public AdError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public final String message;
    public final int code;

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
