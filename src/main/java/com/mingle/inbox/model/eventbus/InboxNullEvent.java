package com.mingle.inbox.model.eventbus;

/**
 * An event to do nothing
 */
public class InboxNullEvent {

  // Message
  private String message;

  /**
   * Always null: no constructor or setter ever assigns message.
   */
  public String getMessage() {
    return message;
  }

}
