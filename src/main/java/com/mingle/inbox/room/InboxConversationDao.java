/*
 * Declares the operations on stored inbox conversations: read all, read one by id, insert one or
 * many, and delete by id.
 */
package com.mingle.inbox.room;

import com.mingle.inbox.model.InboxConversation;

import java.util.List;

import io.reactivex.Single;

public interface InboxConversationDao {

    Single<List<InboxConversation>> observeAll();

    InboxConversation getById(int id);

    void insertAll(List<InboxConversation> conversations);

    Long insert(InboxConversation conversation);

    void deleteById(int id);
}
