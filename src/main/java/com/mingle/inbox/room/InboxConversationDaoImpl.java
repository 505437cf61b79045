/*
 * Stores inbox conversations in the inbox_conversation table and reads them back, turning each
 * InboxConversation into one row of thirteen columns and back again. Inserts go through one
 * insertion adapter whose INSERT OR REPLACE statement overwrites any row with the same id.
 * List-valued fields pass through four converter objects that turn them into text columns and
 * back. The two read methods look up cursor columns by name and call the setters in the same field
 * order. Every method except observeAll checks that it is off the main thread and does its work at
 * once; observeAll defers the query until its Single is subscribed.
 */
package com.mingle.inbox.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.room.converters.InboxMessageListConverter;
import com.mingle.inbox.room.converters.InboxSeenTimeListConverter;
import com.mingle.inbox.room.converters.InboxUserListConverter;
import com.mingle.inbox.room.converters.IntArrayConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

public final class InboxConversationDaoImpl implements InboxConversationDao {
    /**
     * Database that owns the transactions, the main-thread check and query execution for every
     * method here; the adapter and the delete statement are bound to it in the constructor.
     */
    private final RoomDatabase database;

    /**
     * Built once per instance; its bind step fills statement parameters from a conversation, so
     * the column order in the query and the index order in bind must agree.
     */
    private final EntityInsertionAdapter<InboxConversation> insertionAdapter;

    /**
     * Converter pairs: toJson3 here writes the users column and fromJson3 reads it back, and the
     * messages, seen_timestamp and left_user_ids columns use the next three fields in the same
     * way, so what each toJson method writes is what its fromJson partner must read.
     */
    private final InboxUserListConverter usersConverter = new InboxUserListConverter();

    private final InboxMessageListConverter messagesConverter = new InboxMessageListConverter();

    private final InboxSeenTimeListConverter seenTimestampConverter = new InboxSeenTimeListConverter();

    private final IntArrayConverter leftUserIdsConverter = new IntArrayConverter();

    /**
     * Reusable delete statement; deleteById acquires it and must release it after each use so that
     * later calls can take it again.
     */
    private final SharedSQLiteStatement deleteStatement;

    public InboxConversationDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<InboxConversation>(database) {
            @Override
            public String createQuery() {
                // Thirteen placeholders in this column order, which bind fills by position 1 to
                // 13, so adding a column means changing both the list and the indices. With OR
                // REPLACE, a conversation whose id is already stored replaces the old row instead
                // of failing.
                return "INSERT OR REPLACE INTO `inbox_conversation` (`id`,`name`,`type`,`status`,`last_message_created_at`,`users`,`messages`,`seen_timestamp`,`profile_photo_name`,`allow_inviting`,`new_messages_count`,`left_user_ids`,`should_mark_conversation_as_seen`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, InboxConversation entity) {
                // id is bound without a check because it is a primitive int and the column is NOT
                // NULL; the string fields below bind NULL when their getter returns null, because
                // bindString takes only a non-null value.
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getType());
                }
                if (entity.getStatus() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getStatus());
                }
                if (entity.getLastMessageCreatedAt() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLastMessageCreatedAt());
                }
                final String _tmp;
                // The converter result, not the list, is null-checked: whatever toJson3 returns
                // for the users list is stored as text, and only a null result becomes SQL NULL.
                _tmp = usersConverter.toJson3(entity.getUsers());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = messagesConverter.toJson4(entity.getMessages());
                if (_tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_1);
                }
                final String _tmp_2;
                _tmp_2 = seenTimestampConverter.toJson5(entity.getSeenTimestamp());
                if (_tmp_2 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_2);
                }
                if (entity.getProfilePhotoName() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getProfilePhotoName());
                }
                final int _tmp_3;
                // Booleans are stored as 1 or 0 in a NOT NULL integer column; the read methods
                // treat any non-zero value as true.
                _tmp_3 = entity.isAllowInviting() ? 1 : 0;
                statement.bindLong(10, _tmp_3);
                // Plain int count, stored as is; the column is NOT NULL and an int cannot be null,
                // so there is no null case.
                statement.bindLong(11, entity.getNewMessagesCount());
                final String _tmp_4;
                _tmp_4 = leftUserIdsConverter.toJson2(entity.getLeftUserIds());
                if (_tmp_4 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmp_4);
                }
                final int _tmp_5;
                _tmp_5 = entity.shouldMarkConversationAsSeen() ? 1 : 0;
                statement.bindLong(13, _tmp_5);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The id is the only parameter; the statement is compiled once and reused by every
                // deleteById call.
                final String _query = "Delete from inbox_conversation where id=?";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(List<InboxConversation> conversations) {
        // Room throws here if this is called on the main thread, so callers must move to a
        // background thread first.
        database.assertNotMainThread();
        // One transaction covers the whole batch: if any row's bind or insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row inserted so
        // far. An empty list commits with nothing written.
        database.beginTransaction();
        try {
            insertionAdapter.insert(conversations);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteById(int id) {
        database.assertNotMainThread();
        // The id is bound before the transaction starts.
        SupportSQLiteStatement _stmt = deleteStatement.acquire();
        _stmt.bindLong(1, id);
        database.beginTransaction();
        try {
            // Deleting an id that is not stored changes zero rows and raises no error.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Release comes after endTransaction inside finally, so the shared statement is
            // returned even when the delete throws.
            deleteStatement.release(_stmt);
        }
    }

    @Override
    public Single<List<InboxConversation>> observeAll() {
        // With no WHERE or ORDER BY, the list holds every stored conversation in whatever order
        // SQLite returns them.
        final String _sql = "select * from inbox_conversation";
        // The query is built and acquired when observeAll is called, but nothing runs until the
        // Single is subscribed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Each subscription runs the query again and builds a fresh list, on whatever thread the
        // subscriber uses.
        return Single.fromCallable(new Callable<List<InboxConversation>>() {
            @Override
            public List<InboxConversation> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column indexes are looked up by name once, before the loop; a missing column
                    // throws instead of letting the wrong data be read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfLastMessageCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_created_at");
                    final int _cursorIndexOfUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "users");
                    final int _cursorIndexOfMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "messages");
                    final int _cursorIndexOfSeenTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "seen_timestamp");
                    final int _cursorIndexOfProfilePhotoName = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_photo_name");
                    final int _cursorIndexOfAllowInviting = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_inviting");
                    final int _cursorIndexOfNewMessagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "new_messages_count");
                    final int _cursorIndexOfLeftUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "left_user_ids");
                    final int _cursorIndexOfShouldMarkConversationAsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "should_mark_conversation_as_seen");
                    // The capacity is the row count, so 3 stored rows give a list sized 3, and an
                    // empty table gives an empty list, never null.
                    final List<InboxConversation> _result = new ArrayList<InboxConversation>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final InboxConversation _item;
                        _item = new InboxConversation();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpName;
                        // getString returns null for a NULL column, so a null name, type, status
                        // or other text field comes back as null.
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        _item.setType(_tmpType);
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        _item.setStatus(_tmpStatus);
                        final String _tmpLastMessageCreatedAt;
                        _tmpLastMessageCreatedAt = _cursor.getString(_cursorIndexOfLastMessageCreatedAt);
                        _item.setLastMessageCreatedAt(_tmpLastMessageCreatedAt);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfUsers);
                        // Each text column goes to the matching fromJson method, including null
                        // text from a NULL column, and the result is set on the conversation as
                        // returned.
                        _item.setUsers(usersConverter.fromJson3(_tmp));
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfMessages);
                        _item.setMessages(messagesConverter.fromJson4(_tmp_1));
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfSeenTimestamp);
                        _item.setSeenTimestamp(seenTimestampConverter.fromJson5(_tmp_2));
                        final String _tmpProfilePhotoName;
                        _tmpProfilePhotoName = _cursor.getString(_cursorIndexOfProfilePhotoName);
                        _item.setProfilePhotoName(_tmpProfilePhotoName);
                        final boolean _tmpAllowInviting;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfAllowInviting);
                        // Any non-zero value reads as true: a stored 1 gives true and a stored 0
                        // gives false.
                        _tmpAllowInviting = _tmp_3 != 0;
                        _item.setAllowInviting(_tmpAllowInviting);
                        final int _tmpNewMessagesCount;
                        _tmpNewMessagesCount = _cursor.getInt(_cursorIndexOfNewMessagesCount);
                        _item.setNewMessagesCount(_tmpNewMessagesCount);
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfLeftUserIds);
                        _item.setLeftUserIds(leftUserIdsConverter.fromJson2(_tmp_4));
                        final boolean _tmpShouldMarkConversationAsSeen;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfShouldMarkConversationAsSeen);
                        _tmpShouldMarkConversationAsSeen = _tmp_5 != 0;
                        _item.setShouldMarkConversationAsSeen(_tmpShouldMarkConversationAsSeen);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup or a converter
                    // throws.
                    _cursor.close();
                }
            }

            // The acquired query is released here, when this callable is finalized, not after each
            // run, so the same bound query serves repeated subscriptions of the returned Single.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public InboxConversation getById(int id) {
        final String _sql = "select * from inbox_conversation where id=?";
        // id is the primary key, so at most one row can match.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Unlike observeAll, this query runs at once on the calling thread, after the id has been
        // bound.
        database.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Same column mapping as in observeAll; a change to the columns must be made in both
            // places.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLastMessageCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_created_at");
            final int _cursorIndexOfUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "users");
            final int _cursorIndexOfMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "messages");
            final int _cursorIndexOfSeenTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "seen_timestamp");
            final int _cursorIndexOfProfilePhotoName = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_photo_name");
            final int _cursorIndexOfAllowInviting = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_inviting");
            final int _cursorIndexOfNewMessagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "new_messages_count");
            final int _cursorIndexOfLeftUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "left_user_ids");
            final int _cursorIndexOfShouldMarkConversationAsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "should_mark_conversation_as_seen");
            final InboxConversation _result;
            // moveToFirst is false on an empty result, which leads to the null branch, so callers
            // must handle null for an id that is not stored.
            if (_cursor.moveToFirst()) {
                _result = new InboxConversation();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _result.setType(_tmpType);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _result.setStatus(_tmpStatus);
                final String _tmpLastMessageCreatedAt;
                _tmpLastMessageCreatedAt = _cursor.getString(_cursorIndexOfLastMessageCreatedAt);
                _result.setLastMessageCreatedAt(_tmpLastMessageCreatedAt);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfUsers);
                _result.setUsers(usersConverter.fromJson3(_tmp));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfMessages);
                _result.setMessages(messagesConverter.fromJson4(_tmp_1));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfSeenTimestamp);
                _result.setSeenTimestamp(seenTimestampConverter.fromJson5(_tmp_2));
                final String _tmpProfilePhotoName;
                _tmpProfilePhotoName = _cursor.getString(_cursorIndexOfProfilePhotoName);
                _result.setProfilePhotoName(_tmpProfilePhotoName);
                final boolean _tmpAllowInviting;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfAllowInviting);
                _tmpAllowInviting = _tmp_3 != 0;
                _result.setAllowInviting(_tmpAllowInviting);
                final int _tmpNewMessagesCount;
                _tmpNewMessagesCount = _cursor.getInt(_cursorIndexOfNewMessagesCount);
                _result.setNewMessagesCount(_tmpNewMessagesCount);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfLeftUserIds);
                _result.setLeftUserIds(leftUserIdsConverter.fromJson2(_tmp_4));
                final boolean _tmpShouldMarkConversationAsSeen;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfShouldMarkConversationAsSeen);
                _tmpShouldMarkConversationAsSeen = _tmp_5 != 0;
                _result.setShouldMarkConversationAsSeen(_tmpShouldMarkConversationAsSeen);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike in observeAll, the query is released right after its single use.
            _statement.release();
        }
    }

    @Override
    public Long insert(InboxConversation conversation) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            Long _rowId;
            // insertAndReturnId gives the SQLite row id of the row written; the transaction makes
            // this single insert commit or roll back as a unit.
            _rowId = insertionAdapter.insertAndReturnId(conversation);
            database.setTransactionSuccessful();
            // Returning inside try still runs finally, so endTransaction commits only after the
            // row id has been read.
            return _rowId;
        } finally {
            database.endTransaction();
        }
    }
}
