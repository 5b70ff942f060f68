/*
 * Builds the mediation object graph once, then drives startup and forwards ad requests. start
 * creates a single shared instance, moves startState from 0 to 1, applies any config saved on
 * disk, and queues config and placement requests on their executors. The instance is registered
 * with the default EventBus, so onConfigReady later sets startState to 2, or back to 0, and
 * reports through the InitListener. cacheRequest, showRequest and canShow act only when startState
 * is 2; before that, cache and show fail at once through the request's callback. Consent is kept
 * in a static flag, saved to preferences and pushed to each partner.
 */
package com.chartboost.helium;

import android.content.Context;
import android.content.SharedPreferences;

import com.chartboost.helium.ad.AdError;
import com.chartboost.helium.ad.AdRequest;
import com.chartboost.helium.ad.InterstitialRequest;
import com.chartboost.helium.ad.RewardedRequest;
import com.chartboost.helium.partner.Ad;
import com.chartboost.helium.mediation.AdController;
import com.chartboost.helium.mediation.AdStore;
import com.chartboost.helium.mediation.ConfigHandler;
import com.chartboost.helium.mediation.ConfigLoader;
import com.chartboost.helium.mediation.ConfigReadyEvent;
import com.chartboost.helium.mediation.ConfigRequest;
import com.chartboost.helium.mediation.CacheTask;
import com.chartboost.helium.mediation.HeliumController;
import com.chartboost.helium.mediation.HeliumLogger;
import com.chartboost.helium.mediation.Mediator;
import com.chartboost.helium.mediation.PlacementHandler;
import com.chartboost.helium.mediation.PlacementsRequest;
import com.chartboost.helium.mediation.PrivacyPrefs;
import com.chartboost.helium.mediation.RequestExecutor;
import com.chartboost.helium.mediation.SdkComponents;
import com.chartboost.helium.mediation.SdkConfig;
import com.chartboost.helium.mediation.ShowTask;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HeliumSdk {
    /**
     * Runs CacheTask and ShowTask on its executor and answers canShow.
     */
    public final HeliumController cacheManager;
    public final AdStore adStore;
    public final AdController adController;
    public final ConfigLoader configLoader;
    public final RequestExecutor requestExecutor;
    public final PrivacyPrefs prefs;
    public final Mediator mediator;

    /**
     * Held weakly so the SDK does not keep the Context alive; getContext returns null once the
     * Context is collected.
     */
    public WeakReference<Context> context;

    /**
     * Static and false until setUserConsent runs; getUserConsent reports it as 1 or 0.
     */
    public static boolean hasConsent;
    public String sdkKey;
    public String appSignature;
    // 0 = not started, 1 = start ongoing, 2 = started
    public static int startState;
    /**
     * Created by the first start call; later calls reuse it, even after a failed start.
     */
    public static HeliumSdk instance;

    public HeliumSdk(HeliumController cacheManager, AdStore adStore, AdController adController, ConfigLoader configLoader, RequestExecutor requestExecutor, PrivacyPrefs prefs, Mediator mediator) {
        this.cacheManager = cacheManager;
        this.adStore = adStore;
        this.adController = adController;
        this.configLoader = configLoader;
        this.requestExecutor = requestExecutor;
        this.prefs = prefs;
        this.mediator = mediator;
        // Registers @Subscribe methods such as onConfigReady; it is unregistered only in finalize.
        EventBus.getDefault().register(this);
    }

    public static void start(Context context, String sdkKey, String appSignature, InitListener listener) {
        // The graph is built only once, and its collaborators are shared: one RequestExecutor
        // serves AdStore, ConfigLoader, Mediator, SdkComponents and HeliumController.
        if (instance == null) {
            RequestExecutor requestExecutor = new RequestExecutor();
            PrivacyPrefs prefs = new PrivacyPrefs(context);
            AdController adController = new AdController(prefs);
            AdStore adStore = new AdStore(adController, requestExecutor);
            ConfigLoader configLoader = new ConfigLoader(context, requestExecutor);
            Mediator mediator = new Mediator(requestExecutor, adController);
            SdkComponents components = new SdkComponents(adController, prefs, requestExecutor, mediator);
            HeliumController cacheManager = new HeliumController(adStore, adController, components, requestExecutor, mediator);
            instance = new HeliumSdk(cacheManager, adStore, adController, configLoader, requestExecutor, prefs, mediator);
        }
        // Only state 0 may start. A failed config resets the state to 0, so start can be retried
        // with new parameters, while states 1 and 2 are answered with an error.
        if (startState == 0) {
            // Set before any work is queued, so a second call made while the requests are running
            // is rejected.
            startState = 1;
            instance.context = new WeakReference<>(context);
            instance.sdkKey = sdkKey;
            instance.appSignature = appSignature;
            instance.listener = listener;

            // apply the config stored on disk, if any
            ConfigLoader loader = instance.configLoader;
            // A valid saved config goes to loader.finish at once; an invalid one is only logged,
            // and the network config request below runs either way.
            String storedConfig = loader.prefs.getString("HELIUM_CONFIG_IDENTIFIER", null);
            if (storedConfig != null) {
                SdkConfig.parse(storedConfig);
                if (SdkConfig.configError == null) {
                    loader.finish(null);
                } else {
                    HeliumLogger.logError("Invalid Config on disk");
                }
            }
            RequestExecutor configExecutor = loader.requestExecutor;
            ConfigRequest configRequest = new ConfigRequest(new ConfigHandler(loader));
            // Both requests run on executor threads, so start returns before either completes.
            configExecutor.executor.execute(configExecutor.new RequestRunnable(configRequest));

            Mediator mediator = instance.mediator;
            RequestExecutor placementsExecutor = mediator.requestExecutor;
            PlacementsRequest placementsRequest = new PlacementsRequest(new PlacementHandler(mediator));
            placementsExecutor.executor.execute(placementsExecutor.new RequestRunnable(placementsRequest));

            HeliumLogger.logDebug("HeliumSdk.start called with params: Context:" + context + ", Sdk Key: " + sdkKey + ", delegates: " + listener);
        } else {
            // Delivered to the listener stored by the earlier call; the listener passed to this
            // call is not stored.
            HeliumSdk.notifyInit(new Error(startState == 1 ? "Start attempt already ongoing" : startState == 2 ? "SDK already started" : ""));
        }
    }

    public InitListener listener;

    /**
     * Ends start. A finished loader means a config is in place; otherwise startState goes back to
     * 0, so start may be tried again.
     */
    @Subscribe
    public void onConfigReady(ConfigReadyEvent event) {
        if (configLoader.finished.get()) {
            startState = 2;
            notifyInit(null);
        } else {
            startState = 0;
            notifyInit(configLoader.error);
        }
    }

    public static boolean canShow(AdRequest request) {
        // Short-circuits before instance is touched, so calls made before startup return false.
        return startState == 2 && instance.cacheManager.canShow(request);
    }

    public static void notifyInit(Error error) {
        // Without a listener, the outcome is neither logged nor delivered.
        if (instance != null && instance.listener != null) {
            if (error != null) {
                HeliumLogger.logError("Helium failed to initialize, error = " + error.getMessage());
            } else {
                HeliumLogger.logDebug("Helium initialized successfully");
            }
            instance.listener.didInitialize(error);
        }
    }

    public static void cacheRequest(AdRequest request) {
        // Once started, the task runs on the controller's executor, and its callback comes from
        // there.
        if (startState == 2) {
            HeliumController controller = instance.cacheManager;
            controller.executor.execute(new CacheTask(controller, request));
        } else {
            // Before startup, the failure is delivered synchronously on the caller's thread with
            // code 14; a type other than 0 or 1 gets no callback.
            int requestType = request.type;
            if (requestType == 0) {
                ((InterstitialRequest) request).callback.didCache(request.placement, new AdError("SDK not initialized", 14));
            } else if (requestType == 1) {
                ((RewardedRequest) request).callback.didCache(request.placement, new AdError("SDK not initialized", 14));
            }
        }
    }

    public static void showRequest(AdRequest request) {
        // Same gate as cacheRequest, reporting through didShow instead of didCache.
        if (startState == 2) {
            HeliumController controller = instance.cacheManager;
            controller.executor.execute(new ShowTask(controller, request));
        } else {
            int requestType = request.type;
            if (requestType == 0) {
                ((InterstitialRequest) request).callback.didShow(request.placement, new AdError("SDK not initialized", 14));
            } else if (requestType == 1) {
                ((RewardedRequest) request).callback.didShow(request.placement, new AdError("SDK not initialized", 14));
            }
        }
    }

    /**
     * consent must be non-null, because it is unboxed into hasConsent.
     */
    public static void setUserConsent(Boolean consent) {
        if (instance != null && instance.prefs != null) {
            PrivacyPrefs privacyPrefs = instance.prefs;
            SharedPreferences.Editor editor = privacyPrefs.prefs.edit();
            editor.putInt("helium_user_consent", privacyPrefs.boolToInt(consent));
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();
            hasConsent = consent;
            AdController adController = instance.adController;
            if (adController != null) {
                // pass the new consent on to every partner
                for (Map.Entry<String, Ad> entry : adController.partners.entrySet()) {
                    Ad ad = adController.partners.get(entry.getKey());
                    if (ad != null) {
                        // Each partner gets the value read back from prefs, not the argument
                        // itself.
                        ad.setUserConsent(adController.prefs.getUserConsent());
                    }
                }
            }
        } else {
            HeliumLogger.logWarning("setUserHasGivenConsent failed. Initialize the SDK first");
        }
    }

    public static String getSdkKey() {
        // Null until start has run once.
        return instance != null ? instance.sdkKey : null;
    }

    public static String getAppSignature() {
        return instance != null ? instance.appSignature : null;
    }

    public static String getSdkVersion() {
        return "2.0.4";
    }

    public static Context getContext() {
        // Requires start to have run; returns null after the Context has been collected.
        return instance.context.get();
    }

    public static int getUserConsent() {
        return hasConsent ? 1 : 0;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // Removes this instance from the default EventBus when it is finalized.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The single outcome of start; onConfigReady passes null once the config loader has finished.
     */
    public interface InitListener {
        void didInitialize(Error error);
    }


}
