package com.chartboost.helium.mediation;

import com.chartboost.helium.bidding.BidResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class AdStore
{
    public final AdController controller;
    /**
     * Plain HashMap keyed by CacheKey, so a key's equals and hashCode must not change while it is
     * stored.
     */
    public final HashMap<CacheKey, BidResponse> ads;

    public AdStore(AdController controller, RequestExecutor config)
    {
        this.controller = controller;
        ads = new HashMap<>();

        // Stays registered on the default bus until finalize.
        EventBus.getDefault().register(this);
    }

    @Override
    public void finalize() throws Throwable
    {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }
}
