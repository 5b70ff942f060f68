package com.chartboost.helium.mediation;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutScheduler implements Runnable
{
    public final Mediator mediator;
    public final Mediator.Batch session;

    public TimeoutScheduler(Mediator mediator, Mediator.Batch session)
    {
        this.mediator = mediator;
        this.session = session;
    }

    @Override
    public void run()
    {
        // A batch that has already been sent or timed out gets no timer.
        if (session.active) {
            try {
                // Replaces the timer created with the batch. batchTimeout is in seconds, so 5
                // becomes 5000 ms.
                session.timer = new Timer();
                session.timer.schedule(new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        Mediator.onTimeout(mediator, session);
                    }
                }, (SdkConfig.batchTimeout * 1000));
            } catch (Exception e) {
                Mediator.onTimeout(mediator, session);
            }
        }
    }
}
