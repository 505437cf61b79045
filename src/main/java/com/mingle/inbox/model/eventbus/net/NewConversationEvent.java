package com.mingle.inbox.model.eventbus.net;

/**
 * An event handling a new conversation.
 */
public class NewConversationEvent extends InboxBaseEvent {

  // new conversation Id
  private final int conversationId;

  /**
   * The id is final and set only here, so it never changes.
   */
  public NewConversationEvent(int conversationId) {
    this.conversationId = conversationId;
  }

  public int getConversationId() {
    return conversationId;
  }

}
