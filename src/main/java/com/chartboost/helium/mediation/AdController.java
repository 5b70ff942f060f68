/*
 * Runs one bid through a fixed series of checks, then either reports the bid's outcome at once or
 * hands it to the partner adapter registered under the bid's partner name. Outcomes return through
 * the shared listener, which adapters also receive in SdkComponents.onConfigReady. The listener
 * records the error and end time on the bid. For non-show bids it also stops the bid's load
 * timeout before posting.
 */
package com.chartboost.helium.mediation;

import com.chartboost.helium.bidding.Bid;
import com.chartboost.helium.ad.AdError;
import com.chartboost.helium.partner.Ad;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * AdController loads ads through the registered partner adapters and posts
 * their results on the event bus.
 */
public class AdController
{

    /**
     * Partner adapters keyed by partner name; SdkComponents.onConfigReady fills this map when
     * config arrives, so loadAd fails with error 11 for any partner seen earlier.
     */
    public final Map<String, Ad> partners = new HashMap<>();
    public Boolean enabled = false;
    public final PrivacyPrefs prefs;

    public AdController(PrivacyPrefs prefs)
    {
        this.prefs = prefs;
    }

    /**
     * The checks run in order and the first match wins, so a partner with no adapter reports 11
     * even if the bid is also timed out.
     */
    public void loadAd(Bid ad)
    {
        Ad p = partners.get(ad.partner);
        // Reset first so every early exit leaves a zero start time, which AttemptsRequest reports
        // as a load time of 0.
        ad.loadStartTime = 0;

        if (p == null) {
            listener.onBidResult(ad, new AdError("PartnerController failure", 11));

        } else if (!p.supportedTypes.contains(ad.cacheKey.type)) {
            listener.onBidResult(ad, new AdError("PartnerController failure", 13));

        } else if (!p.isReady()) {
            listener.onBidResult(ad, new AdError("PartnerController failure", 7));

        } else if (p.isCached(ad)) {
            // An ad the adapter already holds counts as success with no new load.
            listener.onBidResult(ad, null);

        } else if (ad.isTimedOut() && !ad.isShow) {
            listener.onBidResult(ad, new AdError("PartnerController failure", 7));

        } else {

            // Only non-show loads get a timeout; the timer is in milliseconds, so a cacheTimeout
            // of 30 schedules LoadTimeoutTask 30000 ms out.
            if (!ad.isShow) {
                ad.timer.schedule(new LoadTimeoutTask(this, ad), SdkConfig.cacheTimeout * 1000);
            }
            // Stamped just before the adapter call, so the reported load time covers only the
            // partner's own work.
            ad.loadStartTime = System.currentTimeMillis();
            p.load(ad);
        }
    }

    public final Ad.PartnerListener listener = new Ad.PartnerListener()
    {
        @Override
        public void onBidResult(Bid bid, AdError error)
        {
            bid.error = error;
            bid.loadEndTime = System.currentTimeMillis();

            if (bid.isShow) {
                // Show bids post AdResult. All other bids post AdLoadResultEvent, with a null error
                // on success.
                EventBus.getDefault().post(new AdResult(bid, error));
            } else {
                // Cancelling drops a pending LoadTimeoutTask, so a result that arrives first keeps
                // the timeout from reporting error 12 afterwards.
                bid.timer.cancel();
                bid.timer.purge();
                EventBus.getDefault().post(new AdLoadResultEvent(bid.cacheKey, error));
            }
        }

        @Override
        public void onAdLost(CacheKey cacheKey, AdError error)
        {
            // With no key the loss cannot be tied to a placement, so it is only logged, not
            // posted.
            if (cacheKey == null) {
                HeliumLogger.sendEventLog("", "n", "show_ad", "", "", new AdError("AdIdentifier reference lost", 11));
            } else {
                EventBus.getDefault().post(new AdLostEvent(cacheKey, error));
            }
        }
    };

    public String getPartnerInfo(String identifier, String info)
    {
        Ad p = partners.get(identifier);
        if (p != null) {
            return p.getInfo(info);
        } else {
            // Unknown identifiers give an empty string rather than null.
            return "";
        }
    }
}
