package com.syteno.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the AppTV ad server (an ad service, not rebuilt), on the loopback interface. It answers what the
 * syteno SDK asks at start: the configuration (api/init), the controller script (api/scripts) and the publications
 * (api/publications), and it takes the SDK's gzipped report batches (api/logs/errors/native). It has no ad
 * inventory: its controller script answers every ad load with "no ad", so no ad is ever filled.
 * Every request is recorded; report batches can be refused (HTTP 503) to stand for a server that is down.
 *
 * The SDK is pointed here with the system property syteno.server.url (ATVConfiguration.SERVER_SETTING) set to url().
 * Compiled as test source (stubs/adserver/java); started by the start harness (AppRun) and by StubServer's own start.
 */
public class AdServerStandIn {

    public static final int SCRIPTS_VERSION = 3;
    public static final int PUBLICATIONS_VERSION = 2;

    /** The controller: no inventory, so every ad load is answered with "no ad". */
    public static final String CONTROLLER =
            "<html><head><script>\n"
            + "function init(){}\n"
            + "function BannerLoad(p){ATVListener.bannerNoAd(p.guid,'no fill');ATVController.SetNoAdRefreshTimeout(p.guid);}\n"
            + "function InterstitialLoad(p){ATVListener.interstitialNoAd(p.guid,'no fill');}\n"
            + "function NativeLoad(p){ATVListener.nativeNoAd(p.guid,'no fill');}\n"
            + "</script></head><body></body></html>";

    private final HttpServer server;
    private final JSONObject config = new JSONObject();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<JSONObject> acceptedReports = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final List<JSONObject> refusedReports = Collections.synchronizedList(new ArrayList<JSONObject>());
    private volatile boolean acceptingReports = true;

    /**
     * @param port the port to listen on, 0 for any free one
     */
    public AdServerStandIn(int port) throws IOException {
        try {
            config.put("configVersion", "1.0.7");
            config.put("scriptsVersion", SCRIPTS_VERSION);
            config.put("publicationsVersion", PUBLICATIONS_VERSION);
            config.put("analyticsReportLevel", 1);
            config.put("analyticsReportFrequency", 1);
            config.put("analyticsAggregationLogic", 0);
            config.put("analyticsReportExpirationDays", 7);
            config.put("analyticsReportExpirationSize", 500);
            config.put("refreshRate", 30);
            config.put("noAdRefreshRate", 60);
            config.put("adFailRefreshRate", 60);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public JSONObject config() {
        return config;
    }

    /** Each request as "METHOD /path?query". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The report batches taken, in order. */
    public List<JSONObject> acceptedReports() {
        synchronized (acceptedReports) {
            return new ArrayList<>(acceptedReports);
        }
    }

    /** The report batches refused while not accepting, in order. */
    public List<JSONObject> refusedReports() {
        synchronized (refusedReports) {
            return new ArrayList<>(refusedReports);
        }
    }

    public void setAcceptingReports(boolean accepting) {
        acceptingReports = accepting;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        try {
            switch (path) {
                case "/api/init":
                    respond(exchange, 200, config.toString());
                    break;
                case "/api/scripts":
                    respond(exchange, 200, new JSONObject()
                            .put("version", SCRIPTS_VERSION)
                            .put("controller", CONTROLLER).toString());
                    break;
                case "/api/publications":
                    respond(exchange, 200, new JSONObject()
                            .put("version", PUBLICATIONS_VERSION)
                            .put("publications", new JSONObject()).toString());
                    break;
                case "/api/logs/errors/native":
                    takeReports(exchange);
                    break;
                default:
                    respond(exchange, 200, "");
            }
        } catch (JSONException e) {
            respond(exchange, 400, "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

    private void takeReports(HttpExchange exchange) throws IOException, JSONException {
        InputStream body = exchange.getRequestBody();
        String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
        if (encoding != null && encoding.equalsIgnoreCase("gzip")) {
            body = new GZIPInputStream(body);
        }
        JSONObject batch = new JSONObject(new String(readAll(body), StandardCharsets.UTF_8));
        if (!(batch.opt("logs") instanceof JSONArray)) {
            respond(exchange, 400, "{\"error\":\"no logs\"}");
            return;
        }
        if (acceptingReports) {
            acceptedReports.add(batch);
            respond(exchange, 200, "{\"status\":\"ok\"}");
        } else {
            refusedReports.add(batch);
            respond(exchange, 503, "{\"error\":\"unavailable\"}");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
