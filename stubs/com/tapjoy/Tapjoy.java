// Stand-in for the offerwall and currency SDK's entry point; not the real SDK.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

public class Tapjoy {
    private static final String TAG = "Tapjoy";
    private static final String CURRENCY_NAME = "Coins";

    private static boolean connected;
    private static String userId;
    private static Activity activity;
    private static int balance;

    /**
     * Connect always succeeds at once, whatever the key or flags, and the balance is a local count
     * raised 25 per finished offer.
     */
    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
        connected = true;
        Log.d(TAG, "Connected: sdkKey=" + sdkKey);
        if (listener != null) {
            listener.onConnectSuccess();
        }
    }

    public static void setUserID(String id) {
        userId = id;
    }

    public static void setActivity(Activity act) {
        activity = act;
    }

    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        if (!connected) {
            listener.onGetCurrencyBalanceResponseFailure("not connected");
            return;
        }
        listener.onGetCurrencyBalanceResponse(CURRENCY_NAME, balance);
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }

    static void earn(int amount) {
        balance += amount;
    }
}
