// Stand-in for the offerwall SDK's error; not the real SDK.
package com.ironsource.d.e;

public class c {
    private final int code;
    private final String message;

    public c(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "code: " + code + ", message: " + message;
    }
}
