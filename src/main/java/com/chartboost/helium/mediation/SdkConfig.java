/*
 * Holds global settings parsed from the config response. parse reads timeouts, logging level and
 * the bid-sort flag into locals with defaults, then needs an app signature to decrypt the partner
 * settings into a list of Partner objects. Any exception sets configError to "Invalid Config
 * Response". The finally block copies the locals into the static fields on every exit, so values
 * read before a failure are kept and the rest fall back to defaults. Callers check configError
 * right after parse.
 */
package com.chartboost.helium.mediation;

import com.chartboost.helium.HeliumSdk;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkConfig {
    public static Error configError;
    public static ArrayList<Partner> partners;
    public static int cacheTimeout = 20;
    public static int startTimeout = 20;
    public static int batchTimeout = 20;
    public static String country = "UNKNOWN";
    public static String internalTestId;
    public static String signature;
    public static Boolean shouldSortBids = true;
    public static int loggingLevel;

    public static void parse(String response) {
        // Locals let the finally block publish one full set; their defaults match the field
        // initializers.
        int loggingLevel = 0;
        int cacheTimeout = 20;
        int startTimeout = 20;
        int batchTimeout = 20;
        Boolean shouldSortBids = Boolean.TRUE;
        String country = "UNKNOWN";
        String internalTestId = null;
        // Cleared first so an error from an earlier parse does not linger.
        configError = null;
        try {
            // Replaced before any parsing, so a failure leaves an empty or partial list.
            partners = new ArrayList<>();
            JSONObject res = new JSONObject(response);
            cacheTimeout = res.optInt("cache_timeout", 20);
            startTimeout = res.optInt("start_timeout", 20);
            batchTimeout = res.optInt("non_prog_batch_timeout", 20);
            loggingLevel = res.optInt("logging_level", 0);
            res.optBoolean("cache_mediated_placements", false);
            shouldSortBids = res.optBoolean("should_sort_bids", true);
            country = res.optString("country");
            internalTestId = res.optString("internal_test_id");
            if (HeliumSdk.getAppSignature() == null) {
                configError = new Error("App Signature missing");
                // Returning inside try still runs finally, so the timeouts already read are
                // applied while partners stay empty.
                return;
            }

            // partner settings are encrypted with the first 32 characters of the app signature
            String partnersHash = res.getString("partners_hash");
            String iv = res.getString("iv");
            // substring throws for a signature shorter than 32 characters, and the catch turns
            // that into the invalid-config error.
            String key = HeliumSdk.getAppSignature().substring(0, 32);
            String partnersJson = AesDecryptor.decrypt(key, partnersHash, iv);
            JSONObject partnersRes = new JSONObject(partnersJson);
            // names() is null for an empty object, which gives no partners and no error.
            JSONArray partnerNames = partnersRes.names();
            if (partnerNames != null) {
                for(int i = 0; i < partnerNames.length(); ++i) {
                    String name = partnerNames.getString(i);
                    JSONObject partnerDetails = partnersRes.getJSONObject(name);
                    JSONArray settingsKeys = partnerDetails.names();
                    HashMap<String, String> settings = new HashMap<>();
                    if (settingsKeys != null) {
                        for(int j = 0; j < settingsKeys.length(); ++j) {
                            String settingKey = settingsKeys.getString(j);
                            String val = partnerDetails.getString(settingKey);
                            settings.put(settingKey, val);
                        }
                    }

                    Partner partner = new Partner(name, settings);
                    // Partners are appended as they are parsed, so an exception partway through
                    // keeps the earlier ones.
                    partners.add(partner);
                }
            }
        } catch (Exception exception) {
            configError = new Error("Invalid Config Response");
        } finally {
            // Runs after success, after an exception and after the early return alike.
            SdkConfig.cacheTimeout = cacheTimeout;
            SdkConfig.startTimeout = startTimeout;
            SdkConfig.batchTimeout = batchTimeout;
            SdkConfig.loggingLevel = loggingLevel;
            SdkConfig.shouldSortBids = shouldSortBids;
            SdkConfig.country = country;
            SdkConfig.internalTestId = internalTestId;
        }
    }
}
