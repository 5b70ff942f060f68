/*
 * Runs one GET on a ThreadUtils thread and reports a single result to the listener on that thread.
 * Only status 200 counts as success, with the body as text. Any other status, including other 2xx
 * codes, becomes the text "HTTP" followed by the code. An IOException becomes its toString.
 */
package com.lanvotec.sdk.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

/**
 * GET requests off the UI thread. The listener is called on the request's thread.
 */
public class HTTPSUtils {
    public interface OnResponseListener {
        /**
         * isSuccess is true for HTTP 200, with the answer's text; else strResponse tells what
         * failed.
         */
        void OnResponse(boolean isSuccess, String strResponse);
    }

    public static void HttpGet(final String url, final OnResponseListener listener) {
        ThreadUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = false;
                String response;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // 15 seconds each for connecting and for reading.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    int code = connection.getResponseCode();
                    // A 204 or 201 is reported as a failure, for example "HTTP 204".
                    if (code == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = connection.getInputStream()) {
                            response = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().collect(Collectors.joining("\n"));
                        }
                        isSuccess = true;
                    } else {
                        // The error body is not read; only the code is passed on.
                        response = "HTTP " + code;
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    // A malformed URL throws MalformedURLException, a kind of IOException, so it
                    // is also reported here with isSuccess false.
                    response = e.toString();
                }
                listener.OnResponse(isSuccess, response);
            }
        });
    }
}
