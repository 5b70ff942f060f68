// Stand-in for the offerwall and currency SDK's placement; not the real SDK.
package com.tapjoy;

public class TJPlacement {
    private static final int CURRENCY_PER_OFFER = 25;

    private final String name;
    private final TJPlacementListener listener;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void requestContent() {
        contentReady = true;
        if (listener != null) {
            listener.onRequestSuccess(this);
            listener.onContentReady(this);
        }
    }

    /**
     * Both checks read one flag, set at once by requestContent, while Tapjoy itself can have
     * content available before it is ready.
     */
    public boolean isContentAvailable() {
        return contentReady;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        if (listener != null) {
            listener.onContentShow(this);
        }
        // The user finishes one offer.
        Tapjoy.earn(CURRENCY_PER_OFFER);
        if (listener != null) {
            listener.onContentDismiss(this);
        }
    }
}
