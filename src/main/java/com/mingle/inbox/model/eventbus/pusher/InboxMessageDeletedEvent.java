/*
 * Holder for a message deletion in a conversation; the conversation id can be read back, while the
 * message id is write-only here.
 */
package com.mingle.inbox.model.eventbus.pusher;

public class InboxMessageDeletedEvent {
    private int conversationId;
    private long messageId;

    public int getConversationId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }
}
