// Stand-in for the attribution SDK's event; not the real SDK.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class h {
    final String eventToken;
    final Map<String, String> callbackParameters = new LinkedHashMap<>();
    Double revenue;
    String currency;
    String orderId;

    public h(String eventToken) {
        this.eventToken = eventToken;
    }

    public void a(String key, String value) {
        callbackParameters.put(key, value);
    }

    public void a(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void a(String orderId) {
        this.orderId = orderId;
    }
}
