/*
 * Holds the status and throwable shared by the network events; the three constants are the status
 * values to compare against, and nothing restricts status to them.
 */
package com.mingle.inbox.model.eventbus.net;

/**
 * The base event for Inbox
 */
public class InboxBaseEvent {

  public static final String SUCCESS = "success";
  public static final String FAILED = "failed";
  public static final String NULL = "null";

  /**
   * Protected, so subclasses can use these fields directly as well as through the accessors.
   */
  protected String status;
  protected Throwable throwable;

  public String getStatus() {
    return status;
  }

  public Throwable getThrowable() {
    return throwable;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setThrowable(Throwable throwable) {
    this.throwable = throwable;
  }

}
