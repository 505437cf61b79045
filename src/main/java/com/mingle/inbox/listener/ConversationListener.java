package com.mingle.inbox.listener;

/**
 * Receives the inbox's realtime events (the JSON payload of each) from the Pusher client.
 */
public interface ConversationListener {

    void onMessageCreated(String channelName, String eventName, String data);

    void onConversationSeen(String channelName, String eventName, String data);

    void onMessageDeleted(String channelName, String eventName, String data);
}
