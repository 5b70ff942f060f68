/*
 * Sends HeliumRequests from a fixed pool of two threads; work submitted beyond two waits in the
 * pool's queue. RequestRunnable builds the body, opens the connection, writes the body only for
 * POST, reads the answer and then answers the listener on that pool thread. The checks run in a
 * fixed order: a connection failure gives code 1, then a status outside 200–299 gives code 2, then
 * an answer that does not parse as JSON gives code 3.
 */
package com.chartboost.helium.mediation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends requests to the SDK's servers on its own threads.
 */
public class RequestExecutor
{
    public final ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * Builds the request's body, sends it and answers its listener. Errors: 1 the server could not
     * be reached, 2 it answered with an HTTP error status, 3 its answer is not JSON.
     */
    public class RequestRunnable implements Runnable
    {
        public final HeliumRequest request;

        public RequestRunnable(HeliumRequest request)
        {
            this.request = request;
        }

        @Override
        public void run()
        {
            // Built on the worker thread right before sending; a GET still builds its body, but
            // nothing is written.
            request.buildBody();
            int status;
            String answer;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                connection.setRequestMethod(request.method);
                // startTimeout is treated as seconds: a value of 5 gives 5000 ms for connecting
                // and 5000 ms for each read.
                connection.setConnectTimeout(SdkConfig.startTimeout * 1000);
                connection.setReadTimeout(SdkConfig.startTimeout * 1000);
                connection.setRequestProperty("Accept", "application/json");
                if ("POST".equals(request.method)) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(request.body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                status = connection.getResponseCode();
                // A status of 400 or above reads the error stream, which may be null; the answer
                // is then empty. Any status from 300 to 399 reads the normal stream, but the
                // status check below still rejects it.
                try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    answer = in == null ? "" : new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().collect(Collectors.joining("\n"));
                }
                connection.disconnect();
            } catch (IOException e) {
                request.listener.onError(request, new RequestError("Connection failure: " + e.getMessage(), 1));
                return;
            }
            // A 204 passes here with an empty answer; new JSONObject("") then throws, so it ends
            // as error 3.
            if (status < 200 || status > 299) {
                request.listener.onError(request, new RequestError("HTTP error " + status + " from " + request.url, 2));
                return;
            }
            JSONObject response;
            try {
                response = new JSONObject(answer);
            } catch (JSONException e) {
                request.listener.onError(request, new RequestError("Response is not JSON: " + e.getMessage(), 3));
                return;
            }
            request.listener.onSuccess(request, response);
        }
    }
}
