/*
 * Robolectric tests of the static LanvotecApplication entry points: init and attribution data,
 * events, rewarded and interstitial ads, the cash-out screens, gold cash-out tiers, offerwalls and
 * vibration. Each test starts the StandInServer and a set-up Activity. Results are read from
 * callbacks, from log lines under the Adjust and ironsource tags, and from the event server's
 * recorded queries, which events() decodes. Later results are awaited with Wait.until. Ad and
 * offerwall callbacks are asserted right after the call, since they have already run by then.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.TextView;

import com.lanvotec.sdk.ui.COActivity;
import com.lanvotec.sdk.ui.COConfirmActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class LanvotecApplicationTest {
    private StandInServer server;
    /**
     * Drives the Activity's lifecycle; the foreground-time test calls pause() on it. The ads and
     * cash-out screens are started from activity.
     */
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        server = StandInServer.start();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    private LanvotecData init() {
        // Holds the LanvotecData that the init callback sets, so that Wait.until can see it.
        AtomicReference<LanvotecData> inited = new AtomicReference<>();
        LanvotecApplication.onLanvotecInit(inited::set);
        Wait.until(() -> inited.get() != null);
        return inited.get();
    }

    /**
     * The eventdata of each event that reached the event server.
     */
    private List<String> events() {
        List<String> events = new ArrayList<>();
        for (String query : server.received("/api/event.php")) {
            // The decoded value lies between "&eventdata=" and "&random="; 11 is the length of
            // "&eventdata=". This relies on every query having both parameters, with eventdata
            // first.
            String data = query.substring(query.indexOf("&eventdata=") + 11, query.indexOf("&random="));
            // URL-decodes the value, so a test can compare it with plain text such as
            // "type=LEVEL&name=level3&value=PASS".
            events.add(URLDecoder.decode(data, StandardCharsets.UTF_8));
        }
        return events;
    }

    private boolean logged(String tag, String text) {
        // True if any log line under the tag contains the text. The setup and tracking of Adjust
        // and ironsource are checked through such lines.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void initReadsTheManifestTokensAndHandsOnTheAttribution() {
        LanvotecData data = init();

        // A fresh install is attributed as Organic, with adgroup and creative both "0".
        assertEquals("Organic", data.network);
        assertEquals("0", data.adgroup);
        assertEquals("0", data.creative);
        assertTrue(data.is_organic);
        assertNotNull(data.adid);
        // Manifest metadata supplies the Adjust app token, the ironsource app key and topon_appid,
        // and a missing key gives null.
        assertTrue(logged("Adjust", "appToken=exampleadjusttoken"));
        assertTrue(logged("ironsource", "appKey=exampleironsource"));
        assertTrue(LanvotecApplication.RewardAdIsReady());
        assertTrue(LanvotecApplication.InterstitialIsReady());
        assertEquals("a62b0example", LanvotecApplication.get_meta_data(OkApplication.get(), "topon_appid"));
        assertNull(LanvotecApplication.get_meta_data(OkApplication.get(), "no_such_key"));
        // The id must be exactly 16 digits.
        assertTrue(LanvotecApplication.getRandomIdByUUId().matches("\\d{16}"));
    }

    @Test
    public void eventsReachTheAttributionAndTheEventServer() {
        init();
        LanvotecApplication.EventAdvClick("banner");
        LanvotecApplication.LevelEvent("level3", LanvotecApplication.EventValue.PASS);
        LanvotecApplication.CustomEvent("shop", "open");

        Wait.until(() -> events().contains("type=LEVEL&name=level3&value=PASS")
                && events().contains("type=CUSTOM&name=shop&value=open"));
        // EventAdvClick goes to Adjust with token advclick and the placement as eventdata.
        // CustomEvent goes with token active and its full eventdata.
        assertTrue(logged("Adjust", "token=advclick, callbackParameters={eventdata=banner}"));
        assertTrue(logged("Adjust", "token=active, callbackParameters={eventdata=type=CUSTOM&name=shop&value=open}"));
        String query = server.received("/api/event.php").get(0);
        // Every server query carries the app name, adid and network name that init obtained.
        assertTrue(query, query.contains("&app_name=com.lanvotec.example&adid=") && query.contains("&network_name=Organic"));
    }

    @Test
    public void aPauseAfterAResumeSendsTheForegroundTime() throws InterruptedException {
        init();
        // Sleeping 1100 ms between the resume done by setup() and this pause lets the reported
        // active value, which must match [1-9][0-9]*, be above zero.
        Thread.sleep(1100);
        controller.pause();

        Wait.until(() -> events().stream().anyMatch(e -> e.matches("active=[1-9][0-9]*")));
    }

    @Test
    public void aRewardedVideoRewardsOnceWhenRewardAndCloseHaveCome() throws ReflectiveOperationException {
        init();
        AtomicInteger rewards = new AtomicInteger();
        LanvotecApplication.ShowRewardVideoAd(activity, rewards::incrementAndGet);

        // The whole show flow ran inside the call: the reward fired once and a new video is ready
        // again.
        assertEquals(1, rewards.get());
        assertTrue(LanvotecApplication.RewardAdIsReady());
        // The server gets ENTER, then a PASS event carrying USD, scr 0 and amount 0.02, and Adjust
        // logs revenue of 0.02 USD on token active.
        Wait.until(() -> events().stream().anyMatch(e -> e.startsWith("type=AD&name=b62b0reward&adt=RewardedVideo&value=ENTER"))
                && events().stream().anyMatch(e -> e.startsWith("type=AD&name=b62b0reward&adt=RewardedVideo&value=PASS&cn=USD&scr=0&am=0.02")));
        assertTrue(logged("Adjust", "token=active, callbackParameters={}, revenue=0.02 USD, orderId="));

        // the next video is started and closed before its reward
        Field video = LanvotecApplication.class.getDeclaredField("mRewardVideoAd");
        video.setAccessible(true);
        Field shown = com.anythink.c.b.a_2.class.getDeclaredField("listener");
        shown.setAccessible(true);
        com.anythink.c.b.b ad = (com.anythink.c.b.b) shown.get(video.get(null));
        Field pending = LanvotecApplication.class.getDeclaredField("mRewardListener");
        pending.setAccessible(true);
        // Installs a fresh pending reward listener, so a wrong reward would raise the count above
        // 1.
        pending.set(null, (LanvotecApplication.OnRewardListener) rewards::incrementAndGet);
        com.anythink.core.b.a_2 info = new com.anythink.core.b.a_2(0, "standin", 0.02, "b62b0reward", "RewardedVideo");
        ad.onRewardedVideoAdPlayStart(info);
        ad.onRewardedVideoAdClosed(info);
        // Play start followed by close with no reward in between pays nothing, so the count stays
        // at 1.
        assertEquals(1, rewards.get());
    }

    @Test
    public void anInterstitialReportsItsClose() {
        init();
        AtomicInteger closed = new AtomicInteger();
        LanvotecApplication.ShowInterstitialAd(activity, closed::incrementAndGet);

        // The interstitial closed within the call. ENTER and PASS events for b62b0inter then reach
        // the server.
        assertEquals(1, closed.get());
        Wait.until(() -> events().stream().anyMatch(e -> e.startsWith("type=AD&name=b62b0inter&adt=Interstitial&value=ENTER"))
                && events().stream().anyMatch(e -> e.startsWith("type=AD&name=b62b0inter&adt=Interstitial&value=PASS")));
    }

    @Test
    public void cashOutOpensTheCashOutScreenWithTheAmount() {
        LanvotecApplication.CashOut(activity, 1.5);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(COActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<COActivity> screen = Robolectric.buildActivity(COActivity.class, intent).setup();
        // The amount 1.5 is shown with two decimals as "$1.50".
        assertEquals("$1.50", ((TextView) screen.get().findViewById(R.id.lanvotec_amount)).getText().toString());
        screen.get().findViewById(R.id.lanvotec_leave).performClick();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        // After leave finishes the screen and destroy runs, the static mCashoutListener is null,
        // so no listener outlives the screen.
        assertNull(LanvotecApplication.mCashoutListener);
    }

    private String failureContent(CashOutData cash, int gold, int days, int watch) {
        // Runs the full CashOut with the player's gold, days and watch counts against the tier.
        // When a threshold is unmet, it must open COConfirmActivity and leave no listener, and the
        // callback must never be called; if it were, it would throw.
        LanvotecApplication.CashOut(activity, cash, gold, days, watch, 2.5, isSuccess -> {
            throw new AssertionError("a failed check gives no callback");
        });
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(COConfirmActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(LanvotecApplication.mCashoutListener);
        return intent.getStringExtra("content");
    }

    private List<Boolean> cashOutAndPress(CashOutData cash, int button) {
        List<Boolean> results = new ArrayList<>();
        // With 6000 coins, 2 days and 4 videos, every threshold of the tier used below passes.
        // COActivity opens with the gold extra and the detail line, and the pressed button decides
        // the single result.
        LanvotecApplication.CashOut(activity, cash, 6000, 2, 4, 2.5, results::add);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(COActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(6000, intent.getIntExtra("gold", 0));
        ActivityController<COActivity> screen = Robolectric.buildActivity(COActivity.class, intent).setup();
        assertEquals("6000 coins, 2 days, 4 videos", ((TextView) screen.get().findViewById(R.id.lanvotec_detail)).getText().toString());
        screen.get().findViewById(button).performClick();
        screen.destroy();
        assertNull(LanvotecApplication.mCashoutListener);
        return results;
    }

    @Test
    public void fullCashOutShowsTheFirstUnmetThresholdElseReportsTheScreensAnswer() {
        CashOutData cash = new CashOutData();
        cash.gold = 5000;
        cash.days = 1;
        cash.watch = 3;

        // The checks run in order coins, days, videos, and only the first unmet one is reported.
        // 100 coins fails on coins. 6000 coins with 0 days fails on days. 1 day passes, but 2 of 3
        // videos fails on watching.
        assertEquals("You need 5000 coins to cash out", failureContent(cash, 100, 0, 0));
        assertEquals("You need to login 1 days to cashout", failureContent(cash, 6000, 0, 0));
        assertEquals("You need to watch 2/3 double rewards video to cashout", failureContent(cash, 6000, 1, 2));

        // Confirm reports true and leave reports false, each exactly once.
        assertEquals(List.of(true), cashOutAndPress(cash, R.id.lanvotec_confirm));
        assertEquals(List.of(false), cashOutAndPress(cash, R.id.lanvotec_leave));
    }

    @Test
    public void theFailureScreenShowsItsMessageAndCloses() {
        Intent intent = new Intent(activity, COConfirmActivity.class)
                .putExtra("btntype", 1).putExtra("title", "cash-out failure").putExtra("content", "You need 5000 coins to cash out");
        // The btntype, title and content extras fill the failure screen, and the ok button
        // finishes it.
        ActivityController<COConfirmActivity> screen = Robolectric.buildActivity(COConfirmActivity.class, intent).setup();

        assertEquals("cash-out failure", ((TextView) screen.get().findViewById(R.id.lanvotec_title)).getText().toString());
        assertEquals("You need 5000 coins to cash out", ((TextView) screen.get().findViewById(R.id.lanvotec_content)).getText().toString());
        screen.get().findViewById(R.id.lanvotec_ok).performClick();
        assertTrue(screen.get().isFinishing());
    }

    private List<CashOutData> goldCashOut() {
        AtomicReference<List<CashOutData>> tiers = new AtomicReference<>();
        LanvotecApplication.GetGoldCashOut(tiers::set);
        Wait.until(() -> tiers.get() != null);
        return tiers.get();
    }

    @Test
    public void goldCashOutTiersAreKeptAfterTheFirstSuccessOnly() {
        server.stop();
        // With the server stopped, the first call yields an empty list, and that empty list is not
        // kept.
        assertTrue(goldCashOut().isEmpty());

        server = StandInServer.start();
        List<CashOutData> tiers = goldCashOut();
        assertEquals(2, tiers.size());
        // After the first success, two tiers are parsed; for example, the second needs 20000
        // coins, 3 days and 10 videos. They come from exactly one currency query.
        assertEquals(20000, tiers.get(1).gold);
        assertEquals(3, tiers.get(1).days);
        assertEquals(10, tiers.get(1).watch);
        assertEquals(List.of("act=currency&package=com.lanvotec.example"), server.received("/getdata.html"));

        server.stop();
        // Once a list has been kept, the same instance is returned even while the server is down.
        assertSame(tiers, goldCashOut());
        server = StandInServer.start();
    }

    private void offerwallCreditsTheRise(LanvotecApplication.OfferwallType type, int offer, String name) {
        init();
        List<Integer> credits = new CopyOnWriteArrayList<>();
        AtomicInteger closed = new AtomicInteger();
        // the baseline is set when the offerwall connects, before any GetOfferwall
        LanvotecApplication.ShowOfferwall(type, closed::incrementAndGet);
        // The offerwall closes within the call, so closed is already 1.
        assertEquals(1, closed.get());
        LanvotecApplication.GetOfferwall(type, credits::add);

        // GetOfferwall delivers the rise over the baseline as one credit, and it runs before
        // returning.
        assertEquals(List.of(offer), credits);
        // The server receives an OW event whose value and am both equal the credited rise.
        Wait.until(() -> events().contains("type=OW&name=" + name + "&value=" + offer + "&am=" + offer));
    }

    @Test
    public void ironSourceOfferwallShowsAndCreditsTheRise() {
        // ironSource's rise is 10.
        offerwallCreditsTheRise(LanvotecApplication.OfferwallType.IRONSOURCE, 10, "ironsource");
    }

    @Test
    public void tapjoyOfferwallShowsAndCreditsTheRise() {
        // Tapjoy's rise is 25.
        offerwallCreditsTheRise(LanvotecApplication.OfferwallType.TAPJOY, 25, "tapjoy");
    }

    @Test
    public void vibratorPlaysThePatternOnce() {
        long[] pattern = {0, 200, 100, 200};
        LanvotecApplication.Vibrator(pattern);

        Vibrator vibrator = (Vibrator) OkApplication.get().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(java.util.Arrays.equals(pattern, shadowOf(vibrator).getPattern()));
        // Under Android's vibrate(pattern, repeat) contract, a repeat of -1 plays the pattern once
        // without looping, and the vibration was not cancelled.
        assertEquals(-1, shadowOf(vibrator).getRepeat());
        assertFalse(shadowOf(vibrator).isCancelled());
    }
}
