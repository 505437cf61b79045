package com.mingle.inbox.conversation;

import android.content.Context;

import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.room.InboxConversationDao;
import com.mingle.inbox.room.InboxDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Single;

/**
 * The conversations kept on the device, in InboxDatabase. Writes run in order on one background thread.
 */
public class ConversationCache {

    private final InboxDatabase database;
    private final InboxConversationDao dao;
    private final ExecutorService writer = Executors.newSingleThreadExecutor();

    public ConversationCache(Context context) {
        this.database = InboxDatabase.getInstance(context);
        this.dao = database.inboxConversationDao();
    }

    public Single<List<InboxConversation>> loadAll() {
        return dao.observeAll();
    }

    public InboxConversation find(int id) {
        return dao.getById(id);
    }

    public void save(InboxConversation conversation) {
        writer.execute(() -> dao.insert(conversation));
    }

    public void update(InboxConversation conversation) {
        save(conversation);
    }

    public void saveAll(ArrayList<InboxConversation> conversations) {
        final List<InboxConversation> copy = new ArrayList<>(conversations);
        writer.execute(() -> dao.insertAll(copy));
    }

    public void delete(int id) {
        writer.execute(() -> dao.deleteById(id));
    }

    public void clear() {
        writer.execute(database::clearAllTables);
    }
}
