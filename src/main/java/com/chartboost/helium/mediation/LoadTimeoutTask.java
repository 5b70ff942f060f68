package com.chartboost.helium.mediation;

import com.chartboost.helium.bidding.Bid;
import com.chartboost.helium.ad.AdError;

import java.util.TimerTask;

/**
 * Runs after SdkConfig.cacheTimeout seconds for a non-show load and reports error 12 through the
 * controller's listener.
 */
public class LoadTimeoutTask extends TimerTask
{
    public final AdController controller;
    public final Bid ad;

    public LoadTimeoutTask(AdController controller, Bid ad)
    {
        this.controller = controller;
        this.ad = ad;
    }

    @Override
    public void run()
    {
        controller.listener.onBidResult(ad, new AdError("Ad Load Failure", 12));
    }
}
