// Stand-in for the offerwall and currency SDK's error; not the real SDK.
package com.tapjoy;

public class TJError {
    public String message;
}
