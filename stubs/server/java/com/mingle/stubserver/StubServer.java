package com.mingle.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the servers the app talks to, on the loopback interface (the real ones can't be had here):
 * the Twine API (RetrofitHelper.TwineApi, see {@link TwineApi}), the inbox API (RetrofitConnector.InboxApi, see
 * {@link InboxApi}), the S3-style storage and CDN the uploads go to (FileUploader: PUT /{bucket}/{dir}/{name}, signed
 * with STORAGE_KEY and STORAGE_SECRET, read back by GET), the Giphy API (GiphyApiService: /v1/gifs/trending and
 * /search over a small local set) and Facebook's Graph API for the photo import ({@link FacebookGraph}) on one
 * HTTP port (JDK HttpServer), Branch's API for the links the app is opened by ({@link BranchApi}, https on a port of its
 * own), and Pusher's realtime protocol over WebSocket ({@link PusherServer}): one port for the
 * Twine app's channels, one for the inbox's (two Pusher apps, whose user_{id} channels count different ids).
 * Everything it answers is computed from the request and the state it keeps in memory.
 *
 * Start: {@code java com.mingle.stubserver.StubServer [httpPort] [twinePusherPort] [inboxPusherPort] [adServerPort]}
 * (defaults 8090, 8091, 8092, 8089; the last is the AppTV ad server's stand-in, AdServerStandIn), then run the app with
 * -Dtwine.server=http://127.0.0.1:8090 -Dstorage.endpoint=http://127.0.0.1:8090 -Dstorage.key=stand-in-key
 * -Dstorage.secret=stand-in-secret -Dfacebook.graph.url=http://127.0.0.1:8090/graph -Dtwine.pusher.host=127.0.0.1
 * -Dtwine.pusher.port=8091 -Dinbox.pusher.host=127.0.0.1 -Dinbox.pusher.port=8092
 * -Dsyteno.server.url=http://127.0.0.1:8089/ -Dbranch.api.url={the Branch stand-in's address, printed at the start}.
 * Compiled as test source (stubs/server/java).
 */
public class StubServer {

    static final Gson GSON = new GsonBuilder().create();
    // times as the app parses them: UTC with a "Z" (DateUtils2.parseUtcDate), with milliseconds where it reads them
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
            .withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter TIME_MILLIS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .withZone(ZoneOffset.UTC);

    /** One request: method, path, query and body parameters merged (body wins), headers. */
    static class Req {
        final String method;
        final String path;
        final JsonObject params = new JsonObject();
        final Map<String, List<String>> lists = new LinkedHashMap<>();
        final byte[] body;
        final HttpExchange exchange;
        Matcher match;

        Req(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getRawPath();
            this.body = body;
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    lists.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
                    params.addProperty(key, value);
                }
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (type == null || type.contains("json"))) {
                try {
                    JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (json.isJsonObject()) {
                        json.getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
                    }
                } catch (RuntimeException notJson) {
                    // a file or a body the API does not read
                }
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int integer(String key, int fallback) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? fallback : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        boolean bool(String key) {
            return "true".equalsIgnoreCase(str(key));
        }

        int pathInt(int group) {
            return Integer.parseInt(match.group(group));
        }
    }

    /** An answer: status and body (JSON text or bytes). */
    static class Res {
        final int code;
        final byte[] body;
        final String type;

        Res(int code, byte[] body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }

        static Res json(Object value) {
            return new Res(200, (value instanceof JsonElement ? value.toString() : GSON.toJson(value))
                    .getBytes(StandardCharsets.UTF_8), "application/json");
        }

        static Res empty() {
            return new Res(204, new byte[0], null);
        }

        static Res error(int code, String type, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("error_type", type);
            error.addProperty("message", message);
            error.addProperty("error", message);
            return new Res(code, error.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    /** Thrown by a handler to answer with an error. */
    static class Failure extends RuntimeException {
        final Res res;

        Failure(int code, String type, String message) {
            super(message);
            res = Res.error(code, type, message);
        }
    }

    interface Handler {
        Res handle(Req req);
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.handler = handler;
        }
    }

    /** The storage's credentials, which the app is given as -Dstorage.key and -Dstorage.secret. */
    public static final String STORAGE_KEY = "stand-in-key";
    public static final String STORAGE_SECRET = "stand-in-secret";

    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> storage = new ConcurrentHashMap<>();
    private final Map<String, String> storageTypes = new ConcurrentHashMap<>();
    private HttpServer http;
    final PusherServer pusher;
    final PusherServer inboxPusher;
    final TwineApi twine;
    final InboxApi inbox;
    final GiphyApi giphy;
    final BranchApi branch;

    public StubServer(int httpPort, int pusherPort, int inboxPusherPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        pusher = new PusherServer(new InetSocketAddress(loopback, pusherPort));
        inboxPusher = new PusherServer(new InetSocketAddress(loopback, inboxPusherPort));
        inbox = new InboxApi(this);
        twine = new TwineApi(this);
        giphy = new GiphyApi(this);
        new FacebookGraph(this);
        branch = new BranchApi();
        http.createContext("/", this::serve);
        // the app's version file, which the splash reads from the files host before it goes on
        storage.put("/app-staging/version/app_version.jsh", "{\"versionCode\":1}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        storageTypes.put("/app-staging/version/app_version.jsh", "application/json");
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(8));
    }

    public void start() throws InterruptedException {
        http.start();
        branch.start();
        pusher.start();
        inboxPusher.start();
        pusher.awaitStarted();
        inboxPusher.awaitStarted();
    }

    public void stop() {
        http.stop(0);
        branch.stop();
        try {
            pusher.stop(1000);
            inboxPusher.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Only a test's own call makes a member paid: a month of Plus for the member with that Twine id. */
    public void payPlus(int userId) {
        twine.payPlus(userId);
    }

    /** Branch's API stand-in (https), and a TLS context that trusts its certificate. */
    public String branchUrl() {
        return branch.url();
    }

    public javax.net.ssl.SSLContext branchTrust() {
        return branch.trust();
    }

    public int pusherPort() {
        return pusher.getPort();
    }

    public int inboxPusherPort() {
        return inboxPusher.getPort();
    }

    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** Whether the storage holds an object at this CDN path (with or without its bucket). */
    boolean stored(String path) {
        return find(path) != null;
    }

    private String find(String path) {
        if (storage.containsKey(path)) {
            return path;
        }
        for (String key : storage.keySet()) {
            if (key.endsWith(path) && key.indexOf('/', 1) == key.length() - path.length()) {
                return key;
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Res res;
        try (InputStream in = exchange.getRequestBody()) {
            Req req = new Req(exchange, readAll(in));
            res = dispatch(req);
        } catch (Failure f) {
            res = f.res;
        } catch (RuntimeException e) {
            res = Res.error(500, "server_error", String.valueOf(e));
        }
        if (res.type != null) {
            exchange.getResponseHeaders().set("Content-Type", res.type);
        }
        boolean noBody = res.code == 204 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(res.code, noBody ? -1 : res.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!noBody) {
                out.write(res.body);
            }
        }
    }

    private Res dispatch(Req req) {
        String path = req.path.startsWith("//") ? req.path.substring(1) : req.path;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (route.method.equals(req.method) && m.matches()) {
                req.match = m;
                return route.handler.handle(req);
            }
        }
        // the storage: PUT /{bucket}/{dir}/{name}, then GET by that path or by the CDN path without the bucket
        if ("PUT".equals(req.method) && path.split("/").length >= 4) {
            if (!signed(req, path)) {
                return Res.error(403, "AccessDenied", "the signature does not match");
            }
            storage.put(path, req.body);
            String type = req.header("Content-Type");
            storageTypes.put(path, type != null ? type : "application/octet-stream");
            return new Res(200, new byte[0], null);
        }
        if ("GET".equals(req.method) || "HEAD".equals(req.method)) {
            String key = find(path);
            if (key != null) {
                return new Res(200, storage.get(key), storageTypes.get(key));
            }
        }
        return Res.error(404, "not_found", req.method + " " + path);
    }

    // S3 (v2) fashion, as FileUploader signs: "AWS {key}:{Base64 HMAC-SHA1 of PUT, type, date and path}"
    private static boolean signed(Req req, String path) {
        String type = req.header("Content-Type");
        String toSign = "PUT\n\n" + (type != null ? type : "") + "\n" + req.header("Date") + "\n" + path;
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(STORAGE_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String signature = java.util.Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
            return ("AWS " + STORAGE_KEY + ":" + signature).equals(req.header("Authorization"));
        } catch (java.security.GeneralSecurityException e) {
            return false;
        }
    }

    static String now() {
        return TIME.format(Instant.now());
    }

    static String time(long millis) {
        return TIME.format(Instant.ofEpochMilli(millis));
    }

    static String timeMillis(long millis) {
        return TIME_MILLIS.format(Instant.ofEpochMilli(millis));
    }

    static long parseTime(String s) {
        try {
            return java.time.OffsetDateTime.parse(s, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        int pusherPort = args.length > 1 ? Integer.parseInt(args[1]) : 8091;
        int inboxPusherPort = args.length > 2 ? Integer.parseInt(args[2]) : 8092;
        int adServerPort = args.length > 3 ? Integer.parseInt(args[3]) : 8089;
        StubServer server = new StubServer(httpPort, pusherPort, inboxPusherPort);
        server.start();
        com.syteno.adserver.AdServerStandIn adServer = new com.syteno.adserver.AdServerStandIn(adServerPort);
        System.out.println("Twine stand-in servers: HTTP " + server.url() + ", Pusher ws://127.0.0.1:" + pusherPort
                + " (app) and ws://127.0.0.1:" + inboxPusherPort + " (inbox), AppTV ad server " + adServer.url()
                + ", Branch API " + server.branchUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            adServer.stop();
        }));
    }
}
