package com.mingle.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.conscrypt.Conscrypt;

/**
 * Stand-in for Branch's API (api2.branch.io), the calls Branch's Android SDK (io.branch.sdk.android:library 5.0.1)
 * makes when the app is opened, by a link or not: POST v1/install (the first open) and v1/open start a session and
 * answer the link's data, v1/close ends it. The link the app was opened by comes in the request as
 * android_app_link_url; its data are its own query parameters (a Branch long link's, as the mailed reset link's
 * reset_password_token), and the invite link ({server}/invite/{member id}, the member's branchio_url) carries its
 * member as inviteeID. The SDK's skip list (sdk/uriskiplist_v{n}.json, from Branch's CDN) is not served: the SDK keeps
 * its own. Branch takes only https: this stand-in serves https on the loopback interface, with a certificate for
 * 127.0.0.1 made at its start (the JDK's keytool); whoever calls it trusts that certificate through trust().
 * The app is pointed here with the system property branch.api.url = url() (Branch.setAPIUrl and setCDNBaseUrl).
 */
class BranchApi {

    private final HttpsServer https;
    private final SSLContext trust;

    BranchApi() throws IOException {
        char[] password = UUID.randomUUID().toString().toCharArray();
        // TLS by Conscrypt, which Robolectric's sandbox puts first among the providers, where the JDK's own TLS fails
        Provider tls = Conscrypt.newProvider();
        try {
            KeyStore keys = certificate(password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("PKIX", tls);
            keyManagers.init(keys, password);
            SSLContext serving = SSLContext.getInstance("TLS", tls);
            serving.init(keyManagers.getKeyManagers(), null, null);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX", tls);
            trustManagers.init(keys);
            trust = SSLContext.getInstance("TLS", tls);
            trust.init(null, trustManagers.getTrustManagers(), null);
            https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(serving));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        https.createContext("/", this::serve);
        https.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(2));
    }

    void start() {
        https.start();
    }

    void stop() {
        https.stop(0);
    }

    /** The API's base address, as the SDK takes it (ending with a slash). */
    String url() {
        return "https://127.0.0.1:" + https.getAddress().getPort() + "/";
    }

    /** A TLS context that trusts this stand-in's certificate. */
    SSLContext trust() {
        return trust;
    }

    // a key and its self-signed certificate for 127.0.0.1, made by the JDK's keytool
    private static KeyStore certificate(char[] password) throws IOException, GeneralSecurityException {
        File file = File.createTempFile("branch-stand-in", ".p12");
        file.delete();
        try {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "branch", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
                    "-validity", "30", "-storetype", "PKCS12", "-keystore", file.getPath(),
                    "-storepass", new String(password), "-keypass", new String(password))
                    .redirectErrorStream(true).start();
            String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool: " + output);
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(file.toPath())) {
                keys.load(in, password);
            }
            return keys;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        } finally {
            file.delete();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject request;
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException notJson) {
            request = new JsonObject();
        }
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        JsonObject answer;
        if (!"POST".equals(exchange.getRequestMethod()) || !request.has("branch_key")) {
            code = "POST".equals(exchange.getRequestMethod()) ? 400 : 404;
            answer = error(code, code == 400 ? "Invalid or missing app id, Branch key, or secret" : "Not found");
        } else if (path.equals("/v1/install") || path.equals("/v1/open")) {
            answer = session(request, path.equals("/v1/install"));
        } else if (path.equals("/v1/close")) {
            answer = new JsonObject();
        } else {
            code = 404;
            answer = error(code, "Not found");
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // a new session: the device's ids (kept where the SDK sends them back), and the data of the link it was opened by
    private JsonObject session(JsonObject request, boolean install) {
        String identity = text(request, "identity_id", String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits())));
        JsonObject data = new JsonObject();
        String link = text(request, "android_app_link_url", null);
        data.addProperty("+clicked_branch_link", link != null);
        data.addProperty("+is_first_session", install);
        if (link != null) {
            data.addProperty("~referring_link", link);
            URI uri = URI.create(link);
            if (uri.getRawQuery() != null) {
                for (String pair : uri.getRawQuery().split("&")) {
                    int eq = pair.indexOf('=');
                    data.addProperty(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            if (uri.getPath() != null && uri.getPath().matches("/invite/\\d+")) {
                data.addProperty("inviteeID", uri.getPath().substring("/invite/".length()));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("session_id", String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits())));
        answer.addProperty("identity_id", identity);
        answer.addProperty("device_fingerprint_id",
                text(request, "device_fingerprint_id", String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()))));
        answer.addProperty("link", url() + "a/" + text(request, "branch_key", "") + "?%24identity_id=" + identity);
        answer.addProperty("data", data.toString());
        return answer;
    }

    // a field the SDK sent, or the fallback where it sent none (its "bnc_no_value" is none)
    private static String text(JsonObject json, String key, String fallback) {
        String value = json.has(key) && json.get(key).isJsonPrimitive() ? json.get(key).getAsString() : null;
        return value == null || value.isEmpty() || "bnc_no_value".equals(value) ? fallback : value;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject json = new JsonObject();
        json.add("error", error);
        return json;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
