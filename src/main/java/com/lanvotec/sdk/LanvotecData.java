package com.lanvotec.sdk;

/**
 * Attribution of this install, handed to OnLanvotecInitedListener.
 */
public class LanvotecData {
    public String adgroup;
    public String creative;
    public String network;
    public String adid;
    public boolean is_organic;
}
