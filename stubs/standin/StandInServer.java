/*
 * Stand-in server for the SDK's back ends (helium-sdk.chartboost.com, helium-rtb.chartboost.com)
 * and the analytics service's back end (sdk.analytics.example). It runs on 127.0.0.1:443 for the
 * tests and the example; stubs/hosts points those names at this machine and stubs/standin.p12 is
 * both its key store and the clients' trust store. Answers are computed from each request and from
 * the data files in stubs/data.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    private static final String HOST = "127.0.0.1";
    private static final int PORT = 443;
    private static final Path DATA_DIR = Path.of("stubs", "data");
    private static final Path KEY_STORE = Path.of("stubs", "standin.p12");
    private static final char[] KEY_STORE_PASSWORD = "standin".toCharArray();

    private static StandInServer running;

    private final JSONObject apps;
    private final JSONObject tiers;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, List<String>> received = new HashMap<>();
    private final HttpsServer server;
    private final ExecutorService executor;

    private StandInServer() throws IOException, GeneralSecurityException, JSONException {
        apps = new JSONObject(Files.readString(DATA_DIR.resolve("apps.json")));
        tiers = new JSONObject(Files.readString(DATA_DIR.resolve("tiers.json")));

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE.toFile())) {
            keyStore.load(in, KEY_STORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, KEY_STORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(HOST, PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
    }

    public static synchronized StandInServer start() {
        if (running == null) {
            try {
                running = new StandInServer();
            } catch (IOException | GeneralSecurityException | JSONException e) {
                throw new IllegalStateException("stand-in server could not start", e);
            }
        }
        return running;
    }

    public synchronized void stop() {
        synchronized (StandInServer.class) {
            if (running == this) {
                running = null;
            }
        }
        server.stop(0);
        executor.shutdown();
    }

    public List<String> received(String path) {
        synchronized (received) {
            return new ArrayList<>(received.getOrDefault(path, List.of()));
        }
    }

    private void record(String path, String value) {
        synchronized (received) {
            received.computeIfAbsent(path, k -> new ArrayList<>()).add(value);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);

        String route = path;
        String key = null;
        if (path.startsWith("/v2/config/placements/")) {
            route = "/v2/config/placements";
            key = path.substring(route.length() + 1);
        } else if (path.startsWith("/v2/config/")) {
            route = "/v2/config";
            key = path.substring(route.length() + 1);
        }
        // Every request is recorded before routing, even unknown routes and bad JSON, so tests can
        // read it back through received(route); POST keeps the body and GET the raw query.
        record(route, "POST".equals(method) ? body : (query == null ? "" : query));

        Reply reply;
        try {
            if ("GET".equals(method) && route.equals("/v2/config")) {
                reply = config(key);
            } else if ("GET".equals(method) && route.equals("/v2/config/placements")) {
                reply = placements(key);
            } else if ("POST".equals(method) && route.equals("/v2/auctions")) {
                reply = auction(new JSONObject(body));
            } else if ("POST".equals(method) && route.equals("/v2/event/attempts")) {
                // Attempt events are accepted without reading the body.
                reply = new Reply(200, new JSONObject().put("status", "accepted").toString());
            } else if ("GET".equals(method) && route.equals("/getdata.html")) {
                reply = currency(params(query));
            } else if ("GET".equals(method) && route.equals("/api/event.php")) {
                reply = event(params(query));
            } else {
                reply = error(404, "unknown route " + method + " " + path);
            }
        } catch (JSONException e) {
            reply = error(400, "bad request: " + e.getMessage());
        }

        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println("standin: " + method + " " + path + " " + reply.status);
    }

    private Reply config(String appKey) throws JSONException {
        JSONObject app = apps.optJSONObject(appKey);
        if (app == null) {
            return error(404, "unknown app key " + appKey);
        }
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        byte[] encrypted;
        try {
            byte[] aesKey = app.getString("signature").substring(0, 32).getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
            encrypted = cipher.doFinal(app.getJSONObject("partners").toString().getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // logging_level, should_sort_bids and internal_test_id are fixed here, and only the
        // timeouts and country come from apps.json.
        JSONObject out = new JSONObject()
                .put("cache_timeout", app.getInt("cache_timeout"))
                .put("start_timeout", app.getInt("start_timeout"))
                .put("non_prog_batch_timeout", app.getInt("non_prog_batch_timeout"))
                .put("logging_level", 0)
                .put("should_sort_bids", true)
                .put("country", app.getString("country"))
                .put("internal_test_id", "")
                .put("partners_hash", Base64.getEncoder().encodeToString(encrypted))
                .put("iv", Base64.getEncoder().encodeToString(iv));
        return new Reply(200, out.toString());
    }

    private Reply placements(String appKey) throws JSONException {
        JSONObject app = apps.optJSONObject(appKey);
        if (app == null) {
            return error(404, "unknown app key " + appKey);
        }
        JSONArray list = new JSONArray();
        JSONArray data = app.getJSONArray("placements");
        for (int i = 0; i < data.length(); i++) {
            JSONObject placement = data.getJSONObject(i);
            list.put(new JSONObject()
                    .put("helium_placement", placement.getString("helium_placement"))
                    .put("type", placement.getString("type"))
                    .put("batches", placement.getJSONArray("batches")));
        }
        JSONObject out = new JSONObject()
                .put("company_id", app.getString("company_id"))
                .put("placements", list);
        return new Reply(200, out.toString());
    }

    private Reply auction(JSONObject request) throws JSONException {
        String appKey = request.getString("app_id");
        JSONObject app = apps.optJSONObject(appKey);
        if (app == null) {
            return error(404, "unknown app key " + appKey);
        }
        Set<String> partners = new HashSet<>();
        JSONArray requested = request.optJSONArray("partners");
        for (int i = 0; requested != null && i < requested.length(); i++) {
            partners.add(requested.getJSONObject(i).getString("partner"));
        }
        // No bidder is asked: each bid listed for the placement in apps.json whose partner the
        // request names comes back with its fixed price, one seat per bid in apps.json order, and
        // an unknown placement gives an empty seatbid.
        String auctionId = UUID.randomUUID().toString();
        JSONArray seatbid = new JSONArray();
        JSONObject placement = findPlacement(app, request.getString("helium_placement"));
        JSONArray bids = placement == null ? new JSONArray() : placement.getJSONArray("bids");
        for (int i = 0; i < bids.length(); i++) {
            JSONObject bid = bids.getJSONObject(i);
            String partner = bid.getString("partner");
            if (!partners.contains(partner)) {
                continue;
            }
            String partnerPlacement = bid.getString("partner_placement");
            // adm is a marker built from the auction id and the partner placement, not ad markup.
            JSONObject entry = new JSONObject()
                    .put("id", bid.getString("line_item_id"))
                    .put("impid", partnerPlacement)
                    .put("price", bid.getDouble("price"))
                    .put("adm", "standin-ad:" + auctionId + ":" + partnerPlacement);
            seatbid.put(new JSONObject()
                    .put("seat", partner)
                    .put("bid", new JSONArray().put(entry)));
        }
        JSONObject out = new JSONObject()
                .put("id", auctionId)
                .put("seatbid", seatbid);
        return new Reply(200, out.toString());
    }

    private static JSONObject findPlacement(JSONObject app, String name) throws JSONException {
        JSONArray data = app.getJSONArray("placements");
        for (int i = 0; i < data.length(); i++) {
            JSONObject placement = data.getJSONObject(i);
            if (placement.getString("helium_placement").equals(name)) {
                return placement;
            }
        }
        return null;
    }

    private Reply currency(Map<String, String> params) {
        if (!"currency".equals(params.get("act"))) {
            return error(404, "unknown act " + params.get("act"));
        }
        String pkg = params.get("package");
        JSONArray list = pkg == null ? null : tiers.optJSONArray(pkg);
        if (list == null) {
            return error(404, "unknown package " + pkg);
        }
        // The package's tier list is returned as stored in tiers.json, whatever else the query
        // holds.
        return new Reply(200, list.toString());
    }

    private Reply event(Map<String, String> params) throws JSONException {
        if (!"event".equals(params.get("act"))) {
            return error(404, "unknown act " + params.get("act"));
        }
        // Any event is answered with code 0, and its parameters are not checked.
        return new Reply(200, new JSONObject().put("code", 0).toString());
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static Reply error(int status, String message) {
        return new Reply(status, "{\"error\":" + JSONObject.quote(message) + "}");
    }

    private static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }
}
