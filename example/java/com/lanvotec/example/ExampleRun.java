package com.lanvotec.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * Starts the example game in Robolectric, its host here, against the stand-in servers, and prints
 * its results: mvn -q test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        long end = System.currentTimeMillis() + 60000;
        while (!MainActivity.results.await(100, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            // the main looper runs what the library posts to the UI thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(1000);
        System.out.println("[example] events the analytics server received: " + server.received("/api/event.php"));
        System.out.println("[example] " + (MainActivity.results.getCount() == 0 ? "all results in" : MainActivity.results.getCount() + " results missing"));
    }
}
