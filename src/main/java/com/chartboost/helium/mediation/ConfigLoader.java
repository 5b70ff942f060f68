/*
 * Tracks whether config loading has succeeded and announces each attempt. Every finish call before
 * the first success stores its error and posts a ConfigReadyEvent. A null error closes the loader
 * for good.
 */
package com.chartboost.helium.mediation;

import android.content.Context;
import android.content.SharedPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;

public class ConfigLoader
{
    public final RequestExecutor requestExecutor;
    public final SharedPreferences prefs;
    /**
     * Atomic so that threads finishing concurrently see the closed state.
     */
    public final AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * The error of the last finish call, null once the loader is finished.
     */
    public Error error;

    public ConfigLoader(Context context, RequestExecutor requestExecutor)
    {
        this.requestExecutor = requestExecutor;
        prefs = context.getSharedPreferences("HELIUM_CONFIG_IDENTIFIER", Context.MODE_PRIVATE);
    }

    public final void finish(Error error)
    {
        // After a success, later calls do nothing; after a failure the loader stays open for a
        // retry.
        if(!finished.get()) {
            this.error = error;
            if (error == null) {
                finished.set(true);
            }

            // Posted for failures too; subscribers must check error or SdkConfig themselves.
            EventBus.getDefault().post(new ConfigReadyEvent());
        }
    }
}
