// Stand-in for the offerwall SDK's entry point; not the real SDK.
package com.ironsource.d;

import android.app.Activity;
import android.util.Log;

import com.ironsource.d.e.c;
import com.ironsource.d.h.p;

public class ae {
    private static final String TAG = "ironsource";
    private static final int CREDITS_PER_OFFER = 10;

    private static p listener;
    private static String userId;
    private static boolean available;
    private static int totalCredits;
    private static int reportedCredits;

    public enum a_2 {
        OFFERWALL
    }

    public static void a(p offerwallListener) {
        listener = offerwallListener;
    }

    public static void a(String id) {
        userId = id;
    }

    public static void a(Activity activity, String appKey, a_2... units) {
        available = true;
        Log.d(TAG, "Initialized: appKey=" + appKey + ", userId=" + userId);
        if (listener != null) {
            listener.onOfferwallAvailable(true);
        }
    }

    public static boolean c() {
        return available;
    }

    public static void b() {
        if (!available) {
            if (listener != null) {
                listener.onOfferwallShowFailed(new c(1, "offerwall not available"));
            }
            return;
        }
        if (listener != null) {
            listener.onOfferwallOpened();
        }
        // The user finishes one offer.
        totalCredits += CREDITS_PER_OFFER;
        if (listener != null) {
            listener.onOfferwallClosed();
        }
    }

    public static void d() {
        if (listener == null) {
            return;
        }
        if (!available) {
            listener.onGetOfferwallCreditsFailed(new c(2, "offerwall not initialized"));
            return;
        }
        // Credits are a local count, 10 per show: after two shows d() reports 20 of 20 total, then
        // 0 of 20, and the listener's return value is ignored.
        int credits = totalCredits - reportedCredits;
        reportedCredits = totalCredits;
        listener.onOfferwallAdCredited(credits, totalCredits, true);
    }
}
