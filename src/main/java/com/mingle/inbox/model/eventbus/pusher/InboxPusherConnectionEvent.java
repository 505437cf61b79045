/*
 * Immutable wrapper around one Pusher client ConnectionState, set once in the constructor and
 * exposed only through its getter.
 */
package com.mingle.inbox.model.eventbus.pusher;

import com.pusher.client.connection.ConnectionState;

public class InboxPusherConnectionEvent {
    private ConnectionState connectionState;

    public InboxPusherConnectionEvent(ConnectionState connectionState) {
        this.connectionState = connectionState;
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }
}
