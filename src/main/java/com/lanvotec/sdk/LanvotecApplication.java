/*
 * Static facade that connects a game to Adjust analytics, the Tapjoy and ironsource offerwalls, an
 * anythink ad SDK for rewarded and interstitial ads, cash-out screens and an HTTPS event endpoint.
 * onLanvotecInit must run first. It fills empty config fields from manifest metadata and starts
 * Adjust. A background thread then waits for an Adjust attribution before it sets up the
 * offerwalls and, on the UI thread, lanvotecData, the ad SDK and the ad placements. Most analytics
 * calls go through EventActive, which sends an Adjust event and, once lanvotecData.network is set,
 * a GET request through AymEvent. Caller listeners sit in static slots, one pending request per
 * slot, and most are cleared after they fire.
 */
package com.lanvotec.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.anythink.c.b.a_2;
import com.anythink.c.b.b;
import com.anythink.core.b.l;
import com.lanvotec.sdk.ui.COActivity;
import com.lanvotec.sdk.ui.COConfirmActivity;
import com.lanvotec.sdk.utils.DataUtils;
import com.lanvotec.sdk.utils.HTTPSUtils;
import com.lanvotec.sdk.utils.ThreadUtils;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.d.ae;
import com.ironsource.d.e.c;
import com.ironsource.d.h.p;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

/**
 * All state is static, so the whole process shares one configuration, one pair of ad objects and
 * one pending listener per kind of request.
 */
public class LanvotecApplication {
    private static String TAG = "Lanvotec";
    private static String sdk_domain = "sdk.analytics.example";

    /**
     * Stays null until onLanvotecInit runs. Methods that use the Application before that, such as
     * the user-id and vibrate helpers, go through OkApplication.get() instead.
     */
    private static Application app;
    /**
     * Its fields stay null until the UI runnable in onLanvotecInit copies them from the Adjust
     * attribution. The null network field is what makes AymEvent drop events until then.
     */
    private static LanvotecData lanvotecData = new LanvotecData(); // for analysis
    // topon ad
    protected static a_2 mRewardVideoAd = null; // reward video ad
    /**
     * Set by InterstitialAdInit. It stays null when no interstitial placement is configured, and
     * then ShowInterstitialAd and InterstitialIsReady do nothing and return false.
     */
    protected static com.anythink.b.b.a_2 mInterstitialAd = null; // interstitial ad
    // base
    protected static LanvotecConfig config = new LanvotecConfig();
    /**
     * Called once, from the UI runnable at the end of init, and then set to null. A second
     * onLanvotecInit before that point replaces the first listener.
     */
    private static OnLanvotecInitedListener mlistener = null; // event
    private static boolean isInitIronSource = false;
    // reward video
    private static OnRewardListener mRewardListener = null;
    // interstitial
    private static OnInterstitialListener mInterstitialListener = null;
    // cashout listener
    public static OnLanvotecCashoutListener mCashoutListener = null;
    /**
     * Cache for GetGoldCashOut. Only a successful response fills it, so a failed request leaves it
     * null and the next call asks the server again.
     */
    private static List<CashOutData> listCashOutData = null;
    // ironsource offerwall
    private static OnGetOfferwallCallback mGetOfferwallIronSourceListener = null;
    /**
     * Tapjoy counterpart of the ironsource slot above. currencyListener reads it and clears it
     * after each balance response.
     */
    private static OnGetOfferwallCallback mGetOfferwallTapjoyListener = null;
    /**
     * Set by ShowOfferwall(IRONSOURCE) and cleared in onOfferwallClosed after onClosed is called.
     */
    private static OnOfferwallCallback mOfferwallIronSourceListener = null;
    /**
     * Set by ShowOfferwall(TAPJOY) and cleared in onContentDismiss of the placement listener.
     */
    private static OnOfferwallCallback mOfferwallTapjoyListener = null;
    // tapjoy offerwall
    private static TJGetCurrencyBalanceListener currencyListener = new TJGetCurrencyBalanceListener() {
        // Credits are worked out as a delta from the last balance saved under "Tagjoy_Balance".
        // For example, a stored 100 and a reported 130 give a credit of 30, and 130 becomes the
        // new stored value.
        @Override
        public void onGetCurrencyBalanceResponse(String currencyName, int amount) {
                // Responses only count while a GetOfferwall request is pending. A response that
                // arrives with no listener set only saves the baseline, when none is stored yet.
                if (mGetOfferwallTapjoyListener != null) {
                    String balance = DataUtils.getData("Tagjoy_Balance");
                    // If a GetOfferwall request comes before any baseline exists, the reported
                    // amount becomes the baseline. The delta is then 0, so the caller's onCredited
                    // is not called for that request.
                    if (balance == null) {
                        balance = String.valueOf(amount);
                        DataUtils.saveData("Tagjoy_Balance", String.valueOf(amount));
                    }
                    // DataUtils.convertToInt parses the stored string. A negative delta, as when
                    // the reported balance drops, gives no callback but still moves the baseline
                    // down.
                    int credit = amount - DataUtils.convertToInt(balance);
                    DataUtils.saveData("Tagjoy_Balance", String.valueOf(amount));
                    if (credit > 0) {
                        // Positive credits are reported as USD revenue with a fresh random order
                        // id. The same amount then goes out as an OW event with the credit used
                        // for both value and am.
                        AdjustEvent adetailEvent = new AdjustEvent(config.event_active_token);
                        adetailEvent.setRevenue(credit, "USD");
                        adetailEvent.setOrderId(getRandomIdByUUId());
                        Adjust.trackEvent(adetailEvent);

                        LanvotecApplication.EventActive("type=" + EventType.OW.name() + "&name=tapjoy" + "&value=" + String.valueOf(credit) + "&am=" + String.valueOf(credit));

                        Log.i(TAG, "cur_get " + currencyName + ":" + credit);
                        if (mGetOfferwallTapjoyListener != null)
                            mGetOfferwallTapjoyListener.onCredited(credit);
                    }
                    // Cleared even when the credit is zero or negative, so a GetOfferwall call
                    // with nothing new gets no callback at all.
                    mGetOfferwallTapjoyListener = null;
                } else if (DataUtils.getData("Tagjoy_Balance") == null) {
                    DataUtils.saveData("Tagjoy_Balance", String.valueOf(amount));
                }
        }

        @Override
        public void onGetCurrencyBalanceResponseFailure(String error) {
            // Failures only log. The pending mGetOfferwallTapjoyListener is not cleared here, so
            // it stays set for the next successful response.
            Log.i("Tapjoy", "getCurrencyBalance error: " + error);
        }
    };
    // tapjoy offerwall
    private static TJPlacement offerwallPlacement = null;
    /**
     * Same as the one-argument version with an empty eventdata string.
     */
    public static void EventAdvClick() {
        // ad click analytic
        EventAdvClick("");
    }

    /*
       @name EventAdvClick
       @purpose ad click analytic
       @param eventdata
       @return void
    */
    public static void EventAdvClick(String eventdata) {
        // ad click analytic
        AdjustEvent adetailEvent = new AdjustEvent(config.event_adv_token);
        // The click goes out only as an Adjust event with event_adv_token. Unlike EventActive, it
        // makes no HTTPS request.
        adetailEvent.addCallbackParameter("eventdata", eventdata);
        Adjust.trackEvent(adetailEvent);
    }

    /*
       @name AdEvent
       @purpose ad behavior statistics
       @param placementId
       @param adt
       @param value: =ENTER=PASS=FAIL=CLICK
       @param mTATAdInfo
       @return void
    */
    protected static void AdEvent(String placementId, String adt, EventValue value, com.anythink.core.b.a_2 mTATAdInfo) {
        // The four getters of the info object fill the cn, scr, am and ads fields of the event
        // string. am is also the revenue when value is PASS.
        String cn = mTATAdInfo.d();
        int scr = mTATAdInfo.a();
        double am = mTATAdInfo.c();
        String ads = mTATAdInfo.b();

        // Only PASS carries revenue. ENTER, FAIL and CLICK are sent as plain events, so each
        // completed ad is counted as revenue once.
        if (value == EventValue.PASS) {
            // ecpm analytic
            AdjustEvent adetailEvent = new AdjustEvent(config.event_active_token);
            adetailEvent.setRevenue(am, "USD");
            adetailEvent.setOrderId(getRandomIdByUUId());
            Adjust.trackEvent(adetailEvent);
        }

        // The pieces are joined without encoding. For example, placement "p1", adt "rv" and PASS
        // give "type=AD&name=p1&adt=rv&value=PASS&cn=...". AymEvent encodes the whole string as
        // one parameter.
        EventActive("type=" + EventType.AD.name() + "&name=" + placementId + "&adt=" + adt + "&value=" + value.name() + "&cn=" + cn + "&scr=" + String.valueOf(scr) + "&am=" + String.valueOf(am) + "&ads=" + ads);
    }

    /*
       @name LevelEvent
       @purpose level events statistics
       @param levelName
       @param value
       @return void
    */
    public static void LevelEvent(String levelName, EventValue value) {
        // For example, LevelEvent("level3", EventValue.PASS) sends
        // "type=LEVEL&name=level3&value=PASS".
        Event(EventType.LEVEL.name(), levelName, value.name());
    }

    /*
       @name CustomEvent
       @purpose customer events statistics
       @param name
       @param value
       @return void
    */
    public static void CustomEvent(String name, String value) {
        // The value is passed through unchanged, so a value containing '&' or '=' becomes extra
        // fields in the event string.
        Event(EventType.CUSTOM.name(), name, value);
    }

    /*
       @name Event
       @purpose generic event statistics
       @param type
       @param placementId
       @param value
       @return void
     */
    protected static void Event(String type, String placementId, String value) {
        // Builds the shared "type=...&name=...&value=..." format used by LevelEvent and
        // CustomEvent, then hands it to EventActive.
        EventActive("type=" + type + "&name=" + placementId + "&value=" + value);
    }

    /**
     * Every event goes to two places: the Adjust event with event_active_token, and the HTTP
     * request in AymEvent.
     */
    public static void EventActive(String eventdata) {
        // Before init fills event_active_token from metadata, the token here is whatever config
        // held, possibly empty.
        AdjustEvent adetailEvent = new AdjustEvent(config.event_active_token);
        adetailEvent.addCallbackParameter("eventdata", eventdata);
        Adjust.trackEvent(adetailEvent);

        // The HTTP copy uses activity_kind "event". AymEvent returns early until attribution data
        // is in place, so only the Adjust copy is sent before then.
        AymEvent("event", eventdata);
    }

    /*
   @name get_meta_data
   @purpose androidmainfetst metadata
   @param app
   @param key
   @return String
    */
    public static String get_meta_data(Application app, String key) {
        // Returns "" when the package lookup fails or the manifest has no meta-data bundle.
        // Bundle.getString returns null for a missing key, so callers can get either "" or null.
        String value = "";
        ApplicationInfo appInfo = null;
        try {
            appInfo = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "AndroidMainfest的缺少" + key);
            return value;
        }
        if (appInfo.metaData == null) {
            Log.d(TAG, "AndroidMainfest的缺少" + key);
            return value;
        }
        value = appInfo.metaData.getString(key);
        return value;
    }

    /*
      @name onLanvotecInit
      @purpose lanvotec init
      @return void
    */
    public static void onLanvotecInit(OnLanvotecInitedListener listener) {
        // Stored before anything else so that the UI runnable, which runs later on another thread,
        // can report to it.
        mlistener = listener;
        // base info init
        app = OkApplication.get();
        // Each key is read from manifest meta-data only when the config field is empty or null.
        // The same pattern repeats for all ten fields.
        if (TextUtils.isEmpty(config.adjust_token)) {
            config.adjust_token = get_meta_data(app, "adjust_token");
        }
        if (TextUtils.isEmpty(config.event_adv_token)) {
            config.event_adv_token = get_meta_data(app, "event_adv_token");
        }
        if (TextUtils.isEmpty(config.event_active_token)) {
            config.event_active_token = get_meta_data(app, "event_active_token");
        }
        if (TextUtils.isEmpty(config.topon_appid)) {
            config.topon_appid = get_meta_data(app, "topon_appid");
        }
        if (TextUtils.isEmpty(config.topon_appkey)) {
            config.topon_appkey = get_meta_data(app, "topon_appkey");
        }
        if (TextUtils.isEmpty(config.topon_rewordvideo)) {
            config.topon_rewordvideo = get_meta_data(app, "topon_rewordvideo");
        }
        if (TextUtils.isEmpty(config.topon_interstitial)) {
            config.topon_interstitial = get_meta_data(app, "topon_interstitial");
        }
        if (TextUtils.isEmpty(config.tapjoy_sdkkey)) {
            config.tapjoy_sdkkey = get_meta_data(app, "tapjoy_sdkkey");
        }
        if (TextUtils.isEmpty(config.ironsource_appkey)) {
            config.ironsource_appkey = get_meta_data(app, "ironsource_appkey");
        }
        if (TextUtils.isEmpty(config.tapjoy_offerwall)) {
            config.tapjoy_offerwall = get_meta_data(app, "tapjoy_offerwall");
        }

        // adjust init
        AdjustConfig adbuilderConfig = new AdjustConfig(
                app,
                config.adjust_token,
                "production");
        // change the log level
        adbuilderConfig.setLogLevel(LogLevel.VERBOSE);
        // set after attribute callback
        adbuilderConfig.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
            }
        });
        // event listener
        adbuilderConfig.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                // The Adjust tracking callbacks here and below only log. Nothing retries or
                // reports failures to the caller.
                Log.d(TAG, "eventSuccessResponseData");
            }
        });
        adbuilderConfig.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                Log.d(TAG, "eventFailureResponseData");
            }
        });

        // sessionListener
        adbuilderConfig.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData) {
                Log.d(TAG, "sessionSuccessResponseData");
            }
        });
        // tracking session fail listener
        adbuilderConfig.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData) {
                Log.d(TAG, "sessionFailureResponseData");
            }
        });
        // Lets Adjust keep sending queued events and sessions while the app is in the background.
        adbuilderConfig.setSendInBackground(true);
        // init adjust
        Adjust.onCreate(adbuilderConfig);
        // session time tracking
        AdjustLifecycleCallbacks adjustLifecycleCallbacks = new AdjustLifecycleCallbacks();
        // The callbacks feed Adjust.onResume and the session-length events in
        // AdjustLifecycleCallbacks for every activity from now on.
        app.registerActivityLifecycleCallbacks(adjustLifecycleCallbacks);
        // Lifecycle callbacks only see events after they are registered. The activity that is
        // already resumed is counted by calling onActivityResumed directly, which starts the
        // Adjust session and the timer.
        adjustLifecycleCallbacks.onActivityResumed(null);

        // ironsource & tapjoy & topon init
        ThreadUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                // init makes the offerwall setup below run at most once. waitTime counts the
                // milliseconds spent waiting after that setup.
                boolean init = false;
                long waitTime = 0;
                // This polls every 500 ms with no limit until Adjust.getAttribution() returns
                // non-null. Nothing below, including the init listener, runs before that.
                while (true) {
                    // Polled from this worker thread. attribution is captured by the callbacks
                    // below, so they all use the adid from this first non-null result.
                    AdjustAttribution attribution = Adjust.getAttribution();

                    if (attribution != null) {
                        // With no current activity, this pass skips the offerwall setup and init
                        // stays false. It is retried on later passes only while the loop keeps
                        // sleeping.
                        Activity cur_act = OkApplication.getCurrentActivity();
                        if (!init && cur_act != null) {
                            init = true;
                            // Set before any callback below calls DataUtils.getData or saveData,
                            // since the balance baselines are stored through it.
                            DataUtils.setContext(cur_act);
                            // ironsource init
                            if (!TextUtils.isEmpty(config.ironsource_appkey)) {
                                // The listener is registered before the user id and init calls
                                // that follow, so it is in place before any offerwall callback can
                                // fire.
                                ae.a(new p() {
                                    @Override
                                    public void onOfferwallAvailable(boolean isAvailable) {
                                        Log.d(TAG, "ironsource_onOfferwallAvailable: " + String.valueOf(isAvailable));
                                        // Runs only while no ironsource baseline is stored. Once
                                        // one exists, later availability callbacks skip the query.
                                        if (DataUtils.getData("Ironsource_Balance") == null) {
                                            ae.a(getUserId(attribution.adid));
                                            ae.d();
                                        }
                                    }

                                    @Override
                                    public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                                        // Same delta rule as Tapjoy. For example, a stored 20 and
                                        // a reported totalCredits of 50 give 30, and 50 is saved.
                                        // The credits argument is only logged.
                                        if (mGetOfferwallIronSourceListener != null) {
                                            String balance = DataUtils.getData("Ironsource_Balance");
                                            if (balance == null) {
                                                balance = String.valueOf(totalCredits);
                                                DataUtils.saveData("Ironsource_Balance", balance);
                                            }
                                            // Uses the running total, not the per-callback credits
                                            // value, so a missed callback does not lose credit as
                                            // long as the baseline is intact.
                                            int credit = totalCredits - DataUtils.convertToInt(balance);
                                            DataUtils.saveData("Ironsource_Balance", String.valueOf(totalCredits));
                                            if (credit > 0) {
                                                AdjustEvent adetailEvent = new AdjustEvent(config.event_active_token);
                                                adetailEvent.setRevenue(credit, "USD");
                                                adetailEvent.setOrderId(getRandomIdByUUId());
                                                Adjust.trackEvent(adetailEvent);

                                                LanvotecApplication.EventActive("type=" + EventType.OW.name() + "&name=ironsource" + "&value=" + String.valueOf(credit) + "&am=" + String.valueOf(credit));

                                                if (mGetOfferwallIronSourceListener != null)
                                                    mGetOfferwallIronSourceListener.onCredited(credit);
                                            }
                                            // Cleared whatever the delta, so each
                                            // GetOfferwall(IRONSOURCE) call gets at most one
                                            // onCredited.
                                            mGetOfferwallIronSourceListener = null;
                                        } else if (DataUtils.getData("Ironsource_Balance") == null) {
                                            // The query made when the offerwall becomes
                                            // available sets the baseline.
                                            DataUtils.saveData("Ironsource_Balance", String.valueOf(totalCredits));
                                        }

                                        Log.i(TAG, "cur_get ironsource_offerwallCredited:" + credits);
                                        // Returns true on every path, including when no listener
                                        // is pending and when the delta is not positive.
                                        return true;
                                    }

                                    @Override
                                    public void onGetOfferwallCreditsFailed(c ironSourceError)
                                    {
                                        Log.i(TAG, ironSourceError.toString());
                                    }

                                    @Override
                                    public void onOfferwallShowFailed(c ironSourceError)
                                    {
                                    }

                                    @Override
                                    public void onOfferwallOpened()
                                    {
                                    }

                                    @Override
                                    public void onOfferwallClosed()
                                    {
                                        // Clearing after the call means one ShowOfferwall gets at
                                        // most one onClosed. A close with no pending listener only
                                        // logs.
                                        if (mOfferwallIronSourceListener != null) {
                                            mOfferwallIronSourceListener.onClosed();
                                        }
                                        mOfferwallIronSourceListener = null;
                                        Log.d(TAG, "ironsource_offerwallClosed");
                                    }
                                });
                                // The user id joins the attribution adid and the package name with
                                // no separator. For example, adid "abc" and package "com.x.game"
                                // give "abccom.x.game".
                                ae.a(getUserId(attribution.adid));
                                // Client-side callbacks are turned on before the init call on the
                                // next line.
                                SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
                                // Uses the activity found on this pass. Its key was checked as
                                // non-empty above.
                                ae.a(cur_act, config.ironsource_appkey, ae.a_2.OFFERWALL);
                            }
                            // tapjoy init
                            if (!TextUtils.isEmpty(config.tapjoy_sdkkey)) {
                                // Tapjoy connect flags are string values in a Hashtable. Here only
                                // logging is turned on.
                                Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
                                connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
                                Tapjoy.connect(app.getApplicationContext(), config.tapjoy_sdkkey, connectFlags, new TJConnectListener() {
                                    @Override
                                    public void onConnectSuccess() {
                                        Log.d(TAG, "Tagjoy_onConnectSuccess");
                                        // The user id is set only after a successful connect,
                                        // using the same adid and package scheme as ironsource.
                                        Tapjoy.setUserID(getUserId(attribution.adid));
                                        // Without a stored baseline, a GetOfferwall before this
                                        // response would count the whole balance as credit. The
                                        // early query avoids that.
                                        if (DataUtils.getData("Tagjoy_Balance") == null) {
                                            // This runs only when no Tapjoy baseline is stored,
                                            // and its response saves one.
                                            Tapjoy.getCurrencyBalance(currencyListener);
                                        }
                                        // Tapjoy gets the activity captured when setup started,
                                        // which may no longer be in front by the time connect
                                        // succeeds.
                                        Tapjoy.setActivity(cur_act);
                                        String placeName = config.tapjoy_offerwall;
                                        // Falls back to the placement name "Tapjoy_Offerwall" when
                                        // no tapjoy_offerwall value is configured. The placement
                                        // is kept in a static field for showTJOfferwall.
                                        offerwallPlacement = Tapjoy.getPlacement((TextUtils.isEmpty(placeName) ? "Tapjoy_Offerwall" : placeName), new TJPlacementListener() {
                                            @Override
                                            public void onRequestSuccess(TJPlacement placement) {
                                                Log.d(TAG, "Tapjoy onRequestSuccess for placement " + placement.getName());
                                                // Lack of content only logs. showTJOfferwall later
                                                // checks isContentReady and shows nothing in that
                                                // case.
                                                if (!placement.isContentAvailable()) {
                                                    Log.d(TAG, "Tapjoy No Offerwall content available");
                                                }
                                            }

                                            @Override
                                            public void onRequestFailure(TJPlacement placement, TJError error) {
                                                // A failed request is not retried here. Content is
                                                // only requested again after a dismiss.
                                                Log.d(TAG, "Tapjoy Offerwall onRequestFailure: " + error.message);
                                            }

                                            @Override
                                            public void onContentReady(TJPlacement placement) {
                                                Log.d(TAG, "Tapjoy Offerwall onContentReady");
                                            }

                                            @Override
                                            public void onContentShow(TJPlacement placement) {
                                            }

                                            @Override
                                            public void onContentDismiss(TJPlacement placement) {
                                                // the placement about to get dismissed
                                                if (mOfferwallTapjoyListener != null) {
                                                    mOfferwallTapjoyListener.onClosed();
                                                }
                                                mOfferwallTapjoyListener = null;
                                                // Content is requested again after each dismiss so
                                                // that the next showTJOfferwall can find it ready.
                                                placement.requestContent();
                                                Log.d(TAG, "Tagjoy offerwall closed " + placement.getName());
                                            }

                                            @Override
                                            public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
                                            }

                                            @Override
                                            public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
                                                // Reward requests only log. Tapjoy credit reaches
                                                // the caller through the currency balance delta
                                                // instead.
                                                Log.d(TAG, "onRewardRequest: itemid " + itemId);
                                            }

                                            @Override
                                            public void onClick(TJPlacement placement) {
                                                Log.d(TAG, "onClick for placement " + placement.getName());
                                            }
                                        });
                                        // The first content request happens right after the
                                        // placement is created, which starts the
                                        // load-after-dismiss cycle.
                                        offerwallPlacement.requestContent();
                                    }

                                    @Override
                                    public void onConnectFailure() {
                                        Log.d(TAG, "Tagjoy_onConnectFailure");
                                    }
                                });
                            }
                        }

                        // topon init
                        // wait up to 10s after init for ironsource to be ready
                        boolean isIronSourceComplete = ae.c();
                        // With no ironsource key there is nothing to wait for, so the ad setup
                        // goes ahead at once.
                        if (TextUtils.isEmpty(config.ironsource_appkey)) {
                            isIronSourceComplete = true;
                        }
                        // The wait counter only grows once setup has run. For example, after 20
                        // more passes of 500 ms, waitTime reaches 10000, and the loop stops
                        // waiting and goes ahead even if ae.c() is still false.
                        if (!isIronSourceComplete) {
                            if (init) {
                                waitTime += 500;
                            }
                            if (waitTime < 10000) {
                                SystemClock.sleep(500);
                                continue;
                            }
                        }
                        // Posted once, after which the loop breaks and the worker thread ends. All
                        // later fields and SDK calls are made on the UI thread.
                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // Null attribution fields become "0". After this,
                                // lanvotecData.network is non-null, which opens AymEvent, and the
                                // URLEncoder calls there never see null. adid is not defaulted and
                                // can stay null.
                                lanvotecData.adgroup = attribution.adgroup;
                                // adgroup, creative and network are each replaced by "0" when
                                // null.
                                if (lanvotecData.adgroup == null) {
                                    lanvotecData.adgroup = "0";
                                }
                                lanvotecData.creative = attribution.creative;
                                if (lanvotecData.creative == null) {
                                    lanvotecData.creative = "0";
                                }
                                lanvotecData.network = attribution.network;
                                if (lanvotecData.network == null) {
                                    lanvotecData.network = "0";
                                }
                                lanvotecData.adid = attribution.adid;
                                // Uses the raw attribution network, so a null network gives
                                // is_organic false even though the stored value becomes "0".
                                if ("Organic".equals(attribution.network)) {
                                    lanvotecData.is_organic = true;
                                } else {
                                    lanvotecData.is_organic = false;
                                }

                                // ini topon
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    String processName = Application.getProcessName();
                                    if (!app.getPackageName().equals(processName)) {
                                        WebView.setDataDirectorySuffix(processName);
                                    }
                                }
                                // pare topon user data
                                com.anythink.core.b.j.a(true);
                                com.anythink.core.b.j.c(app);
                                com.anythink.core.b.j.a(app, new com.anythink.core.b.p() {
                                    @Override
                                    public void onResultCallback(boolean b) {
                                        if (app != null) {
                                            if (b) {
                                                // Only a true result combined with j.a(app)
                                                // returning 2 leads to the second request. Its
                                                // onAuthResult code is passed straight back through
                                                // j.a(app, code).
                                                if (com.anythink.core.b.j.a(app) == 2) {
                                                    com.anythink.core.b.j.a(app, new com.anythink.core.b.f() {
                                                        @Override
                                                        public void onAuthResult(int code) {
                                                            com.anythink.core.b.j.a(app, code);
                                                        }

                                                        @Override
                                                        public void onPageLoadFail() {
                                                            Log.d(TAG,"GDPR page load fail");
                                                        }
                                                    });
                                                }
                                            }

                                            Log.d(TAG, "checkIsEuTraffic_onResultCallback:" + b);
                                        }
                                    }

                                    @Override
                                    public void onErrorCallback(String s) {
                                        Log.d(TAG, "checkIsEuTraffic_onErrorCallback:" + s);
                                    }
                                });
                                Log.d(TAG, "isChinaSDK:" + com.anythink.core.b.j.a());
                                Log.d(TAG, "SDKVersionName:" + com.anythink.core.b.j.b());
                                // set topon adgroup
                                com.anythink.core.b.j.a(lanvotecData.network);
                                com.anythink.core.b.j.b(lanvotecData.adgroup);
                                // init tobo
                                com.anythink.core.b.j.a(app, config.topon_appid, config.topon_appkey);
                                Activity cur_act = OkApplication.getCurrentActivity();
                                // Ad placements need an activity. If none is current, the method
                                // returns here, before the ad setup and before mlistener is
                                // called, and mlistener stays set.
                                if (cur_act == null) {
                                    Log.e(TAG, "没有找到Activity, 必须在主Activity中调用");
                                    return;
                                }
                                // init reording video
                                if (!TextUtils.isEmpty(config.topon_rewordvideo)) {
                                    // Each placement is set up only when its id is non-empty.
                                    // Otherwise the static ad field stays null and the matching
                                    // Show and IsReady methods do nothing.
                                    RewardVideoAdInit(cur_act, config.topon_rewordvideo);
                                }
                                // init interstitial
                                if (!TextUtils.isEmpty(config.topon_interstitial)) {
                                    InterstitialAdInit(cur_act, config.topon_interstitial);
                                }

                                // Runs after both ad objects are created, so the caller can show
                                // ads from inside onLanvotecInited. The data passed is the shared
                                // lanvotecData instance.
                                if (mlistener != null) {
                                    mlistener.onLanvotecInited(lanvotecData);
                                    mlistener = null;
                                }
                            }
                        });
                        // Leaves the polling loop after one post. Attribution changes after this
                        // point are not copied into lanvotecData.
                        break;
                    } else {
                        // next request after 500ms
                        SystemClock.sleep(500);
                    }
                }
            }
        });
    }

    /**
     * Measures foreground time in whole seconds, from each resume to the next pause, across all
     * activities of the app.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        private long start_time = 0;

        /**
         * Called for every activity resume and once by hand at init. Each call restarts the timer,
         * so only the span from the last resume is measured.
         */
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
            // session time
            start_time = System.currentTimeMillis() / 1000;
        }

        /**
         * For example, a resume at second 1000 and a pause at second 1042 send
         * EventActive("active=42"). A pause in the same second gives 0, and nothing is sent.
         */
        public void onActivityPaused(Activity activity) {
            long end_time = System.currentTimeMillis() / 1000;
            long time_dff = end_time - start_time;
            // Resetting to 0 means the next span starts fresh at the next resume.
            start_time = 0;
            Log.d(TAG, "onActivityPaused: " + time_dff);
            if (time_dff > 0)
                LanvotecApplication.EventActive("active=" + time_dff);
        }

        public void onActivityCreated(Activity arg0, Bundle arg1) {
        }

        public void onActivityDestroyed(Activity arg0) {
        }

        public void onActivitySaveInstanceState(Activity arg0, Bundle arg1) {
        }

        public void onActivityStarted(Activity arg0) {
        }

        public void onActivityStopped(Activity arg0) {
        }
    }

    /*
      @name RewardVideoAdInit
      @purpose init reward video
      @param context
      @param placementId
      @return a_2 instance
    */
    private static a_2
    RewardVideoAdInit(final Context context, String placementId) {
        // Every call replaces the static instance, so only the most recent placement gets shows
        // and callbacks.
        mRewardVideoAd = new a_2(context, placementId);
        mRewardVideoAd.a(new b() {
            // The reward is delivered only after both onReward and onRewardedVideoAdClosed have
            // been seen for the same video, in either order; each play start clears both. The
            // listener is then cleared, so it fires at most once per ShowRewardVideoAd.
            private boolean isRewardAdClosed = false;
            private boolean isRewardAdReward = false;

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d(TAG, "onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdFailed(l adError) {
                // Load failures only log. No AdEvent is sent for them.
                Log.d(TAG, "onRewardedVideoAdFailed error:" + adError.e());
            }

            @Override
            public void onRewardedVideoAdPlayStart(com.anythink.core.b.a_2 entity) {
                Log.d(TAG, "onRewardedVideoAdPlayStart:\n" + entity.toString());
                // Both flags reset at play start, so a reward or close from an earlier video
                // cannot combine with this one.
                isRewardAdClosed = false;
                isRewardAdReward = false;
                // entity.e() and entity.f() become the placement name and adt fields of the AD
                // event.
                AdEvent(entity.e(), entity.f(), EventValue.ENTER, entity);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(com.anythink.core.b.a_2 entity) {
                Log.d(TAG, "onRewardedVideoAdPlayEnd:\n" + entity.toString());
                // PASS is the value that makes AdEvent send revenue for this playback.
                AdEvent(entity.e(), entity.f(), EventValue.PASS, entity);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(l adError, com.anythink.core.b.a_2 entity) {
                Log.d(TAG, "onRewardedVideoAdPlayFailed error:" + adError.e());
                AdEvent(entity.e(), entity.f(), EventValue.FAIL, entity);
            }

            @Override
            public void onRewardedVideoAdClosed(com.anythink.core.b.a_2 entity) {
                Log.d(TAG, "onRewardedVideoAdClosed:\n" + entity.toString());
                mRewardVideoAd.a();
                isRewardAdClosed = true;
                // process rewards
                if (isRewardAdReward && mRewardListener != null) {
                    mRewardListener.onReward();
                    mRewardListener = null;
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(com.anythink.core.b.a_2 entity) {
                Log.d(TAG, "onRewardedVideoAdPlayClicked:\n" + entity.toString());
                AdEvent(entity.e(), entity.f(), EventValue.CLICK, entity);
            }

            @Override
            public void onReward(com.anythink.core.b.a_2 entity) {
                Log.d(TAG, "onReward:\n" + entity.toString());
                isRewardAdReward = true;
                // process rewards
                if (isRewardAdClosed && mRewardListener != null) {
                    mRewardListener.onReward();
                    mRewardListener = null;
                }
            }
        });
        // The new ad object gets a() once right after its listener is attached.
        mRewardVideoAd.a();
        return mRewardVideoAd;
    }

    /*
      @name ShowRewardVideoAd
      @purpose show reward video
      @param activity
      @param listener
      @return void
    */
    public static void ShowRewardVideoAd(Activity activity, OnRewardListener listener) {
        // The listener is stored even when no ad is shown. If b() is false, it stays pending and a
        // later playback that completes the reward and close pair delivers to it.
        mRewardListener = listener;
        if (mRewardVideoAd != null) {
            // When b() is true, a(activity) is called; otherwise a() is called. Nothing is
            // reported back to the caller either way.
            if (mRewardVideoAd.b()) {
                mRewardVideoAd.a(activity);
            } else {
                mRewardVideoAd.a();
            }
        }
    }

    public static boolean RewardAdIsReady() {
        // Returns false before init has created the rewarded ad object.
        return mRewardVideoAd != null && mRewardVideoAd.b();
    }

    public static boolean InterstitialIsReady() {
        // Returns false when no interstitial placement was configured or init has not created the
        // object.
        return mInterstitialAd != null && mInterstitialAd.b();
    }

    /*
       @name InterstitialAdInit
       @purpose init interstitial
       @param context
       @param placementId
       @return interstitial ad instance
    */
    private static com.anythink.b.b.a_2 InterstitialAdInit(final Context context, String placementId) {
        // As with the rewarded ad, every call replaces the static instance and its listener.
        mInterstitialAd = new com.anythink.b.b.a_2(context, placementId);
        mInterstitialAd.a(new com.anythink.b.b.b() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.d(TAG, "onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFail(l adError) {
                Log.d(TAG, "onInterstitialAdLoadFail:" + adError.b());
            }

            @Override
            public void onInterstitialAdClicked(com.anythink.core.b.a_2 entity) {
                Log.d(TAG, "onInterstitialAdClicked");
                AdEvent(entity.e(), entity.f(), EventValue.CLICK, entity);
            }

            @Override
            public void onInterstitialAdShow(com.anythink.core.b.a_2 entity) {
                Log.d(TAG, "onInterstitialAdShow");
            }

            @Override
            public void onInterstitialAdClose(com.anythink.core.b.a_2 entity) {
                Log.d(TAG, "onInterstitialAdClose");
                // a() is called before the caller's onClosed, and the listener is cleared after
                // it, so each ShowInterstitialAd gets at most one onClosed.
                mInterstitialAd.a();
                if (mInterstitialListener != null) {
                    mInterstitialListener.onClosed();
                }
                mInterstitialListener = null;
            }

            @Override
            public void onInterstitialAdVideoStart(com.anythink.core.b.a_2 entity) {
                Log.d(TAG, "onInterstitialAdVideoStart");
                // Only interstitials with video send ENTER and PASS. Static interstitials only
                // produce CLICK events here.
                AdEvent(entity.e(), entity.f(), EventValue.ENTER, entity);
            }

            @Override
            public void onInterstitialAdVideoEnd(com.anythink.core.b.a_2 entity) {
                Log.d(TAG, "onInterstitialAdVideoEnd");
                AdEvent(entity.e(), entity.f(), EventValue.PASS, entity);
            }

            @Override
            public void onInterstitialAdVideoError(l adError) {
                // Video errors only log. Unlike the rewarded ad, no FAIL event is sent.
                Log.d(TAG, "onInterstitialAdVideoError:" + adError.b());
            }
        });
        mInterstitialAd.a();
        return mInterstitialAd;
    }

    /*
      @name ShowInterstitialAd
      @purpose show interstitial
      @param activity
      @param listener
      @return void
   */
    public static void ShowInterstitialAd(Activity activity, OnInterstitialListener listener) {
        // Stored before the readiness check. When b() is false, the listener waits for the close
        // of a later interstitial.
        mInterstitialListener = listener;
        if (mInterstitialAd != null) {
            if (mInterstitialAd.b()) {
                mInterstitialAd.a(activity);
            } else {
                mInterstitialAd.a();
            }
        }
    }

    /*
      @name CashOut
      @purpose cashout
      @param activity
      @param value
      @return void
    */
    public static void CashOut(Activity activity, double value) {
        // This overload sets no cash-out listener and does no checks. It only passes the amount to
        // COActivity.
        Intent intent = new Intent(activity, COActivity.class);
        intent.putExtra("amount", value);
        activity.startActivity(intent);
    }

    /*
      @name CashOut
      @purpose cashout
      @param activity
      @param value
      @param listener
      @return void
    */
    private static void CashOut(Activity activity, double value, OnLanvotecCashoutListener listener) {
        // Nothing happens while a cash-out listener is already pending, so a second request cannot
        // replace the first listener.
        if (mCashoutListener == null) {
            mCashoutListener = listener;
            Intent intent = new Intent(activity, COActivity.class);
            intent.putExtra("amount", value);
            activity.startActivity(intent);
        }
    }

    /*
      @name CashOut
      @purpose cashout
      @param activity
      @param cash
      @param gold
      @param days
      @param watch
      @param value
      @param listener
      @return void
    */
    public static void CashOut(Activity activity, CashOutData cash, int gold, int days, int watch, double value, OnLanvotecCashoutListener listener) {
        // The checks run in order: coins, then login days, then watched videos. The first one that
        // fails shows a failure dialog with btntype 1 and returns. For example, cash.gold 1000
        // with gold 800 shows "You need 1000 coins to cash out".
        if (gold < cash.gold) {
            Intent intent = new Intent(activity, COConfirmActivity.class);
            intent.putExtra("btntype", 1);
            intent.putExtra("title", "cash-out failure");
            intent.putExtra("content", "You need " + cash.gold + " coins to cash out");
            activity.startActivity(intent);
            return;
        } else if (days < cash.days) {
            Intent intent = new Intent(activity, COConfirmActivity.class);
            intent.putExtra("btntype", 1);
            intent.putExtra("title", "cash-out failure");
            intent.putExtra("content", "You need to login " + cash.days + " days to cashout");
            activity.startActivity(intent);
            return;
        } else if (watch < cash.watch) {
            Intent intent = new Intent(activity, COConfirmActivity.class);
            intent.putExtra("btntype", 1);
            intent.putExtra("title", "cash-out failure");
            // The text shows the current count against the requirement. For example, watch 2 and
            // cash.watch 5 give "You need to watch 2/5 double rewards video to cashout".
            intent.putExtra("content", "You need to watch " + watch + "/" + cash.watch + " double rewards video to cashout");
            activity.startActivity(intent);
            return;
        }
        // Reached only when all three requirements are met. As in the three-argument overload, a
        // pending listener blocks a new cash-out screen.
        if (mCashoutListener == null) {
            mCashoutListener = listener;
            Intent intent = new Intent(activity, COActivity.class);
            intent.putExtra("amount", value);
            intent.putExtra("gold", gold);
            intent.putExtra("days", days);
            intent.putExtra("watch", watch);
            activity.startActivity(intent);
        }
    }

    /*
      @name GetDataUrl
      @purpose get data request url
      @return String
    */
    protected static String GetDataUrl() {
        // The request asks for act=currency for this package name. The server answer is parsed in
        // GetGoldCashOut.
        String package_name = OkApplication.getPackageName();
        String server_url = "https://" + sdk_domain + "/getdata.html";
        StringBuffer url = new StringBuffer(server_url);
        url.append("?act=currency");
        url.append("&package=" + package_name);
        return url.toString();
    }

    /*
      @name GetGoldCashOut
      @purpose cashout data reuest
      @param listener
      @return void
    */
    public static void GetGoldCashOut(OnGetGoldCashOutListener listener) {
        // The first successful answer is cached for the life of the process. Later calls return
        // the same list without another request.
        if (listCashOutData == null) {
            String url = GetDataUrl();
            HTTPSUtils.HttpGet(url, new HTTPSUtils.OnResponseListener() {
                @Override
                public void OnResponse(boolean isSuccess, String strResponse) {
                    if (isSuccess) {
                        // Parsed with fastjson into CashOutData items. A null result becomes an
                        // empty list, so listeners never get null from this path.
                        List<CashOutData> response_data = com.alibaba.fastjson.JSON.parseArray(strResponse, CashOutData.class);
                        if (response_data == null) {
                            response_data = new ArrayList<>();
                        }
                        listCashOutData = response_data;
                        if (listener != null) {
                            listener.onGetGoldCashOut(response_data);
                        }
                    } else {
                        // A failure gives the listener an empty list and caches nothing, so the
                        // next call tries the server again.
                        List<CashOutData> response_data = new ArrayList<>();
                        if (listener != null) {
                            listener.onGetGoldCashOut(response_data);
                        }
                    }
                }
            });
        } else {
            // Cache hits call the listener at once on the caller's thread, while fresh data
            // arrives through the HTTPSUtils callback.
            if (listener != null) {
                listener.onGetGoldCashOut(listCashOutData);
            }
        }
    }

    /*
      @name getRandomIdByUUId
      @purpose generate one uuid id used for adjust events and statistics
      @return String
    */
    public static String getRandomIdByUUId() {
        // A random digit from 0 to 9 comes first, followed by the absolute UUID hash padded with
        // zeros to 15 digits. For example, digit 7 and hash -12345 give "7000000000012345".
        int randomNumber = (int) (Math.random() * 10);
        int hash = UUID.randomUUID().toString().hashCode();
        if (hash < 0) {
            hash = -hash;
        }
        return randomNumber + String.format("%015d", hash);
    }

    /*
      @name AymEvent
      @purpose server data
      @param key
      @param value
      @return void
    */
    private static void AymEvent(String key, String value) {
        // Events are dropped until the init runnable has set network. Before that, EventActive
        // reaches only the Adjust event.
        if (lanvotecData.network == null) {
            return;
        }
        // The random value makes each event URL different.
        String random = getRandomIdByUUId();
        String package_name = OkApplication.getPackageName();
        String server_url = "https://" + sdk_domain + "/api/event.php?act=event";
        StringBuffer url = new StringBuffer(server_url);
        url.append("&app_name=" + package_name);
        // adid is added without encoding and without a default, so it can appear as "null" in the
        // URL.
        url.append("&adid=" + lanvotecData.adid);
        // network, adgroup and creative have all been defaulted to "0" when null, so these encode
        // calls get non-null values once this point is reached.
        url.append("&network_name=" + URLEncoder.encode(lanvotecData.network));
        url.append("&adgroup_name=" + URLEncoder.encode(lanvotecData.adgroup));
        url.append("&creative_name=" + URLEncoder.encode(lanvotecData.creative));
        url.append("&activity_kind=" + key);
        // The whole event string, with its own '&' and '=', is encoded as one parameter value.
        url.append("&eventdata=" + URLEncoder.encode(value));
        url.append("&random=" + random);
        // trar event
        HTTPSUtils.HttpGet(url.toString(), new HTTPSUtils.OnResponseListener() {
            @Override
            public void OnResponse(boolean isSuccess, String strResponse) {
                if (isSuccess) {
                    Log.d(TAG, "AymEvent_Success");
                } else {
                    Log.d(TAG, "AymEvent_Faile");
                }
            }
        });
    }

    /*
      @name Vibrator
      @purpose vibrate
      @param data: group, unit: ms
      @return void
    */
    public static void Vibrator(long[] data) {
        // The service is taken from OkApplication.get(), so this works even before onLanvotecInit
        // sets app.
        Vibrator vibrator = (Vibrator) OkApplication.get().getSystemService(Context.VIBRATOR_SERVICE);
        // The array is the Android vibrate pattern: an initial delay, then alternating on and off
        // times in ms. Repeat index -1 plays it once. For example, {0,100,50,100} gives two 100 ms
        // pulses 50 ms apart.
        vibrator.vibrate(data, -1);
    }

    /*
     * @name GetOfferwall
     * @param type
     * @param listener
     */
    public static void GetOfferwall(OfferwallType type, OnGetOfferwallCallback listener) {
        if (type == OfferwallType.IRONSOURCE) {
            // The listener is stored before the query so that the next onOfferwallAdCredited
            // reports the delta to it.
            mGetOfferwallIronSourceListener = listener;
            // lanvotecData.adid is only filled once init completes. Before that the user id starts
            // with "null".
            ae.a(getUserId(lanvotecData.adid));
            ae.d();
        } else if (type == OfferwallType.TAPJOY) {
            mGetOfferwallTapjoyListener = listener;
            // The delta is worked out in currencyListener against the saved "Tagjoy_Balance". A
            // later call replaces a listener still waiting for a response.
            Tapjoy.getCurrencyBalance(currencyListener);
        }
    }

    /*
     * @name getUserId
     * @param adid
     * @return String
     */
    private static String getUserId(String adid) {
        // Plain concatenation. A null adid gives the text "null" followed by the package name.
        return adid + OkApplication.get().getPackageName();
    }

    /*
     * @name ShowOfferwall
     * @param type
     * @param listener
     * @return void
     */
    public static void ShowOfferwall(OfferwallType type, OnOfferwallCallback listener) {
        if (type == OfferwallType.IRONSOURCE) {
            mOfferwallIronSourceListener = listener;
            // When ae.c() is false, the user sees a long toast through the current activity's
            // application context. The stored listener then waits for a later close.
            if (ae.c()) {
                ae.b();
            } else {
                Toast.makeText(OkApplication.getCurrentActivity().getApplicationContext(),"Fail to load offerwall, please relaunch the game.", Toast.LENGTH_LONG).show();
            }
        } else if (type == OfferwallType.TAPJOY) {
            mOfferwallTapjoyListener = listener;
            // The listener is stored first. If the placement has no ready content, nothing is
            // shown and the listener stays pending.
            showTJOfferwall();
        }
    }

    /**
     * @name showTJOfferwall
     */
    private static void showTJOfferwall() {
        // Shows nothing when Tapjoy setup has not created the placement yet or when its content is
        // not loaded.
        if (offerwallPlacement != null && offerwallPlacement.isContentReady()) {
            offerwallPlacement.showContent();
        }
    }

    // offwall type
    public enum OfferwallType {
        /**
         * Selects which offerwall GetOfferwall and ShowOfferwall work with. Any other value is
         * ignored by both.
         */
        IRONSOURCE,
        TAPJOY
    }

    // event type
    public enum EventType {
        /**
         * The constant names go straight into the type= field of the event string.
         */
        AD,
        CUSTOM,
        LEVEL,
        OW
    }

    // event value
    public enum EventValue {
        /**
         * The constant names become the value= field of level and ad events. Only PASS on ad
         * events also sends revenue.
         */
        ENTER,
        PASS,
        FAIL,
        CLICK
    }

    /**
     * interstitial closed callback
     */
    public interface OnInterstitialListener {
        /**
         * Called at most once per ShowInterstitialAd, when the ad closes.
         */
        void onClosed();
    }

    /**
     * reward video rewarded callback
     */
    public interface OnRewardListener {
        /**
         * Called once per ShowRewardVideoAd, after both the reward and the close callbacks of one
         * playback.
         */
        void onReward();
    }

    /**
     * cashout data listener
     */
    public interface OnGetGoldCashOutListener {
        /**
         * Gets the cached list, the parsed server list, or an empty list after a failure or a null
         * parse.
         */
        void onGetGoldCashOut(List<CashOutData> listcash);
    }

    /**
     * cashout result listener
     */
    public interface OnLanvotecCashoutListener {
        /**
         * Stored in the public mCashoutListener by the CashOut overloads that take a listener.
         */
        void onLanvotecCashout(boolean isSuccess);
    }

    /**
     * offwall event listener
     */
    public interface OnOfferwallCallback {
        /**
         * Fired when an offerwall is closed or dismissed, for the offerwall type passed to
         * ShowOfferwall.
         */
        void onClosed();
    }

    public interface OnGetOfferwallCallback {
        /**
         * Gets the positive balance delta since the last saved baseline. It is not called when the
         * delta is zero or negative.
         */
        void onCredited(int amount);
    }
}
