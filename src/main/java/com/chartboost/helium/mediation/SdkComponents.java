package com.chartboost.helium.mediation;

import org.greenrobot.eventbus.EventBus;

public class SdkComponents
{
    /**
     * Despite its name, this is the RequestExecutor that runs requests.
     */
    public final RequestExecutor config;
    public final PrivacyPrefs privacyPrefs;
    public final AdController controller;
    public final Mediator mediator;

    public SdkComponents(AdController controller, PrivacyPrefs privacyPrefs, RequestExecutor config, Mediator mediator)
    {
        this.config = config;
        this.privacyPrefs = privacyPrefs;
        this.controller = controller;
        this.mediator = mediator;

        // Stays registered on the default bus until finalize unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void finalize() throws Throwable
    {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }
}
