// Stand-in for the attribution SDK's session failure response data; not the real SDK.
package com.adjust.sdk;

public class AdjustSessionFailure {
}
