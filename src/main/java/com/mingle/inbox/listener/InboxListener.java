package com.mingle.inbox.listener;

import java.util.ArrayList;

/**
 * Implemented by the app: loads the profiles of inbox users and records the inbox's exceptions.
 */
public interface InboxListener {

    // profiles of the given users, for one conversation
    void loadUsers(int conversationId, ArrayList<Integer> userIds, boolean isSystemMessage);

    // profiles of the given users, for a list of conversations
    void reloadUsers(ArrayList<Integer> conversationIds, ArrayList<Integer> userIds, boolean isSystemMessage);

    void reportException(Exception exception);
}
