/*
 * Reports the result of leaving a conversation as a status string and a conversation id, both
 * filled in by setters.
 */
package com.mingle.twine.models.eventbus;

public class LeaveConversationEvent {
    /**
     * These are the status values defined for setStatus; the setter does not limit the string to
     * them.
     */
    public static final String LEAVE_CONVERSATION_SUCCESS = "leave_conversation_success";
    public static final String LEAVE_CONVERSATION_FAILED = "leave_conversation_failed";

    public String getStatus() {
        return status;
    }

    private String status;
    private int conversationId;

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
