/*
 * Robolectric tests of the started Helium SDK against the StandInServer. Interstitial and rewarded
 * requests are cached and shown, and every callback is turned into one string on a shared blocking
 * queue, so next() reads the answers in arrival order. setUp starts the SDK with HeliumStartTest's
 * key and signature only when startState is not 2, so a start that already succeeded is not
 * repeated. Assertions also look into the ad store, the ad controller's partner info and the
 * requests the server recorded.
 */
package com.chartboost.helium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.chartboost.helium.ad.AdError;
import com.chartboost.helium.ad.InterstitialCallback;
import com.chartboost.helium.ad.InterstitialRequest;
import com.chartboost.helium.ad.RewardedCallback;
import com.chartboost.helium.ad.RewardedRequest;
import com.chartboost.helium.bidding.BidResponse;
import com.chartboost.helium.mediation.CacheKey;
import com.chartboost.helium.mediation.FileCache;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class HeliumSdkTest {
    /**
     * Filled from the callbacks and drained by next(). Each entry is one answer such as "cache
     * startup ok".
     */
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    private StandInServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = StandInServer.start();
        // HeliumStartTest sees state 2 after a successful start. Any other state starts again and
        // expects the listener's null error, which String.valueOf turns into "null".
        if (HeliumSdk.startState != 2) {
            HeliumSdk.start(RuntimeEnvironment.getApplication(), HeliumStartTest.SDK_KEY, HeliumStartTest.APP_SIGNATURE,
                    error -> answers.add(String.valueOf(error)));
            assertEquals("null", next());
        }
    }

    private String next() throws InterruptedException {
        // Waits at most 20 seconds and returns null on timeout, so a missing callback fails the
        // equals check instead of hanging the test.
        return answers.poll(20, TimeUnit.SECONDS);
    }

    private long auctions(String placement) {
        // Counts the auction bodies recorded under /v2/auctions that contain the fragment
        // "helium_placement":"<placement>".
        return server.received("/v2/auctions").stream().filter(a -> a.contains("\"helium_placement\":\"" + placement + "\"")).count();
    }

    private static String answer(String what, String placement, AdError error) {
        // Builds "<what> <placement> <result>", where result is ok for a null error and otherwise
        // the error code. For example, a cache answer with code 11 gives "cache startup 11".
        return what + " " + placement + " " + (error == null ? "ok" : error.code);
    }

    /**
     * Records what the cache and show callbacks answer.
     */
    private class Answers implements InterstitialCallback, RewardedCallback {
        /**
         * Put in front of every answer, so that two request objects for the same placement can be
         * told apart. The empty prefix adds nothing.
         */
        private final String who;

        Answers(String who) {
            this.who = who;
        }

        @Override
        public void didCache(String placement, AdError error) {
            answers.add(who + answer("cache", placement, error));
        }

        @Override
        public void didShow(String placement, AdError error) {
            answers.add(who + answer("show", placement, error));
        }
    }

    @Test
    public void anInterstitialCachesThroughItsBatchAndTheAuctionThenShows() throws InterruptedException {
        InterstitialRequest request = new InterstitialRequest("startup", new Answers(""));
        assertFalse(request.canShow());

        request.cache();
        assertEquals("cache startup ok", next());
        assertTrue(request.canShow());
        // the line item's batch ran, and its attempts are reported
        Wait.until(() -> server.received("/v2/event/attempts").stream()
                .anyMatch(a -> a.contains("\"line_item_id\":\"li-startup-1\"") && a.contains("\"code\":1")));
        // The first cache made exactly one auction for this placement.
        assertEquals(1, auctions("startup"));
        // the highest bid had no fill, so the next one by price was loaded
        BidResponse response = HeliumSdk.instance.adStore.ads.get(new CacheKey(0, "startup"));
        // nextIndex 1 means the bid at index 0 was passed over, and nextBid now gives the
        // lower-priced line item.
        assertEquals(1, response.nextIndex.get());
        assertEquals("bid-startup-lo", response.nextBid().lineItemId);

        request.cache();
        // Caching again while an ad is loaded does not answer ok; it answers with code 11.
        assertEquals("cache startup 11", next());

        request.show();
        assertEquals("show startup ok", next());
        // A show consumes the loaded ad: canShow turns false, and a second show answers code 8.
        assertFalse(request.canShow());
        request.show();
        assertEquals("show startup 8", next());
    }

    @Test
    public void aRewardedPlacementCachesFromTheAuctionAndShows() throws InterruptedException {
        RewardedRequest request = new RewardedRequest("reward", new Answers(""));
        request.cache();
        assertEquals("cache reward ok", next());
        assertTrue(request.canShow());
        // No attempt event names this placement, because its ad came from the auction without a
        // line-item batch run.
        assertTrue(server.received("/v2/event/attempts").stream().noneMatch(a -> a.contains("\"helium_placement\":\"reward\"")));

        request.show();
        assertEquals("show reward ok", next());
        assertFalse(request.canShow());

        // a new request of the placement is answered through its own callback
        new RewardedRequest("reward", new Answers("new ")).cache();
        // The answer carries the "new " prefix, so it came through the fresh request's callback
        // and not the earlier one's.
        assertEquals("new cache reward ok", next());
    }

    @Test
    public void aPlacementWithNoBidFailsToCacheAndMayBeCachedAgain() throws InterruptedException {
        InterstitialRequest request = new InterstitialRequest("empty", new Answers(""));
        request.cache();
        // With no bid, caching answers code 6 and leaves nothing to show.
        assertEquals("cache empty 6", next());
        assertFalse(request.canShow());

        request.cache();
        assertEquals("cache empty 6", next());
        // The failed cache does not block a retry: the second cache ran a second auction.
        assertEquals(2, auctions("empty"));
    }

    @Test
    public void consentIsStoredAndReachesEverySetUpPartner() {
        HeliumSdk.setUserConsent(true);
        // Consent is stored as 1 or 0 and is forwarded to the partner named reference, whose
        // consent info reads back as the matching string.
        assertEquals(1, HeliumSdk.getUserConsent());
        assertEquals("1", HeliumSdk.instance.adController.getPartnerInfo("reference", "consent"));

        HeliumSdk.setUserConsent(false);
        assertEquals(0, HeliumSdk.getUserConsent());
        assertEquals("0", HeliumSdk.instance.adController.getPartnerInfo("reference", "consent"));
    }

    @Test
    public void theFileCacheWritesInsideItsDirectoryOnly() throws Exception {
        File file = FileCache.writeToDisk(new JSONObject().put("id", "ad-1").put("adm", "markup"));
        // The written file sits directly in FileCache.cacheDir and holds the JSON, including the
        // markup.
        assertEquals(FileCache.cacheDir, file.getParentFile());
        assertTrue(Files.readString(file.toPath()).contains("\"adm\":\"markup\""));

        // An id that would climb out of the directory, or no id at all, yields null instead of a
        // file.
        assertNull(FileCache.writeToDisk(new JSONObject().put("id", "../outside")));
        assertNull(FileCache.writeToDisk(new JSONObject()));
    }
}
