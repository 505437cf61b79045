package com.mingle.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.mingle.global.room.GlobalDatabase;
import com.mingle.inbox.conversation.ConversationManager;
import com.mingle.inbox.conversation.PusherClient;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.eventbus.net.InboxBaseEvent;
import com.mingle.inbox.model.eventbus.net.InboxBlockUserEvent;
import com.mingle.inbox.model.eventbus.net.InboxDeleteConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxDeleteMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetAllOlderConversationsEvent;
import com.mingle.inbox.model.eventbus.net.InboxSendMessageEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent;
import com.mingle.inbox.room.InboxDatabase;
import com.mingle.inbox.services.InboxService;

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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The inbox as the app drives it: InboxService over ConversationManager, against a local inbox
 * server (HTTP and its Pusher socket) and the InboxDatabase cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InboxServiceTest {

    private static final String CONVERSATION = "{\"id\":1,\"type\":\"direct\",\"status\":\"unread\","
            + "\"last_message_created_at\":\"2021-03-04T10:00:00+07:00\",\"users\":[{\"id\":5},{\"id\":7}],"
            + "\"messages\":[{\"id\":10,\"conversation_id\":1,\"content\":\"hello\","
            + "\"created_at\":\"2021-03-04T10:00:00+07:00\",\"user\":{\"id\":7}}]}";

    private final Map<String, MockResponse> responses = new ConcurrentHashMap<>();
    private final BlockingQueue<RecordedRequest> requests = new LinkedBlockingQueue<>();
    private final List<Object> events = Collections.synchronizedList(new ArrayList<>());
    private volatile WebSocket socket;
    private MockWebServer server;
    private InboxService service;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/app/")) {
                    return new MockResponse().withWebSocketUpgrade(pusherServer);
                }
                requests.add(request);
                if (path.contains("last_message_created_at=")) {
                    return new MockResponse().setBody("[]"); // the one page of conversations is over
                }
                MockResponse response = responses.get(request.getMethod() + " " + path.split("\\?")[0]);
                return response != null ? response : new MockResponse().setBody("[]");
            }
        });
        server.start();
        PusherClient.host = server.getHostName();
        PusherClient.wsPort = server.getPort();
        PusherClient.useTLS = false;
        EventBus.getDefault().register(this);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InboxService.class);
        intent.putExtra("IS_STAGING", false);
        intent.putExtra("INBOX_SERVER_ADDRESS", server.url("/").toString().replaceAll("/$", ""));
        intent.putExtra("INBOX_SERVER_TOKEN", "server-token");
        intent.putExtra("INBOX_SERVER_SALT", "salt");
        intent.putExtra("INBOX_S3_BUCKET", "bucket");
        intent.putExtra("INBOX_PUSHER_APP_KEY", "pusher-key");
        service = Robolectric.buildService(InboxService.class, intent).create().get();
        service.onBind(intent);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        service.onDestroy();
        try {
            server.shutdown();
        } catch (java.io.IOException e) {
            // the Pusher socket may still be closing
        }
        reset(ConversationManager.class, null);
        reset(InboxDatabase.class, InboxDatabase.class);
        reset(GlobalDatabase.class, GlobalDatabase.class);
    }

    // each test gets a new app: the process-wide instances start over
    private static void reset(Class<?> type, Class<?> database) throws Exception {
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        if (database != null && instance.get(null) != null) {
            ((androidx.room.RoomDatabase) instance.get(null)).close();
        }
        instance.set(null, null);
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    // the first event of the type not taken yet, in the order posted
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

    private RecordedRequest awaitRequest(String pathStart) throws InterruptedException {
        RecordedRequest request;
        while ((request = requests.poll(10, TimeUnit.SECONDS)) != null) {
            if (request.getPath().startsWith(pathStart)) {
                return request;
            }
        }
        throw new AssertionError("no request to " + pathStart);
    }

    private InboxConversation cached(int id) throws Exception {
        InboxDatabase db = InboxDatabase.getInstance(RuntimeEnvironment.getApplication());
        return Executors.newSingleThreadExecutor().submit(() -> db.inboxConversationDao().getById(id)).get();
    }

    /** Signs in as inbox user 5 and waits for the conversation list to load. */
    private InboxConversation loadConversations() throws Exception {
        responses.put("GET /v3/conversations", new MockResponse().setBody("[" + CONVERSATION + "]"));
        service.registerDevice("android", "ukcupid", 5, "device-token", "auth-token", "en");
        // (an earlier test's manager may still report its own last, empty page)
        while (!InboxBaseEvent.SUCCESS.equals(awaitEvent(InboxGetAllOlderConversationsEvent.class).getStatus())) {
            continue;
        }
        return service.getConversation(1);
    }

    @Test
    public void loadsConversationsAndCachesThem() throws Exception {
        InboxConversation conversation = loadConversations();

        RecordedRequest request = awaitRequest("/v3/conversations");
        assertEquals("Token token=server-token", request.getHeader("Authorization"));
        assertEquals("auth-token", request.getHeader("Auth-Token"));
        assertEquals("5", request.getRequestUrl().queryParameter("user_id"));
        assertEquals(1, service.getConversations().size());
        assertEquals(7, service.getOtherUser(conversation).getInboxUserId());
        assertEquals(1, service.getUnreadMessagesCount());
        assertEquals("hello", conversation.getMessages().get(0).getContent());

        InboxConversation stored = null;
        for (int i = 0; i < 50 && stored == null; i++) {
            Thread.sleep(100);
            stored = cached(1);
        }
        assertNotNull(stored);
        assertEquals("hello", stored.getMessages().get(0).getContent());
        assertEquals(7, stored.getUsers().get(1).getInboxUserId());
    }

    @Test
    public void sendsATextMessageAndBroadcastsIt() throws Exception {
        InboxConversation conversation = loadConversations();
        responses.put("POST /v3/messages", new MockResponse().setBody(
                "{\"id\":11,\"conversation_id\":1,\"content\":\"hi\",\"created_at\":\"2021-03-04T11:00:00+07:00\"}"));
        InboxMessage message = new InboxMessage();
        message.setContent("hi");

        service.sendMessage(conversation, message);

        InboxSendMessageEvent event = awaitEvent(InboxSendMessageEvent.class);
        assertEquals(InboxBaseEvent.SUCCESS, event.getStatus());
        assertEquals(1, event.getConversationId());
        String body = awaitRequest("/v3/messages").getBody().readUtf8();
        assertTrue(body, body.contains("\"conversation_id\":1") && body.contains("\"content\":\"hi\""));
        assertEquals(11, message.getId());
        assertEquals("/v3/messages/11/broadcast", awaitRequest("/v3/messages/11").getPath());
    }

    @Test
    public void refusedMessageReportsTheServersErrorType() throws Exception {
        InboxConversation conversation = loadConversations();
        responses.put("POST /v3/messages", new MockResponse().setResponseCode(422)
                .setBody("{\"error\":\"blocked\",\"error_type\":\"user_blocked\"}"));

        service.sendMessage(conversation, new InboxMessage());

        InboxSendMessageEvent event = awaitEvent(InboxSendMessageEvent.class);
        assertEquals(InboxBaseEvent.FAILED, event.getStatus());
        assertEquals("user_blocked", event.getErrorType());
        assertEquals("blocked", event.getThrowable().getMessage());
    }

    @Test
    public void marksAnUnreadConversationRead() throws Exception {
        InboxConversation conversation = loadConversations(); // unread, as the server sent it

        service.markConversationSeen(conversation);

        assertEquals("PUT", awaitRequest("/v3/conversations/1/mark_as_read").getMethod());
        assertEquals("read", conversation.getStatus());
    }

    @Test
    public void deletesAMessage() throws Exception {
        InboxConversation conversation = loadConversations();
        responses.put("DELETE /v3/messages/10", new MockResponse());

        service.deleteMessage(1, conversation.getMessages().get(0));

        InboxDeleteMessageEvent event = awaitEvent(InboxDeleteMessageEvent.class);
        assertEquals(InboxBaseEvent.SUCCESS, event.getStatus());
        assertTrue(conversation.getMessages().isEmpty());
    }

    @Test
    public void failedDeleteKeepsTheMessage() throws Exception {
        InboxConversation conversation = loadConversations();
        responses.put("DELETE /v3/messages/10", new MockResponse().setResponseCode(500));

        service.deleteMessage(1, conversation.getMessages().get(0));

        assertEquals(InboxBaseEvent.FAILED, awaitEvent(InboxDeleteMessageEvent.class).getStatus());
        assertEquals(1, conversation.getMessages().size());
    }

    @Test
    public void blockingAUserRemovesTheirConversation() throws Exception {
        loadConversations();
        responses.put("POST /v3/public_users/7/block_user", new MockResponse().setBody(CONVERSATION));

        service.blockUser(70, 7);

        assertEquals(InboxBaseEvent.SUCCESS, awaitEvent(InboxBlockUserEvent.class).getStatus());
        assertEquals(1, awaitEvent(InboxDeleteConversationEvent.class).getConversationId());
        assertNull(service.findConversationWithUser(7));
        assertEquals(0, service.getUnreadMessagesCount());
        for (int i = 0; i < 50 && cached(1) != null; i++) {
            Thread.sleep(100);
        }
        assertNull(cached(1));
    }

    @Test
    public void withoutAnInboxUserNothingReachesTheServer() throws Exception {
        service.registerDevice("android", "ukcupid", 0, "device-token", "auth-token", "en");

        service.blockUser(70, 7);

        assertEquals(InboxBaseEvent.NULL, awaitEvent(InboxBlockUserEvent.class).getStatus());
        assertNull(requests.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void newMessageFromPusherReachesTheConversation() throws Exception {
        InboxConversation conversation = loadConversations();
        for (int i = 0; i < 100 && socket == null; i++) {
            Thread.sleep(100);
        }
        String data = "{\"id\":12,\"conversation_id\":1,\"content\":\"are you there?\","
                + "\"created_at\":\"2021-03-04T12:00:00+07:00\",\"user\":{\"id\":7}}";
        socket.send("{\"event\":\"message_created\",\"channel\":\"user_5\",\"data\":" + quote(data) + "}");

        assertEquals(1, awaitEvent(InboxMessageCreatedEvent.class).getConversationId());
        assertEquals(12, conversation.getMessages().get(conversation.getMessages().size() - 1).getId());
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    // the Pusher protocol's side of the server: connection, subscription, then the test's events
    private final WebSocketListener pusherServer = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            webSocket.send("{\"event\":\"pusher:connection_established\","
                    + "\"data\":" + quote("{\"socket_id\":\"1.1\",\"activity_timeout\":120}") + "}");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (text.contains("pusher:subscribe")) {
                webSocket.send("{\"event\":\"pusher_internal:subscription_succeeded\",\"channel\":\"user_5\",\"data\":\"{}\"}");
                socket = webSocket;
            }
        }
    };
}
