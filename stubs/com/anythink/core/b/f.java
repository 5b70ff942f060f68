// Stand-in for the ad SDK's GDPR auth page callback; not the real SDK.
package com.anythink.core.b;

public interface f {
    void onAuthResult(int code);

    void onPageLoadFail();
}
