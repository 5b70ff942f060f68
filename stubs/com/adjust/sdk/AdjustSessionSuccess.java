// Stand-in for the attribution SDK's session success response data; not the real SDK.
package com.adjust.sdk;

public class AdjustSessionSuccess {
}
