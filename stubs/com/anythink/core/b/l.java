// Stand-in for the ad SDK's ad error; not the real SDK.
package com.anythink.core.b;

public class l {
    private final String code;
    private final String message;

    public l(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String b() {
        return message;
    }

    public String e() {
        return "code: " + code + ", message: " + message;
    }
}
