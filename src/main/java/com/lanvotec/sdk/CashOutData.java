package com.lanvotec.sdk;

/**
 * One cash-out tier: the coins, login days and watched videos that it needs.
 */
public class CashOutData {
    public int gold;
    public int days;
    public int watch;
}
