// Stand-in for the ad SDK's EU-traffic check callback; not the real SDK.
package com.anythink.core.b;

public interface p {
    void onResultCallback(boolean isEuTraffic);

    void onErrorCallback(String error);
}
