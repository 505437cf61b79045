package com.mingle.inbox.model.eventbus.net;

/**
 * An event for marking all messages in Conversation as Seen
 */
public class InboxMarkConversationAsSeenEvent extends InboxBaseEvent {

  /**
   * Stays 0 when setConversationId is never called.
   */
  private int conversationId;

  public void setConversationId(int conversationId) {
    this.conversationId = conversationId;
  }
}
