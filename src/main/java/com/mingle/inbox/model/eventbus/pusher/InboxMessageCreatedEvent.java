/*
 * Mutable holder for a newly created message: the conversation it belongs to and whether it is a
 * system message, each with a getter and a setter.
 */
package com.mingle.inbox.model.eventbus.pusher;

public class InboxMessageCreatedEvent {
    private int conversationId;
    private boolean isSystemMessage;

    public int getConversationId() {
        return conversationId;
    }

    public boolean isSystemMessage() {
        return isSystemMessage;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public void setSystemMessage(boolean systemMessage) {
        isSystemMessage = systemMessage;
    }
}
