/*
 * Runs a Runnable either on a newly started thread or on the main looper's thread, by posting it
 * through one shared Handler.
 */
package com.lanvotec.sdk.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static void runInThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    public static void runInUIThread(Runnable runnable) {
        uiHandler.post(runnable);
    }
}
