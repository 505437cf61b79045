/*
 * Carries a request to refresh user profiles, where type chooses between one conversation and a
 * list of conversations, matching conversationId and conversationIds. No constructor sets fields,
 * so unset ints read 0 and unset lists and type read null.
 */
package com.mingle.inbox.model.eventbus;

import java.util.ArrayList;

/**
 * An event to request updating User Profiles
 */
public class InboxRequestUpdateUserProfileEvent {

  private int conversationId;

  private ArrayList<Integer> conversationIds;

  private ArrayList<Integer> inboxUserIds;

  private boolean isSystemMessage;

  private Type type;

  public int getConversationId() {
    return conversationId;
  }

  public ArrayList<Integer> getConversationIds() {
    return conversationIds;
  }

  public ArrayList<Integer> getInboxUserIds() {
    return inboxUserIds;
  }

  public Type getType() {
    return type;
  }

  public boolean isSystemMessage() {
    return isSystemMessage;
  }

  public void setConversationId(int conversationId) {
    this.conversationId = conversationId;
  }

  /**
   * Keeps the caller's list itself rather than a copy, so later changes to it show through
   * getConversationIds; setInboxUserIds works the same way.
   */
  public void setConversationIds(ArrayList<Integer> conversationIds) {
    this.conversationIds = conversationIds;
  }

  public void setInboxUserIds(ArrayList<Integer> inboxUserIds) {
    this.inboxUserIds = inboxUserIds;
  }

  public void setSystemMessage(boolean isSystemMessage) {
    this.isSystemMessage = isSystemMessage;
  }

  public void setType(Type type) {
    this.type = type;
  }

  public enum Type {
    SINGLE_CONVERSATION, LIST_OF_CONVERSATIONS
  }

}
