// Stand-in for the attribution SDK's attribution-changed listener; not the real SDK.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
