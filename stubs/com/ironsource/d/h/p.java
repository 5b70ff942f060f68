// Stand-in for the offerwall SDK's offerwall listener; not the real SDK.
package com.ironsource.d.h;

import com.ironsource.d.e.c;

public interface p {
    void onOfferwallAvailable(boolean isAvailable);

    boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);

    void onGetOfferwallCreditsFailed(c error);

    void onOfferwallShowFailed(c error);

    void onOfferwallOpened();

    void onOfferwallClosed();
}
