/*
 * Adds a user id and an inbox user id to the base status; both read 0 until set, and only the user
 * id has a getter.
 */
package com.mingle.inbox.model.eventbus.net;

/**
 * An event for Unblock User
 */
public class InboxUnblockUserEvent extends InboxBaseEvent {

  private int userId;
  private int inboxUserId;

  public int getUserId() {
    return userId;
  }

  public void setInboxUserId(int inboxUserId) {
    this.inboxUserId = inboxUserId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

}
