package com.mingle.inbox.conversation;

import android.content.Context;

import com.mingle.global.token.ErrorLogger;
import com.mingle.inbox.listener.ConversationListener;
import com.mingle.inbox.model.credentials.InboxCredentials;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.ChannelEventListener;
import com.pusher.client.channel.PusherEvent;
import com.pusher.client.connection.ConnectionState;

/**
 * The inbox's realtime connection: the current inbox user's Pusher channel, whose new-message,
 * seen and deleted events are handed to the ConversationListener.
 */
public class PusherClient implements ChannelEventListener {

    public static final String EVENT_MESSAGE_CREATED = "message_created";
    public static final String EVENT_CONVERSATION_SEEN = "conversation_seen";
    public static final String EVENT_MESSAGE_DELETED = "message_deleted";

    // Pusher server; unset, the Pusher service itself. Startup or tests point it at this machine.
    public static String host = System.getProperty("inbox.pusher.host");
    public static int wsPort = Integer.getInteger("inbox.pusher.port", 80);
    public static boolean useTLS = host == null;

    private final Pusher pusher;
    private final String channelName;
    private final ConversationListener listener;

    private PusherClient(String appKey, int userId, ConversationListener listener) {
        PusherOptions options = new PusherOptions();
        if (host != null) {
            options.setHost(host).setWsPort(wsPort).setUseTLS(useTLS);
        }
        this.pusher = new Pusher(appKey, options);
        this.channelName = "user_" + userId;
        this.listener = listener;
    }

    public static PusherClient create(Context context, InboxCredentials credentials, int userId,
                                      ConversationListener listener) {
        return new PusherClient(credentials.getInboxPusherAppKey(), userId, listener);
    }

    public void connect() {
        pusher.connect();
        Channel channel = pusher.subscribe(channelName);
        channel.bind(EVENT_MESSAGE_CREATED, this);
        channel.bind(EVENT_CONVERSATION_SEEN, this);
        channel.bind(EVENT_MESSAGE_DELETED, this);
    }

    public void disconnect() {
        pusher.disconnect();
    }

    public void unsubscribeAll() {
        if (pusher.getChannel(channelName) != null) {
            pusher.unsubscribe(channelName);
        }
    }

    public ConnectionState getConnectionState() {
        return pusher.getConnection().getState();
    }

    @Override
    public void onSubscriptionSucceeded(String channelName) {
        ErrorLogger.logMessage("PusherClient", "subscribed to " + channelName);
    }

    @Override
    public void onEvent(PusherEvent event) {
        String eventName = event.getEventName();
        if (EVENT_MESSAGE_CREATED.equals(eventName)) {
            listener.onMessageCreated(event.getChannelName(), eventName, event.getData());
        } else if (EVENT_CONVERSATION_SEEN.equals(eventName)) {
            listener.onConversationSeen(event.getChannelName(), eventName, event.getData());
        } else if (EVENT_MESSAGE_DELETED.equals(eventName)) {
            listener.onMessageDeleted(event.getChannelName(), eventName, event.getData());
        }
    }
}
