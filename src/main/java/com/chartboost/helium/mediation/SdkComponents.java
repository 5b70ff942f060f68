/*
 * Groups the shared request executor, consent preferences, ad controller and mediator. On each
 * ConfigReadyEvent, it finds partner adapters on the class path and matches them by name against
 * the configured partners. It sets up each match and registers it with the controller. The
 * controller then routes bids to these adapters by partner name.
 */
package com.chartboost.helium.mediation;

import com.chartboost.helium.partner.Ad;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ServiceLoader;

public class SdkComponents
{
    public final RequestExecutor requestExecutor;
    public final PrivacyPrefs privacyPrefs;
    public final AdController controller;
    public final Mediator mediator;

    public SdkComponents(AdController controller, PrivacyPrefs privacyPrefs, RequestExecutor requestExecutor, Mediator mediator)
    {
        this.requestExecutor = requestExecutor;
        this.privacyPrefs = privacyPrefs;
        this.controller = controller;
        this.mediator = mediator;

        // Registration is what makes onConfigReady receive the events ConfigLoader posts.
        EventBus.getDefault().register(this);
    }

    /**
     * Sets up each partner adapter whose partner the config lists, with that partner's settings,
     * the controller's listener and the stored consent, and keeps it under the partner's name.
     */
    @Subscribe
    public void onConfigReady(ConfigReadyEvent event)
    {
        // ConfigReadyEvent also follows failed loads, so the partner list may not be set yet.
        if (SdkConfig.partners == null) {
            return;
        }
        // Each ServiceLoader.load creates new adapter instances, so every event sets up fresh
        // adapters and replaces the map entries by name.
        for (Ad ad : ServiceLoader.load(Ad.class, Ad.class.getClassLoader())) {
            for (Partner partner : SdkConfig.partners) {
                if (partner.name.equals(ad.name)) {
                    // Consent is read once at setup and passed to the adapter with its settings
                    // and the shared listener.
                    ad.setUp(partner.settings, controller.listener, privacyPrefs.getUserConsent());
                    controller.partners.put(partner.name, ad);
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable
    {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }
}
