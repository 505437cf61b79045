/*
 * Pairs a receiver's inbox user id with either the server response or a throwable. This class does
 * not extend InboxBaseEvent, so it has no status field and keeps its own throwable; response and
 * throwable are null until set.
 */
package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.response.CanSendMessageResponse;

/**
 * An event for checking whether a message can be sent
 */
public class InboxCanSendMessageEvent {

  private int receiverInboxUserId;

  private CanSendMessageResponse response;

  private Throwable throwable;

  public int getReceiverInboxUserId() {
    return receiverInboxUserId;
  }

  public CanSendMessageResponse getResponse() {
    return response;
  }

  public Throwable getThrowable() {
    return throwable;
  }

  public void setReceiverInboxUserId(int receiverInboxUserId) {
    this.receiverInboxUserId = receiverInboxUserId;
  }

  public void setResponse(CanSendMessageResponse response) {
    this.response = response;
  }

  public void setThrowable(Throwable throwable) {
    this.throwable = throwable;
  }

}
