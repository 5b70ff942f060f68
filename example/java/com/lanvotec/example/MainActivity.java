/*
 * Starts both ad SDKs when the activity is created and reports each outcome through print, which
 * also counts down the shared results latch that ExampleRun polls. The Lanvotec init callback
 * sends one custom event and then shows a rewarded video. Separately, the Helium start callback
 * caches the "startup" interstitial, and its didCache shows it on success. A failed Helium start
 * or a failed cache leaves the latch above zero, because the later prints never happen.
 */
package com.lanvotec.example;

import android.app.Activity;
import android.os.Bundle;

import com.chartboost.helium.HeliumSdk;
import com.chartboost.helium.ad.AdError;
import com.chartboost.helium.ad.InterstitialCallback;
import com.chartboost.helium.ad.InterstitialRequest;
import com.lanvotec.sdk.LanvotecApplication;
import com.lanvotec.sdk.LanvotecData;
import com.lanvotec.sdk.OnLanvotecInitedListener;

import java.util.concurrent.CountDownLatch;

/**
 * The game's part: start both facades, cache and show one interstitial placement, show a
 * rewarded video and send one custom event, printing what each gives back.
 */
public class MainActivity extends Activity {
    public static final String SDK_KEY = "4e1b5c2a7d9f0e3b";
    public static final String APP_SIGNATURE = "c6a1f0e9d8b7a6958473625140fedcba98765432";
    // initialised, event sent, rewarded, cached, shown
    public static final CountDownLatch results = new CountDownLatch(5);

    /**
     * Kept in a field so that both the Helium start callback and this request's own didCache can
     * reach the same request object.
     */
    private InterstitialRequest interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanvotecApplication.onLanvotecInit(new OnLanvotecInitedListener() {
            @Override
            public void onLanvotecInited(LanvotecData data) {
                print("initialised: network=" + data.network + " adgroup=" + data.adgroup + " creative=" + data.creative
                        + " organic=" + data.is_organic);
                // Sent from inside the init callback, so the event always follows initialisation.
                LanvotecApplication.CustomEvent("example_start", "1");
                print("custom event sent");
                LanvotecApplication.ShowRewardVideoAd(MainActivity.this, new LanvotecApplication.OnRewardListener() {
                    @Override
                    public void onReward() {
                        print("rewarded");
                    }
                });
            }
        });
        // Assigned before HeliumSdk.start is called, so didInitialize can never see the field as
        // null.
        interstitial = new InterstitialRequest("startup", new InterstitialCallback() {
            @Override
            public void didCache(String placement, AdError error) {
                print("cached " + placement + ": " + (error == null ? "ok" : error));
                // After a failed cache, show is not called, so didShow never fires and the "shown"
                // result stays missing.
                if (error == null) {
                    interstitial.show();
                }
            }

            @Override
            public void didShow(String placement, AdError error) {
                print("shown " + placement + ": " + (error == null ? "ok" : error));
            }
        });
        HeliumSdk.start(this, SDK_KEY, APP_SIGNATURE, new HeliumSdk.InitListener() {
            @Override
            public void didInitialize(Error error) {
                // Printed directly rather than through print, so the start is not one of the five
                // counted results.
                System.out.println("[example] helium started: " + (error == null ? "ok" : error.getMessage()));
                if (error == null) {
                    interstitial.cache();
                }
            }
        });
    }

    /**
     * Every call counts the latch down once; calls after it reaches zero leave it at zero.
     */
    private static void print(String result) {
        System.out.println("[example] " + result);
        results.countDown();
    }
}
