/*
 * Holds three values with plain getters and setters: a user id, a message id and a seen-at time
 * kept as an unparsed string. It does not override equals, so two instances are equal only when
 * they are the same object.
 */
package com.mingle.inbox.model;

import java.io.Serializable;

public class InboxSeenTime implements Serializable {
    /**
     * Kept as the raw string; no parsing or format check happens here.
     */
    private String seen_at;
    private long seen_message_id;
    private int user_id;

    public String getSeenAt() {
        return seen_at;
    }

    @SuppressWarnings("unused")
    public long getSeenMessageId() {
        return seen_message_id;
    }

    public int getUserId() {
        return user_id;
    }

    @SuppressWarnings("unused")
    public void setSeenAt(String seenAt) {
        seen_at = seenAt;
    }

    @SuppressWarnings("unused")
    public void setSeenMessageId(long seenMessageId) {
        seen_message_id = seenMessageId;
    }

    @SuppressWarnings("unused")
    public void setUserId(int userId) {
        user_id = userId;
    }
}
