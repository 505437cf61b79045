package com.mingle.inbox.model.eventbus;

/**
 * An event for a change of the unread messages count
 */
public class InboxUnreadMessagesCountChangedEvent {

  /**
   * Subscribers react to the event's arrival; no field is exposed to them.
   */
  private String message;

}
