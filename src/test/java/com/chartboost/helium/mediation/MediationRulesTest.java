/*
 * Unit tests of the mediation layer, using an AdController that holds one scripted partner,
 * SilentPartner, which records loads but never reports a result. Outcomes come back as
 * AdLoadResultEvent and AdResponseEvent on the default EventBus. Events subscribes in setUp and
 * queues them, and nextCode turns each into its error code, or 0 for success. Covered are the
 * refusals of loadAd, the load timeout taken from SdkConfig.cacheTimeout, bid ordering in
 * BidResponse, placement parsing in Mediator, the mapping of RequestError codes in
 * ResponseHandler, and how HeliumRequest tells failures apart.
 */
package com.chartboost.helium.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.chartboost.helium.bidding.Bid;
import com.chartboost.helium.bidding.BidResponse;
import com.chartboost.helium.partner.Ad;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MediationRulesTest {
    public static class Events {
        final BlockingQueue<AdEvent> events = new LinkedBlockingQueue<>();

        @Subscribe
        public void onLoad(AdLoadResultEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onResponse(AdResponseEvent event) {
            events.add(event);
        }

        int nextCode() throws InterruptedException {
            AdEvent event = events.poll(5, TimeUnit.SECONDS);
            // Waits up to 5 seconds, then returns 0 for an event without an error and the AdError
            // code otherwise.
            return event.error == null ? 0 : event.error.code;
        }
    }

    /**
     * A partner that never answers a load.
     */
    static class SilentPartner extends Ad {
        /**
         * Tests flip ready and cached to steer the controller's checks. loads records every bid
         * passed to load, so a test can prove that a load was skipped.
         */
        boolean ready = true;
        boolean cached = false;
        final List<Bid> loads = new ArrayList<>();

        SilentPartner() {
            // Named silent and declared with the set {1}. In the test below, a bid of type 0 to
            // this partner answers 13.
            super("silent", Set.of(1));
        }

        @Override
        public void setUp(Map<String, String> settings, PartnerListener listener, Integer consent) {
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public boolean isCached(Bid bid) {
            return cached;
        }

        @Override
        public void load(Bid bid) {
            loads.add(bid);
        }

        @Override
        public void show(Bid bid) {
        }

        @Override
        public String getInfo(String info) {
            return "";
        }

        @Override
        public void setUserConsent(Integer consent) {
        }
    }

    private final Events events = new Events();
    private final SilentPartner partner = new SilentPartner();
    private AdController controller;

    @Before
    public void setUp() {
        EventBus.getDefault().register(events);
        controller = new AdController(new PrivacyPrefs(RuntimeEnvironment.getApplication()));
        // The partner goes straight into the partners map, so its setUp with settings never runs.
        controller.partners.put("silent", partner);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this test's subscriber from receiving events from later tests on the
        // shared default bus.
        EventBus.getDefault().unregister(events);
    }

    private static Bid bid(int type, String partner) {
        // Every bid uses placement main, partner placement pp and line item li; only the ad type
        // and the partner name vary.
        return new Bid(new CacheKey(type, "main"), partner, "pp", "li", false, false);
    }

    @Test
    public void loadAdRefusesUnknownUnsupportedAndUnreadyPartnersAndPassesCachedAds() throws InterruptedException {
        controller.loadAd(bid(1, "other"));
        // Each refusal is answered at once: an unknown partner gives 11, type 0 gives 13 and a
        // partner that is not ready gives 7.
        assertEquals(11, events.nextCode());
        controller.loadAd(bid(0, "silent"));
        assertEquals(13, events.nextCode());
        partner.ready = false;
        controller.loadAd(bid(1, "silent"));
        assertEquals(7, events.nextCode());
        partner.ready = true;
        partner.cached = true;
        controller.loadAd(bid(1, "silent"));
        // A partner that reports the bid as already cached gives success, and load is never
        // called.
        assertEquals(0, events.nextCode());
        assertTrue(partner.loads.isEmpty());
    }

    @Test
    public void theLoadTimeoutFollowsTheConfigsCacheTimeout() throws InterruptedException {
        // With cacheTimeout 1, the silent load yields no event in the first 500 ms but yields code
        // 12 within the next 5 seconds, and the bid is then marked timed out.
        SdkConfig.cacheTimeout = 1;
        Bid bid = bid(1, "silent");
        controller.loadAd(bid);

        assertEquals(List.of(bid), partner.loads);
        assertNull(events.events.poll(500, TimeUnit.MILLISECONDS));
        assertEquals(12, events.nextCode());
        assertTrue(bid.isTimedOut());
        // a timed-out bid is not loaded again
        controller.loadAd(bid);
        assertEquals(7, events.nextCode());
        // The load count stays at one, so the timed-out bid never reached the partner again.
        assertEquals(1, partner.loads.size());
    }

    private static JSONObject seatbid(String lineItem, double price) throws Exception {
        // One seat from partner silent with a single bid. The bid's id becomes the line item id,
        // and it is for impression pp at the given price.
        JSONObject bid = new JSONObject().put("id", lineItem).put("impid", "pp").put("price", price).put("adm", "ad");
        return new JSONObject().put("seat", "silent").put("bid", new JSONArray().put(bid));
    }

    @Test
    public void bidsComeHighestPriceFirstAndAMalformedResponseKeepsWhatItRead() throws Exception {
        JSONObject data = new JSONObject().put("id", "a-1").put("seatbid", new JSONArray()
                .put(seatbid("low", 1.0)).put(seatbid("high", 3.0)).put(seatbid("mid", 2.0)));
        BidResponse response = new BidResponse(controller, new CacheKey(1, "main"), data, true);
        List<String> order = new ArrayList<>();
        for (Bid bid : response) {
            order.add(bid.lineItemId);
        }
        // The seats arrive as low, high, mid; iterating the response yields them by descending
        // price, 3.0, 2.0 then 1.0.
        assertEquals(List.of("high", "mid", "low"), order);
        assertNull(response.error);

        data = new JSONObject().put("id", "a-2").put("seatbid", new JSONArray()
                .put(seatbid("low", 1.0)).put(new JSONObject().put("seat", "silent")));
        response = new BidResponse(controller, new CacheKey(1, "main"), data, true);
        // The second seat has no bid array, so the response records error code 4 but keeps the one
        // bid it parsed before that seat.
        assertEquals(4, response.error.code);
        assertEquals(1, response.bids.size());
    }

    @Test
    public void placementsParseSkipsAnUnsupportedFormat() throws Exception {
        Mediator mediator = new Mediator(new RequestExecutor(), controller);
        JSONObject item = new JSONObject().put("partner_id", "silent").put("partner_placement", "pp")
                .put("line_item_id", "li").put("priority", 1);
        JSONArray batches = new JSONArray().put(new JSONObject().put("priority", 1).put("line_items", new JSONArray().put(item)));
        JSONArray placements = new JSONArray()
                .put(new JSONObject().put("helium_placement", "a").put("type", "rewarded").put("batches", batches))
                .put(new JSONObject().put("helium_placement", "b").put("type", "banner").put("batches", batches))
                .put(new JSONObject().put("helium_placement", "c").put("type", "interstitial").put("batches", batches));
        Mediator.parsePlacements(mediator, new JSONObject().put("company_id", "co-1").put("placements", placements));

        // Of the three placements, the banner one is dropped. Rewarded placement a maps to type 1
        // and interstitial c to type 0, and they keep their input order.
        assertEquals(2, mediator.lineItems.size());
        assertEquals(new CacheKey(1, "a"), mediator.lineItems.get(0).cacheKey);
        assertEquals(new CacheKey(0, "c"), mediator.lineItems.get(1).cacheKey);
        // parsePlacements also stores company_id as SdkConfig.signature.
        assertEquals("co-1", SdkConfig.signature);
    }

    @Test
    public void requestErrorsBecomeAdErrorCodes() throws InterruptedException {
        RequestExecutor executor = new RequestExecutor();
        SdkComponents components = new SdkComponents(controller, controller.prefs, executor, new Mediator(executor, controller));
        ResponseHandler handler = new ResponseHandler(components, new CacheKey(0, "main"));
        List<Integer> codes = new ArrayList<>();
        for (int code = 1; code <= 4; code++) {
            handler.onError(null, new RequestError("failed", code));
            // Each onError posts one event. Request codes 1 to 4 become ad codes 3, 5, 2 and 11,
            // so request code 1 becomes ad code 3.
            codes.add(events.nextCode());
        }
        assertEquals(List.of(3, 5, 2, 11), codes);
    }

    /**
     * Runs one GET HeliumRequest and returns the first listener answer: the JSON text on success,
     * or "error <code>". buildBody is overridden as empty.
     */
    private static String send(String url) {
        List<String> answer = new ArrayList<>();
        HeliumRequest request = new HeliumRequest(new HeliumRequest.RequestListener() {
            @Override
            public void onSuccess(HeliumRequest request, JSONObject response) {
                answer.add(response.toString());
            }

            @Override
            public void onError(HeliumRequest request, RequestError error) {
                answer.add("error " + error.code);
            }
        }, url, "GET") {
            @Override
            public void buildBody() {
            }
        };
        // run() is called directly on this thread instead of being handed to the executor, so the
        // listener has filled answer before get(0) reads it.
        new RequestExecutor().new RequestRunnable(request).run();
        return answer.get(0);
    }

    @Test
    public void requestsTellUnreachableHttpErrorAndNonJsonAnswersApart() {
        StandInServer server = StandInServer.start();
        // With the server up, event.php answers with JSON, /nothing gives code 2 and the currency
        // query to getdata.html gives 3.
        assertEquals("{\"code\":0}", send("https://sdk.analytics.example/api/event.php?act=event"));
        assertEquals("error 2", send("https://sdk.analytics.example/nothing"));
        assertEquals("error 3", send("https://sdk.analytics.example/getdata.html?act=currency&package=com.lanvotec.example"));
        server.stop();
        // After stop, the URL that worked before gives 1, so the three failure kinds get distinct
        // codes.
        assertEquals("error 1", send("https://sdk.analytics.example/api/event.php?act=event"));
    }
}
