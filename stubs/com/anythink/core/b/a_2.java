// Stand-in for the ad SDK's impression info; not the real SDK.
package com.anythink.core.b;

public class a_2 {
    private final int networkFirmId;
    private final String adSourceId;
    private final double revenue; // USD for this impression
    private final String placementId;
    private final String format;

    public a_2(int networkFirmId, String adSourceId, double revenue, String placementId, String format) {
        this.networkFirmId = networkFirmId;
        this.adSourceId = adSourceId;
        // Callers pass a fixed eCPM / 1000, so each interstitial gives 0.01 and each rewarded
        // video 0.02.
        this.revenue = revenue;
        this.placementId = placementId;
        this.format = format;
    }

    public int a() {
        return networkFirmId;
    }

    public String b() {
        return adSourceId;
    }

    public double c() {
        return revenue;
    }

    public String d() {
        return "USD";
    }

    public String e() {
        return placementId;
    }

    public String f() {
        return format;
    }

    @Override
    public String toString() {
        return "placementId=" + placementId + ", format=" + format + ", networkFirmId=" + networkFirmId
                + ", adSourceId=" + adSourceId + ", revenue=" + revenue + " " + d();
    }
}
