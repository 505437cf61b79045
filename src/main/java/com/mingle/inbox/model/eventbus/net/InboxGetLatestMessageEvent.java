/*
 * Adds a conversation id and a stopLoadMore flag to the base status; the flag is false until
 * setStopLoadMore is called.
 */
package com.mingle.inbox.model.eventbus.net;

/**
 * An event for getting latest messages
 */
public class InboxGetLatestMessageEvent extends InboxBaseEvent {

  private int conversationId;

  private boolean stopLoadMore;

  public int getConversationId() {
    return conversationId;
  }

  public boolean isStopLoadMore() {
    return stopLoadMore;
  }

  public void setConversationId(int conversationId) {
    this.conversationId = conversationId;
  }

  public void setStopLoadMore(boolean stopLoadMore) {
    this.stopLoadMore = stopLoadMore;
  }

}
