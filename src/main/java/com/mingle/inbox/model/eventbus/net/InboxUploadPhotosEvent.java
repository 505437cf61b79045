/*
 * Pairs a conversation id with the photo message on top of the base status and throwable. The
 * message is null and the id 0 until they are set.
 */
package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.InboxMessage;

/**
 * An event for uploading Photos
 */
public class InboxUploadPhotosEvent extends InboxBaseEvent {

  private int conversationId;

  private InboxMessage inboxMessage;

  public int getConversationId() {
    return conversationId;
  }

  public InboxMessage getInboxMessage() {
    return inboxMessage;
  }

  public void setConversationId(int conversationId) {
    this.conversationId = conversationId;
  }

  public void setInboxMessage(InboxMessage inboxMessage) {
    this.inboxMessage = inboxMessage;
  }

}
