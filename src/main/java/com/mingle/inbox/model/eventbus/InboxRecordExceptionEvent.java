package com.mingle.inbox.model.eventbus;

/**
 * An event to record the exceptions
 */
public class InboxRecordExceptionEvent {

  // Exception
  private Exception exception;

  /**
   * Null until setException is called; the default constructor sets nothing.
   */
  public Exception getException() {
    return exception;
  }

  public void setException(Exception exception) {
    this.exception = exception;
  }

}
