// Stand-in for the attribution SDK's attribution data; not the real SDK.
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
    public String adgroup;
    public String creative;
    public String adid;

    AdjustAttribution(String network, String adgroup, String creative, String adid) {
        this.network = network;
        this.adgroup = adgroup;
        this.creative = creative;
        this.adid = adid;
    }
}
