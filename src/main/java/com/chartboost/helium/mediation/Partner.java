/*
 * Holds one partner's name, the settings map parsed from config, an empty extras map, a status set
 * later, and a display name derived once in the constructor.
 */
package com.chartboost.helium.mediation;

import java.util.HashMap;

public class Partner {
    public Partner(String name, HashMap<String, String> settings) {
        this.name = name;
        this.settings = settings;
        this.extras = new HashMap<>();
        this.displayName = toDisplayName(this.name);
    }

    public final String name;
    public final HashMap<String, String> settings;
    public final HashMap<String, String> extras;
    public final String displayName;
    public String status;

    /**
     * Matching is exact and case-sensitive, so any name not listed here, including one in
     * different case, gives an empty display name. A null name throws in the switch.
     */
    public final String toDisplayName(String name) {
        switch (name) {
            case "chartboost":
                return "Chartboost";
            case "tapjoy":
                return "Tapjoy";
            case "facebook":
                return "Facebook";
            case "adcolony":
                return "AdColony";
            case "admob":
                return "AdMob";
            case "vungle":
                return "Vungle";
            case "applovin":
                return "AppLovin";
            default:
                return "";
        }
    }
}
