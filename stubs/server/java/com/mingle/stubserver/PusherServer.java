package com.mingle.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for Pusher's realtime service (not to be had here): the client side of its WebSocket protocol 7 as the
 * pusher-java-client speaks it, on loopback. It opens each connection with pusher:connection_established, keeps the
 * channels each socket subscribes to (public channels: user_{id}, channel_ukcupid), answers pings, and delivers the
 * events the servers publish to every socket subscribed to the channel.
 */
public class PusherServer extends WebSocketServer {

    private final Map<WebSocket, Set<String>> subscriptions = new ConcurrentHashMap<>();
    private final AtomicInteger sockets = new AtomicInteger();
    private final CountDownLatch started = new CountDownLatch(1);

    public PusherServer(InetSocketAddress address) {
        super(address);
        setReuseAddr(true);
    }

    void awaitStarted() throws InterruptedException {
        started.await(10, TimeUnit.SECONDS);
    }

    /** Sends the event to every socket subscribed to the channel; returns how many got it. */
    public int publish(String channel, String event, JsonElement data) {
        JsonObject frame = new JsonObject();
        frame.addProperty("event", event);
        frame.addProperty("channel", channel);
        frame.addProperty("data", data.toString());
        int delivered = 0;
        for (Map.Entry<WebSocket, Set<String>> entry : subscriptions.entrySet()) {
            if (entry.getValue().contains(channel) && entry.getKey().isOpen()) {
                entry.getKey().send(frame.toString());
                delivered++;
            }
        }
        return delivered;
    }

    /** Whether some socket listens on the channel. */
    public boolean subscribed(String channel) {
        return subscriptions.values().stream().anyMatch(set -> set.contains(channel));
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        subscriptions.put(conn, ConcurrentHashMap.newKeySet());
        JsonObject data = new JsonObject();
        data.addProperty("socket_id", sockets.incrementAndGet() + "." + System.identityHashCode(conn));
        data.addProperty("activity_timeout", 120);
        send(conn, "pusher:connection_established", null, data);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject frame = JsonParser.parseString(message).getAsJsonObject();
        String event = frame.has("event") ? frame.get("event").getAsString() : "";
        JsonElement data = frame.get("data");
        if (data != null && data.isJsonPrimitive()) {
            data = JsonParser.parseString(data.getAsString());
        }
        String channel = data != null && data.isJsonObject() && data.getAsJsonObject().has("channel")
                ? data.getAsJsonObject().get("channel").getAsString() : null;
        Set<String> channels = subscriptions.get(conn);
        switch (event) {
            case "pusher:subscribe":
                if (channel == null || channel.startsWith("private-") || channel.startsWith("presence-")) {
                    JsonObject error = new JsonObject();
                    error.addProperty("code", 4009);
                    error.addProperty("message", "only public channels are served");
                    send(conn, "pusher:error", null, error);
                } else {
                    channels.add(channel);
                    send(conn, "pusher_internal:subscription_succeeded", channel, new JsonObject());
                }
                break;
            case "pusher:unsubscribe":
                if (channel != null) {
                    channels.remove(channel);
                }
                break;
            case "pusher:ping":
                send(conn, "pusher:pong", null, new JsonObject());
                break;
            default:
                break;
        }
    }

    private static void send(WebSocket conn, String event, String channel, JsonObject data) {
        JsonObject frame = new JsonObject();
        frame.addProperty("event", event);
        if (channel != null) {
            frame.addProperty("channel", channel);
        }
        frame.addProperty("data", data.toString());
        conn.send(frame.toString());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        subscriptions.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn != null) {
            subscriptions.remove(conn);
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
