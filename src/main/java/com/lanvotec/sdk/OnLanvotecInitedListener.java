package com.lanvotec.sdk;

/**
 * init finished callback
 */
public interface OnLanvotecInitedListener {
    void onLanvotecInited(LanvotecData data);
}
