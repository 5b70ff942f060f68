/*
 * Reads the stored consent values from a private preferences file. Each getter returns a marker
 * value when nothing has been stored.
 */
package com.chartboost.helium.mediation;

import android.content.Context;
import android.content.SharedPreferences;

public class PrivacyPrefs
{

    public final SharedPreferences prefs;

    public PrivacyPrefs(Context context)
    {
        this.prefs = context.getSharedPreferences("helium_privacy_id", Context.MODE_PRIVATE);
    }

    public Integer getGdprStatus()
    {
        // Returns -1 when no GDPR status has been stored.
        return prefs.getInt("helium_GDPR", -1);
    }

    public Boolean getCcpaConsent()
    {
        // The contains check lets null mean unset, as distinct from a stored false.
        if (prefs.contains("helium_ccpa_consent")) {
            return prefs.getBoolean("helium_ccpa_consent", false);
        } else {
            return null;
        }
    }

    public Integer getUserConsent()
    {
        // Returns -1 when no consent has been stored.
        return prefs.getInt("helium_user_consent", -1);
    }

    /**
     * Convert a Boolean to integer.
     */
    public final int boolToInt(Boolean val)
    {
        // val must not be null; unboxing null throws NullPointerException.
        return val ? 1 : 0;
    }
}
