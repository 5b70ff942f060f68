/*
 * Arms a batch's timeout when run. If the batch is still active, a new Timer calls
 * Mediator.onTimeout after batchTimeout seconds.
 */
package com.chartboost.helium.mediation;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutScheduler implements Runnable
{
    public final Mediator mediator;
    public final Mediator.Batch batch;

    public TimeoutScheduler(Mediator mediator, Mediator.Batch batch)
    {
        this.mediator = mediator;
        this.batch = batch;
    }

    @Override
    public void run()
    {
        if (batch.active) {
            try {
                // A new Timer replaces the batch's earlier one, which is not cancelled here.
                batch.timer = new Timer();
                batch.timer.schedule(new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        Mediator.onTimeout(mediator, batch);
                    }
                }, (SdkConfig.batchTimeout * 1000));
            } catch (Exception e) {
                // If scheduling throws, for example on a negative delay, the batch times out at
                // once instead of staying open.
                Mediator.onTimeout(mediator, batch);
            }
        }
    }
}
