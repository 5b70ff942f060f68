// Stand-in for the offerwall and currency SDK's connect listener; not the real SDK.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
