/*
 * Pairs a conversation with a list of inbox users on top of the base status. The list is kept by
 * reference, not copied, and both fields are null until their setters run.
 */
package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxUser;

import java.util.ArrayList;

/**
 * An event for updating Profile for Conversation
 */
public class InboxUpdateProfileForConversationEvent extends InboxBaseEvent {

  private InboxConversation conversation;

  private ArrayList<InboxUser> listInboxUser;

  public InboxConversation getConversation() {
    return conversation;
  }

  public void setConversation(InboxConversation conversation) {
    this.conversation = conversation;
  }

  public void setListInboxUser(ArrayList<InboxUser> listInboxUser) {
    this.listInboxUser = listInboxUser;
  }
}
