/*
 * Defers one bid's load so an executor thread, not the caller, runs AdController.loadAd.
 */
package com.chartboost.helium.mediation;

import com.chartboost.helium.bidding.Bid;

public class AdLoadTask implements Runnable
{
    public final Mediator mediator;
    public final Bid ad;

    public AdLoadTask(Mediator mediator, Bid ad)
    {
        this.mediator = mediator;
        this.ad = ad;
    }

    @Override
    public void run()
    {
        mediator.controller.loadAd(ad);
    }
}
