/*
 * Holds the app's Application and the activity in front in static fields. init stores the
 * Application and registers lifecycle callbacks. Only two of them act: a resume records the
 * activity, and a destroy clears it only if that activity is still the one recorded. get and
 * getPackageName rely on init having run first, and getPackageName throws a NullPointerException
 * before it.
 */
package com.lanvotec.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Holds the app's Application, which the app hands over once at start-up with init, and the
 * activity in front.
 */
public class OkApplication {
    private static Application app;
    private static Activity currentActivity;

    public static void init(Application application) {
        app = application;
        // Each call to init registers another set of callbacks on the given Application.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Pausing does not clear it, so an activity that is paused but not destroyed stays
                // current.
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // If B resumes before A is destroyed, this check keeps B as current instead of
                // clearing it.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public static Application get() {
        return app;
    }

    /**
     * The last resumed activity, null once it is destroyed.
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static String getPackageName() {
        return app.getPackageName();
    }
}
