/*
 * Plain holder for a conversation-seen notification: conversation id, the time it was seen as
 * text, and the user id. Only the conversation id can be read back.
 */
package com.mingle.inbox.model.eventbus.pusher;

public class InboxConversationSeenEvent {
    private int conversationId;
    private String seenAt;
    private int userId;

    public int getConversationId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public void setSeenAt(String seenAt) {
        this.seenAt = seenAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
