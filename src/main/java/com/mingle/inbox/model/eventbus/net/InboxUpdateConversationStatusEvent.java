package com.mingle.inbox.model.eventbus.net;

/**
 * An event for updating Conversation Status
 */
public class InboxUpdateConversationStatusEvent extends InboxBaseEvent {

  /**
   * Remains 0 unless setConversationId is called before posting.
   */
  private int conversationId;

  public void setConversationId(int conversationId) {
    this.conversationId = conversationId;
  }
}
