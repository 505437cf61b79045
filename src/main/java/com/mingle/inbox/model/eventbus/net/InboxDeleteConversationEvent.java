/*
 * Holds a conversation id and a conversation object next to the base status. The two are set
 * separately, so nothing here ties the id to the object.
 */
package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.InboxConversation;

/**
 * An event for deleting conversation
 */
public class InboxDeleteConversationEvent extends InboxBaseEvent {

  private int conversationId;

  private InboxConversation conversation;

  public InboxConversation getConversation() {
    return conversation;
  }

  public int getConversationId() {
    return conversationId;
  }

  public void setConversation(InboxConversation conversation) {
    this.conversation = conversation;
  }

  public void setConversationId(int conversationId) {
    this.conversationId = conversationId;
  }
}
