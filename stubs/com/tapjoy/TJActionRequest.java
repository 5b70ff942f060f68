// Stand-in for the offerwall and currency SDK's action request; not the real SDK.
package com.tapjoy;

public interface TJActionRequest {
}
