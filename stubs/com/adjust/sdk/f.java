// Stand-in for the attribution SDK's attribution data; not the real SDK.
package com.adjust.sdk;

public class f {
    public String c; // network
    public String e; // adgroup
    public String f; // creative
    public String h; // adid

    f(String network, String adgroup, String creative, String adid) {
        this.c = network;
        this.e = adgroup;
        this.f = creative;
        this.h = adid;
    }
}
