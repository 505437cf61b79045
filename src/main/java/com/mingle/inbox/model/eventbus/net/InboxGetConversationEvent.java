/*
 * Pairs a target inbox user id with a conversation on top of the base status. The conversation
 * stays null unless setInboxConversation is called, and the id reads 0 until set.
 */
package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.InboxConversation;

/**
 * An event for getting existing conversation
 */
public class InboxGetConversationEvent extends InboxBaseEvent {

  private int targetInboxUserId;

  private InboxConversation inboxConversation;

  public InboxConversation getInboxConversation() {
    return inboxConversation;
  }

  public int getTargetInboxUserId() {
    return targetInboxUserId;
  }

  public void setInboxConversation(InboxConversation inboxConversation) {
    this.inboxConversation = inboxConversation;
  }

  public void setTargetInboxUserId(int targetInboxUserId) {
    this.targetInboxUserId = targetInboxUserId;
  }

}
