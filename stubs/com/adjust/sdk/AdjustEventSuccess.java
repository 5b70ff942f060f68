// Stand-in for the attribution SDK's event success response data; not the real SDK.
package com.adjust.sdk;

public class AdjustEventSuccess {
}
