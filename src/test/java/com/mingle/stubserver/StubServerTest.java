package com.mingle.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mingle.global.room.GlobalDatabase;
import com.mingle.inbox.conversation.ConversationManager;
import com.mingle.inbox.conversation.PusherClient;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.eventbus.net.InboxBaseEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetAllOlderConversationsEvent;
import com.mingle.inbox.model.eventbus.net.InboxSendMessageEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent;
import com.mingle.inbox.room.InboxDatabase;
import com.mingle.inbox.services.InboxService;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The stand-in servers' main flows over plain HTTP and Pusher, as the app's calls make them: sign up with email,
 * sign in, the feed, likes into a match, then a conversation with a message and its seen receipt; and the app's
 * own inbox (InboxService) against the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StubServerTest {

    private static final MediaType JSON = MediaType.parse("application/json");
    private final OkHttpClient client = new OkHttpClient();
    private final List<Pusher> pushers = new ArrayList<>();
    private final List<Object> events = Collections.synchronizedList(new ArrayList<>());
    private StubServer server;
    private InboxService service;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0, 0, 0);
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        pushers.forEach(Pusher::disconnect);
        if (service != null) {
            EventBus.getDefault().unregister(this);
            service.onDestroy();
            reset(ConversationManager.class, false);
            reset(InboxDatabase.class, true);
            reset(GlobalDatabase.class, true);
        }
        server.stop();
    }

    // the process-wide instances start over for the next test
    private static void reset(Class<?> type, boolean database) throws Exception {
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        if (database && instance.get(null) != null) {
            ((androidx.room.RoomDatabase) instance.get(null)).close();
        }
        instance.set(null, null);
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    private <T> T awaitEvent(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            synchronized (events) {
                for (Object event : events) {
                    if (type.isInstance(event)) {
                        events.remove(event);
                        return type.cast(event);
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static class Answer {
        final int code;
        final JsonElement json;

        Answer(int code, String body) {
            this.code = code;
            this.json = body.isEmpty() ? null : JsonParser.parseString(body);
        }

        JsonObject obj() {
            return json.getAsJsonObject();
        }
    }

    private Answer call(String method, String path, String token, String body) throws IOException {
        Request.Builder request = new Request.Builder().url(server.url() + path)
                .method(method, body == null ? (method.equals("GET") || method.equals("DELETE") ? null : RequestBody.create(JSON, "{}"))
                        : RequestBody.create(JSON, body));
        if (token != null) {
            request.header("Auth-Token", token);
            request.header("Authorization", "Token token=server-token");
        }
        try (Response response = client.newCall(request.build()).execute()) {
            return new Answer(response.code(), response.body().string());
        }
    }

    private JsonObject signUp(String email, String gender, String lookingFor, String country) throws IOException {
        Answer answer = call("POST", "/v5/users", null, "{\"email\":\"" + email + "\",\"password\":\"secret1\",\"name\":\""
                + email.substring(0, email.indexOf('@')) + "\",\"gender\":\"" + gender + "\",\"looking_for\":\""
                + lookingFor + "\",\"year_of_birth\":1995,\"country_code\":\"" + country + "\"}");
        assertEquals(200, answer.code);
        return answer.obj();
    }

    private static List<Integer> ids(JsonArray users) {
        List<Integer> ids = new ArrayList<>();
        users.forEach(u -> ids.add(u.getAsJsonObject().get("id").getAsInt()));
        return ids;
    }

    // events of one channel, through the real Pusher client
    private BlockingQueue<String[]> listen(int port, String channel, String... events) throws InterruptedException {
        BlockingQueue<String[]> received = new LinkedBlockingQueue<>();
        Pusher pusher = new Pusher("key", new PusherOptions().setHost("127.0.0.1").setWsPort(port).setUseTLS(false));
        pushers.add(pusher);
        BlockingQueue<String> subscribed = new LinkedBlockingQueue<>();
        pusher.subscribe(channel, new com.pusher.client.channel.ChannelEventListener() {
            @Override
            public void onSubscriptionSucceeded(String channelName) {
                subscribed.add(channelName);
            }

            @Override
            public void onEvent(com.pusher.client.channel.PusherEvent event) {
                received.add(new String[]{event.getEventName(), event.getData()});
            }
        }, events);
        pusher.connect();
        assertEquals(channel, subscribed.poll(10, TimeUnit.SECONDS));
        return received;
    }

    private static JsonObject next(BlockingQueue<String[]> events, String name) throws InterruptedException {
        String[] event = events.poll(10, TimeUnit.SECONDS);
        assertNotNull("no " + name, event);
        assertEquals(name, event[0]);
        return JsonParser.parseString(event[1]).getAsJsonObject();
    }

    @Test
    public void signUpFeedLikesAndMatch() throws Exception {
        JsonObject ann = signUp("Ann@example.com", "female", "male", "GB");
        JsonObject bob = signUp("bob@example.com", "male", "female", "GB");
        JsonObject cleo = signUp("cleo@example.com", "female", "male", "US");
        assertEquals(422, call("POST", "/v5/users", null, "{\"email\":\"ann@example.com\",\"password\":\"another\"}").code);

        // a wrong password is answered with the error type LoginFragment shows the message of
        Answer wrong = call("POST", "/v5/authentication/login_with_email?email=ann@example.com&password=wrong", null, null);
        assertEquals(401, wrong.code);
        assertEquals("account_is_not_found", wrong.obj().get("error_type").getAsString());
        Answer login = call("POST", "/v5/authentication/login_with_email?email=ann@example.com&password=secret1", null, null);
        assertEquals(200, login.code);
        String annToken = login.obj().get("auth_token").getAsString();
        assertEquals(ann.get("id"), call("POST", "/v5/authentication", annToken, null).obj().get("id"));
        String bobToken = bob.get("auth_token").getAsString();
        int annId = ann.get("id").getAsInt();
        int bobId = bob.get("id").getAsInt();

        // Bob's filter: women in his country, not himself
        List<Integer> feed = ids(call("GET", "/v5/feeds?page=1&interaction_info=true", bobToken, null).json.getAsJsonArray());
        assertEquals(List.of(annId), feed);
        assertFalse(feed.contains(cleo.get("id").getAsInt()));

        BlockingQueue<String[]> annEvents = listen(server.pusherPort(), "user_" + annId, "system_user_notification");
        assertEquals(204, call("POST", "/v5/public_users/" + annId + "/vote", bobToken, null).code);
        JsonObject like = next(annEvents, "system_user_notification");
        assertEquals("like", like.getAsJsonObject("extra_info").get("n_type").getAsString());
        JsonObject fans = call("GET", "/v5/users/" + annId + "/my_fans", annToken, null).obj();
        assertEquals(List.of(bobId), ids(fans.getAsJsonArray("search_result")));
        assertTrue(call("GET", "/v5/feeds?page=1", bobToken, null).json.getAsJsonArray().size() == 0);

        // Ann's like makes the match: both are told it came from her (BaseActivity2 shows her the match dialog), and
        // the inbox's system message in their conversation lets the app show it (TwineApplication)
        BlockingQueue<String[]> annInbox = listen(server.inboxPusherPort(), "user_" + ann.get("inbox_user_id"), "message_created");
        call("POST", "/v5/public_users/" + bobId + "/vote", annToken, null);
        JsonObject match = next(annEvents, "system_user_notification").getAsJsonObject("extra_info");
        assertEquals("matched", match.get("n_type").getAsString());
        assertEquals("true", match.get("matched").getAsString());
        assertEquals(annId, match.get("from_user_id").getAsInt());
        assertEquals(bobId, match.get("to_user_id").getAsInt());
        assertEquals(bob.get("inbox_user_id").getAsInt(), match.get("to_inbox_user_id").getAsInt());
        JsonObject system = next(annInbox, "message_created");
        assertEquals("You two have been matched!", system.get("content").getAsString());
        assertFalse(system.has("user"));
        JsonObject bobNow = call("GET", "/v5/users/" + bobId + "/current_user_info", bobToken, null).obj();
        assertEquals(annId, bobNow.getAsJsonArray("match_ids").get(0).getAsInt());

        // blocked members leave each other's lists and can't be liked
        call("POST", "/v5/public_users/" + bobId + "/block", annToken, null);
        assertTrue(call("GET", "/v5/users/" + annId + "/my_fans", annToken, null).obj().getAsJsonArray("search_result").size() == 0);
        assertEquals(422, call("POST", "/v5/public_users/" + annId + "/vote", bobToken, null).code);
        assertEquals(401, call("GET", "/v5/feeds", "no-such-token", null).code);
    }

    @Test
    public void facebookAndGoogleSignUpStartWhereNoAccountIsFound() throws Exception {
        Answer facebook = call("POST", "/v5/authentication/login_with_facebook", null, "{\"fbuser_id\":\"fb-1\",\"fbtoken\":\"t\"}");
        assertEquals("account_is_not_found", facebook.obj().get("error_type").getAsString());
        assertEquals(200, call("POST", "/v5/users", null, "{\"fbuser_id\":\"fb-1\",\"fbtoken\":\"t\",\"name\":\"Fay\"}").code);
        assertEquals("Fay", call("POST", "/v5/authentication/login_with_facebook", null,
                "{\"fbuser_id\":\"fb-1\",\"fbtoken\":\"t\"}").obj().get("name").getAsString());

        // Google's ID token names the account (sub) and its profile, which the sign-up steps are filled from
        java.util.Base64.Encoder base64 = java.util.Base64.getUrlEncoder().withoutPadding();
        String idToken = "e30." + base64.encodeToString(("{\"sub\":\"g-1\",\"name\":\"Gina\",\"gender\":\"female\","
                + "\"birthdate\":\"1993-04-01\"}").getBytes()) + ".sig";
        String login = "{\"id_token\":\"" + idToken + "\"}";
        assertEquals("account_is_not_found", call("POST", "/v5/authentication/login_with_google", null, login).obj()
                .get("error_type").getAsString());
        JsonObject profile = call("GET", "/v5/users/google_account?account_id=g-1", null, null).obj();
        assertEquals("Gina", profile.get("display_name").getAsString());
        assertEquals("1993-04-01", profile.get("birthday").getAsString());
        assertEquals(404, call("GET", "/v5/users/google_account?account_id=g-2", null, null).code);
        JsonObject gina = call("POST", "/v5/users/register_with_google", null, login).obj();
        assertEquals("g-1", gina.get("google_user_id").getAsString());
        assertEquals(gina.get("id"), call("POST", "/v5/authentication/login_with_google", null, login).obj().get("id"));
    }

    @Test
    public void seenReceiptAndBlockedMessage() throws Exception {
        JsonObject ann = signUp("ann@example.com", "female", "male", "GB");
        JsonObject bob = signUp("bob@example.com", "male", "female", "GB");
        String annToken = ann.get("auth_token").getAsString();
        String bobToken = bob.get("auth_token").getAsString();
        int annInbox = call("GET", "/v5/users/" + ann.get("id") + "/inbox_user_info", annToken, null)
                .obj().get("inbox_user_id").getAsInt();
        int bobInbox = bob.get("inbox_user_id").getAsInt();
        assertEquals(401, call("GET", "/v3/conversations?user_id=" + bobInbox, annToken, null).code);

        BlockingQueue<String[]> annEvents = listen(server.inboxPusherPort(), "user_" + annInbox, "conversation_seen");
        int conversation = call("GET", "/v3/public_users/" + bobInbox + "/conversation?user_id=" + annInbox, annToken, null)
                .obj().get("id").getAsInt();
        JsonObject sent = call("POST", "/v3/messages?user_id=" + annInbox, annToken,
                "{\"conversation_id\":" + conversation + ",\"message\":{\"content\":\"hello bob\"}}").obj();

        JsonObject listed = call("GET", "/v3/conversations?user_id=" + bobInbox, bobToken, null).json.getAsJsonArray()
                .get(0).getAsJsonObject();
        assertEquals(1, listed.get("new_messages_count").getAsInt());
        assertEquals("unread", listed.get("status").getAsString());
        call("POST", "/v3/conversations/" + conversation + "/mark_as_seen?user_id=" + bobInbox, bobToken, null);
        JsonObject seen = next(annEvents, "conversation_seen");
        assertEquals(bobInbox, seen.get("user_id").getAsInt());
        assertEquals(sent.get("id").getAsLong(), seen.get("seen_message_id").getAsLong());
        assertEquals(0, call("GET", "/v3/conversations/" + conversation + "?user_id=" + bobInbox, bobToken, null)
                .obj().get("new_messages_count").getAsInt());

        // once Bob blocks Ann her next message is refused
        call("POST", "/v3/public_users/" + annInbox + "/block_user?user_id=" + bobInbox, bobToken, null);
        Answer refused = call("POST", "/v3/messages?user_id=" + annInbox, annToken,
                "{\"conversation_id\":" + conversation + ",\"message\":{\"content\":\"still there?\"}}");
        assertEquals(422, refused.code);
        assertEquals("user_blocked", refused.obj().get("error_type").getAsString());
    }

    @Test
    public void uploadedPhotoNeedsTheStoredFile() throws Exception {
        JsonObject ann = signUp("ann@example.com", "female", "male", "GB");
        String token = ann.get("auth_token").getAsString();
        JsonObject photo = call("POST", "/v5/photos", token, "{\"name\":\"p1.jpg\"}").obj();
        assertEquals(422, call("POST", "/v5/photos/" + photo.get("id") + "/uploaded_photo", token, null).code);

        String path = "/bucket/user_" + ann.get("id") + "/p1.jpg", date = "Fri, 11 Dec 2026 01:00:00 GMT";
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(StubServer.STORAGE_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String signature = Base64.getEncoder().encodeToString(
                mac.doFinal(("PUT\n\nimage/jpeg\n" + date + "\n" + path).getBytes(StandardCharsets.UTF_8)));
        for (String auth : new String[]{"AWS " + StubServer.STORAGE_KEY + ":wrong", "AWS " + StubServer.STORAGE_KEY + ":" + signature}) {
            Request put = new Request.Builder().url(server.url() + path).header("Date", date).header("Authorization", auth)
                    .put(RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3})).build();
            try (Response stored = client.newCall(put).execute()) {
                assertEquals(auth.endsWith("wrong") ? 403 : 200, stored.code());
            }
        }
        assertEquals(204, call("POST", "/v5/photos/" + photo.get("id") + "/uploaded_photo", token, null).code);
        JsonObject me = call("GET", "/v5/users/" + ann.get("id") + "/current_user_info", token, null).obj();
        assertEquals(photo.get("id"), me.get("primary_photo_id"));
        assertEquals("approved", me.getAsJsonArray("photos").get(0).getAsJsonObject().get("photo_status").getAsString());
        try (Response cdn = client.newCall(new Request.Builder().url(photo.get("medium_profile_url").getAsString()).build()).execute()) {
            assertEquals(3, cdn.body().bytes().length);
        }
    }

    @Test
    public void theAppsInboxTalksToTheServer() throws Exception {
        JsonObject ann = signUp("ann@example.com", "female", "male", "GB");
        JsonObject bob = signUp("bob@example.com", "male", "female", "GB");
        String annToken = ann.get("auth_token").getAsString();
        String bobToken = bob.get("auth_token").getAsString();
        int annInbox = ann.get("inbox_user_id").getAsInt();
        int bobInbox = bob.get("inbox_user_id").getAsInt();
        int conversation = call("GET", "/v3/public_users/" + annInbox + "/conversation?user_id=" + bobInbox, bobToken, null)
                .obj().get("id").getAsInt();
        String bobSays = "{\"conversation_id\":" + conversation + ",\"message\":{\"content\":\"%s\"}}";
        call("POST", "/v3/messages?user_id=" + bobInbox, bobToken, String.format(bobSays, "hi ann"));

        PusherClient.host = "127.0.0.1";
        PusherClient.wsPort = server.inboxPusherPort();
        PusherClient.useTLS = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InboxService.class);
        intent.putExtra("IS_STAGING", false);
        intent.putExtra("INBOX_SERVER_ADDRESS", server.url());
        intent.putExtra("INBOX_SERVER_TOKEN", "server-token");
        intent.putExtra("INBOX_SERVER_SALT", "salt");
        intent.putExtra("INBOX_S3_BUCKET", "bucket");
        intent.putExtra("INBOX_PUSHER_APP_KEY", "inbox-key");
        EventBus.getDefault().register(this);
        service = Robolectric.buildService(InboxService.class, intent).create().get();
        service.onBind(intent);
        service.registerDevice("android", "ukcupid", annInbox, "device-token", annToken, "en");
        while (!InboxBaseEvent.SUCCESS.equals(awaitEvent(InboxGetAllOlderConversationsEvent.class).getStatus())) {
            continue;
        }
        InboxConversation loaded = service.getConversation(conversation);
        assertEquals("hi ann", loaded.getMessages().get(0).getContent());
        assertEquals(bobInbox, service.getOtherUser(loaded).getInboxUserId());
        // MessageAdapter tells partner rows by the Twine id; the rows' times are read by DateUtils2
        assertEquals(bob.get("id").getAsInt(), service.getOtherUser(loaded).getId());
        assertNotNull(com.mingle.twine.utils.DateUtils2.parseUtcDate(loaded.getMessages().get(0).getCreatedAt()));
        assertEquals(1, service.getUnreadMessagesCount());

        InboxMessage reply = new InboxMessage();
        reply.setContent("hi bob");
        service.sendMessage(loaded, reply);
        assertEquals(InboxBaseEvent.SUCCESS, awaitEvent(InboxSendMessageEvent.class).getStatus());
        JsonArray bobsView = call("GET", "/v3/messages?conversation_id=" + conversation + "&user_id=" + bobInbox, bobToken, null)
                .obj().getAsJsonArray("messages");
        assertEquals("hi bob", bobsView.get(1).getAsJsonObject().get("content").getAsString());

        // Bob's next message reaches the app through the inbox's Pusher channel
        for (int i = 0; i < 100 && !server.inboxPusher.subscribed("user_" + annInbox); i++) {
            Thread.sleep(100);
        }
        JsonObject next = call("POST", "/v3/messages?user_id=" + bobInbox, bobToken, String.format(bobSays, "how are you?")).obj();
        call("POST", "/v3/messages/" + next.get("id") + "/broadcast", bobToken, "{\"user_id\":" + bobInbox + "}");
        assertEquals(conversation, awaitEvent(InboxMessageCreatedEvent.class).getConversationId());
        List<InboxMessage> messages = loaded.getMessages();
        for (int i = 0; i < 50 && !"how are you?".equals(messages.get(messages.size() - 1).getContent()); i++) {
            Thread.sleep(100);
        }
        assertEquals("how are you?", messages.get(messages.size() - 1).getContent());
    }
}
