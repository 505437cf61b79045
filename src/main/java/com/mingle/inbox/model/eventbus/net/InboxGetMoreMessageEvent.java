/*
 * Carries a batch of messages for a conversation, plus a stopLoadMore flag, on top of the base
 * status. The list is kept by reference, so receivers see the very list the sender set, and it is
 * null until set.
 */
package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.InboxMessage;

import java.util.ArrayList;

/**
 * An event for getting more messages
 */
public class InboxGetMoreMessageEvent extends InboxBaseEvent {

  private int conversationId;

  private ArrayList<InboxMessage> messages;

  private boolean stopLoadMore;

  public int getConversationId() {
    return conversationId;
  }

  public ArrayList<InboxMessage> getMessages() {
    return messages;
  }

  public boolean isStopLoadMore() {
    return stopLoadMore;
  }

  public void setConversationId(int conversationId) {
    this.conversationId = conversationId;
  }

  public void setMessages(ArrayList<InboxMessage> messages) {
    this.messages = messages;
  }

  public void setStopLoadMore(boolean stopLoadMore) {
    this.stopLoadMore = stopLoadMore;
  }

}
