/*
 * Adds a conversation id, an error type string and a direct-message flag to the base status.
 * errorType is kept apart from the inherited status and throwable and is null until set;
 * isDirectMessage is false by default.
 */
package com.mingle.inbox.model.eventbus.net;

/**
 * An event for sending a message
 */
public class InboxSendMessageEvent extends InboxBaseEvent {

  private int conversationId;

  private String errorType;

  private boolean isDirectMessage;

  public int getConversationId() {
    return conversationId;
  }

  public String getErrorType() {
    return errorType;
  }

  public boolean isDirectMessage() {
    return isDirectMessage;
  }

  public void setConversationId(int conversationId) {
    this.conversationId = conversationId;
  }

  public void setDirectMessage(boolean isDirectMessage) {
    this.isDirectMessage = isDirectMessage;
  }

  public void setErrorType(String errorType) {
    this.errorType = errorType;
  }

}
