/*
 * Builds the JSON body of a POST that asks for bids on one placement. The body holds the SDK key,
 * the placement name and type, the device id, three privacy values and one entry per partner
 * adapter with its name and reported version. RequestExecutor calls buildBody on its worker thread
 * just before sending, so the privacy values are read at send time, not when the request is
 * constructed.
 */
package com.chartboost.helium.mediation;

import com.chartboost.helium.HeliumSdk;
import com.chartboost.helium.partner.Ad;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks for bids on one placement from the partners that are set up.
 */
public class AuctionRequest extends HeliumRequest
{
    /**
     * Built once, when the class loads, from the scheme, host, version and path segments.
     */
    public static final String AUCTION_URL =
            String.format("%s://%s/%s/%s", "https", "helium-rtb.chartboost.com", "v2", "auctions");
    public final CacheKey placement;
    public final ArrayList<Ad> ads;
    public final PrivacyPrefs privacyPrefs;

    public AuctionRequest(CacheKey placement, RequestListener listener, ArrayList<Ad> ads, PrivacyPrefs privacyPrefs)
    {
        super(listener, AUCTION_URL, "POST");
        this.placement = placement;
        this.ads = ads;
        this.privacyPrefs = privacyPrefs;
    }

    @Override
    public void buildBody()
    {
        putField(body, "app_id", HeliumSdk.getSdkKey());
        putField(body, "helium_placement", placement.placement);
        // the same codes as AttemptsRequest
        putField(body, "placement_type", placement.type == 0 ? "interstitial" : placement.type == 1 ? "rewarded" : "unknown");
        putField(body, "ifa", getAdvertisingId());
        // Any privacy value that comes back null is sent as JSON null by putField, so the key is
        // still present.
        putField(body, "gdpr", privacyPrefs.getGdprStatus());
        putField(body, "ccpa", privacyPrefs.getCcpaConsent());
        putField(body, "user_consent", privacyPrefs.getUserConsent());
        JSONArray partners = new JSONArray();
        for (Ad ad : ads) {
            JSONObject partner = new JSONObject();
            putField(partner, "partner", ad.name);
            // An adapter whose getInfo returns null for the version still gets an entry, with a
            // JSON null version.
            putField(partner, "version", ad.getInfo("version"));
            partners.put(partner);
        }
        putField(body, "partners", partners);
    }
}
