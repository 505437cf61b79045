package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.InboxMessage;

/**
 * An event for sending Read Flash Message
 */
public class InboxSendReadFlashMessageEvent extends InboxBaseEvent {

  /**
   * Null until setInboxMessage is called; stored by reference, not copied.
   */
  private InboxMessage inboxMessage;

  public void setInboxMessage(InboxMessage inboxMessage) {
    this.inboxMessage = inboxMessage;
  }

}
