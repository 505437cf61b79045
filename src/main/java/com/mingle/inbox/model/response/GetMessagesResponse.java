/*
 * A page of messages returned by the server, with the matching seen times read from the
 * seen_timestamp key; both lists are read-only here.
 */
package com.mingle.inbox.model.response;

import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxSeenTime;

import java.util.ArrayList;

public class GetMessagesResponse {
    private ArrayList<InboxMessage> messages;
    private ArrayList<InboxSeenTime> seen_timestamp;

    public ArrayList<InboxMessage> getMessages() {
        return messages;
    }

    public ArrayList<InboxSeenTime> getSeenTimestamp() {
        return seen_timestamp;
    }
}
