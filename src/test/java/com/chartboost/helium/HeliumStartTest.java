/*
 * One test walks the SDK start sequence in order. Requests made before any start fail at once. A
 * start with an unknown key fails and leaves startState at 0, and a retry with the real key
 * succeeds and stores the fetched config. A further start is then refused. The start helper
 * records each listener answer on a queue, as "ok" or the error message, and waits up to 20
 * seconds for it. The steps depend on each other, so they share one method.
 */
package com.chartboost.helium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.chartboost.helium.ad.AdError;
import com.chartboost.helium.ad.RewardedCallback;
import com.chartboost.helium.ad.RewardedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HeliumStartTest {
    /**
     * Also used by HeliumSdkTest, which starts the SDK with the same key and signature.
     */
    static final String SDK_KEY = "4e1b5c2a7d9f0e3b";
    static final String APP_SIGNATURE = "c6a1f0e9d8b7a6958473625140fedcba98765432";

    private final BlockingQueue<String> inits = new LinkedBlockingQueue<>();

    private String start(Context context, String sdkKey) throws InterruptedException {
        HeliumSdk.start(context, sdkKey, APP_SIGNATURE, error -> inits.add(error == null ? "ok" : error.getMessage()));
        return inits.poll(20, TimeUnit.SECONDS);
    }

    @Test
    public void aFailedStartMayBeTriedAgainAndAStartedSdkRefusesAnother() throws InterruptedException {
        // before start, cache and show answer code 14 at once
        List<String> answers = new ArrayList<>();
        RewardedRequest request = new RewardedRequest("reward", new RewardedCallback() {
            @Override
            public void didCache(String placement, AdError error) {
                answers.add("cache " + placement + " " + error.code);
            }

            @Override
            public void didShow(String placement, AdError error) {
                answers.add("show " + placement + " " + error.code);
            }
        });
        request.cache();
        request.show();
        // Both callbacks ran synchronously inside cache and show, so the plain ArrayList already
        // holds both code-14 answers here.
        assertEquals(List.of("cache reward 14", "show reward 14"), answers);
        assertFalse(request.canShow());

        StandInServer server = StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // a stored config that no longer parses must not keep a good one from the server out
        context.getSharedPreferences("HELIUM_CONFIG_IDENTIFIER", Context.MODE_PRIVATE).edit()
                .putString("HELIUM_CONFIG_IDENTIFIER", "{broken").commit();

        String failure = start(context, "0000unknownkey");
        // The message is passed to assertTrue so that a failure shows the actual text. After the
        // 404 the state is back at 0, and the next start with the real key is accepted.
        assertTrue(failure, failure.startsWith("Config failure: HTTP error 404"));
        assertEquals(0, HeliumSdk.startState);

        assertEquals("ok", start(context, SDK_KEY));
        assertEquals(2, HeliumSdk.startState);
        assertEquals(SDK_KEY, HeliumSdk.getSdkKey());
        assertEquals(APP_SIGNATURE, HeliumSdk.getAppSignature());
        assertSame(context, HeliumSdk.getContext());
        // Two config requests reached the server, the failed one and the successful one. The
        // broken stored value did not stop the fetch, and the stored value is replaced by a config
        // that contains partners_hash.
        assertEquals(2, server.received("/v2/config").size());
        assertTrue(context.getSharedPreferences("HELIUM_CONFIG_IDENTIFIER", Context.MODE_PRIVATE)
                .getString("HELIUM_CONFIG_IDENTIFIER", "").contains("partners_hash"));
        // the partner that the decrypted config lists is set up
        assertEquals("1.0.0", HeliumSdk.instance.adController.getPartnerInfo("reference", "version"));

        HeliumSdk.start(context, SDK_KEY, APP_SIGNATURE, error -> inits.add("second listener"));
        // This call's listener would add "second listener", yet the queue holds "SDK already
        // started", which only an earlier start's listener can add. The non-blocking poll then
        // confirms that nothing else arrived.
        assertEquals("SDK already started", inits.poll(5, TimeUnit.SECONDS));
        assertNull(inits.poll());
    }
}
