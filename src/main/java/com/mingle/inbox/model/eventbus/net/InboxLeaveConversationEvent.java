/*
 * Holds a user id, an inbox user id and a conversation id alongside the base status. Each is set
 * through its own setter and reads 0 until then.
 */
package com.mingle.inbox.model.eventbus.net;

/**
 * An event for leaving Conversation
 */
public class InboxLeaveConversationEvent extends InboxBaseEvent {

  private int userId;

  private int inboxUserId;

  private int conversationId;

  public int getConversationId() {
    return conversationId;
  }

  public int getInboxUserId() {
    return inboxUserId;
  }

  public int getUserId() {
    return userId;
  }

  public void setConversationId(int conversationId) {
    this.conversationId = conversationId;
  }

  public void setInboxUserId(int inboxUserId) {
    this.inboxUserId = inboxUserId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

}
