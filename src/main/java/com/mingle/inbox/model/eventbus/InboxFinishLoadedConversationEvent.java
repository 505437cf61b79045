package com.mingle.inbox.model.eventbus;

/**
 * An event for finishing loading conversations
 */
public class InboxFinishLoadedConversationEvent {

  // Total Unread Conversations
  private int numberUnreadConversations;

}
