package com.lanvotec.example;

import android.app.Application;

import com.lanvotec.sdk.OkApplication;

/**
 * The game's Application hands itself to the library once, at start-up.
 */
public class ExampleApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        OkApplication.init(this);
    }
}
