// Stand-in for the attribution SDK's event failure response data; not the real SDK.
package com.adjust.sdk;

public class AdjustEventFailure {
}
