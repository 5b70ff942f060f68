package com.lanvotec.sdk;

/**
 * The app's keys and tokens. onLanvotecInit fills each empty field from the manifest meta-data of
 * the same name.
 */
public class LanvotecConfig {
    public String adjust_token;
    public String event_adv_token;
    public String event_active_token;
    public String topon_appid;
    public String topon_appkey;
    public String topon_rewordvideo;
    public String topon_interstitial;
    public String tapjoy_sdkkey;
    public String ironsource_appkey;
    public String tapjoy_offerwall;
}
