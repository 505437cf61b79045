package com.mingle.twine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mingle.stubserver.StubServer;
import com.mingle.twine.session.AppPreferences2;
import com.syteno.adserver.AdServerStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs the app in Robolectric as a user would: the stand-in servers on loopback, the app pointed at them,
 * then an activity started and followed to the screen it leads to.
 */
final class AppRun {
    private static StubServer server;
    private static AdServerStandIn adServer;

    private AppRun() {
    }

    /** Starts the stand-in servers once and points the app at them; before the app's classes read the settings. */
    static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = new StubServer(0, 0, 0);
            server.start();
            System.setProperty("twine.server", server.url());
            System.setProperty("storage.endpoint", server.url());
            System.setProperty("storage.key", StubServer.STORAGE_KEY);
            System.setProperty("storage.secret", StubServer.STORAGE_SECRET);
            System.setProperty("facebook.graph.url", server.url() + "/graph");
            System.setProperty("giphy.base.url", server.url());
            adServer = new AdServerStandIn(0);
            System.setProperty("syteno.server.url", adServer.url());
            System.setProperty("twine.pusher.host", "127.0.0.1");
            System.setProperty("twine.pusher.port", String.valueOf(server.pusherPort()));
            System.setProperty("inbox.pusher.host", "127.0.0.1");
            System.setProperty("inbox.pusher.port", String.valueOf(server.inboxPusherPort()));
        }
        return server;
    }

    /** Signs up on the server and keeps the sign-in token, as the app keeps it after a sign-in. */
    static void saveLogin(String email) throws Exception {
        String body = "{\"email\":\"" + email + "\",\"password\":\"secret123\",\"name\":\"Sam\","
                + "\"gender\":\"male\",\"looking_for\":\"female\",\"year_of_birth\":1990}";
        Request request = new Request.Builder().url(server().url() + "/v5/users")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject user = JsonParser.parseString(response.body().string()).getAsJsonObject();
            String token = user.get("auth_token").getAsString();
            AppPreferences2.getInstance().setAuthToken(RuntimeEnvironment.getApplication(), token);
            AppPreferences2.getInstance().setLoggedIn(RuntimeEnvironment.getApplication(), true);
        }
    }

    /** Starts an activity and follows the activities it starts, until none follows within the time given. */
    static Activity follow(Class<? extends Activity> start, Duration wait) throws InterruptedException {
        // the host starts the manifest's providers (Robolectric leaves that to the test)
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class,
                "com.mingle.UKCupid.FacebookInitProvider");
        // the user allows the storage the splash asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(start).setup();
        Activity current = controller.get();
        long end = System.nanoTime() + wait.toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> type =
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    System.out.println("app went: " + current.getClass().getSimpleName() + " -> " + type.getSimpleName());
                    current = Robolectric.buildActivity(type, next).setup().get();
                    end = System.nanoTime() + wait.toNanos();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return current;
    }

    /** The texts and buttons the screen shows, one a line. */
    static List<String> visibleTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String kind = view.isClickable() ? "[button] " : "";
            out.add(kind + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
