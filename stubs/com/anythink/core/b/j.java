// Stand-in for the ad SDK's static set-up entry point; not the real SDK.
package com.anythink.core.b;

import android.content.Context;
import android.util.Log;

public class j {
    private static final String TAG = "anythink";
    private static final String VERSION = "standin-1.0";

    private static boolean debugLog;
    private static int gdprLevel;
    private static String channel;
    private static String subChannel;
    private static boolean inited;

    public static void a(boolean enabled) {
        debugLog = enabled;
    }

    public static void c(Context context) {
        Log.d(TAG, "c(Context): nothing to set up in the stand-in");
    }

    /**
     * Always answers not-EU at once and never calls onErrorCallback; the auth page below always
     * fails to load, and a() is fixed to false.
     */
    public static void a(Context context, p callback) {
        // This machine is not EU traffic.
        callback.onResultCallback(false);
    }

    public static int a(Context context) {
        return gdprLevel;
    }

    public static void a(Context context, f callback) {
        // The stand-in has no auth page to show.
        callback.onPageLoadFail();
    }

    public static void a(Context context, int level) {
        gdprLevel = level;
    }

    public static boolean a() {
        return false;
    }

    public static String b() {
        return VERSION;
    }

    public static void a(String ch) {
        channel = ch;
    }

    public static void b(String subCh) {
        subChannel = subCh;
    }

    public static void a(Context context, String appId, String appKey) {
        inited = true;
        Log.d(TAG, "Initialized: appId=" + appId + ", channel=" + channel + ", subChannel=" + subChannel);
    }
}
