/*
 * Adds a user id and an inbox user id to the base status and throwable; both read 0 until set.
 */
package com.mingle.inbox.model.eventbus.net;

/**
 * An event for Block User
 */
public class InboxBlockUserEvent extends InboxBaseEvent {

  private int inboxUserId;
  private int userId;

  public void setInboxUserId(int inboxUserId) {
    this.inboxUserId = inboxUserId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }
}
