/*
 * Supplies the concrete Room database behind InboxDatabase: it creates, checks and clears the
 * inbox_conversation table and hands out one shared conversation DAO. createOpenHelper wires a
 * delegate whose callbacks Room's open helper calls when the file is created, opened, migrated or
 * rebuilt destructively. onValidateSchema compares the table found on disk with the expected
 * thirteen-column layout. The invalidation tracker watches the same table, so observers learn
 * about writes.
 */
package com.mingle.inbox.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class InboxDatabase_Impl extends InboxDatabase {
    /**
     * Created lazily by inboxConversationDao; volatile so that a DAO set under the lock is seen by
     * threads that read it without locking.
     */
    private volatile InboxConversationDao conversationDao;

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because clearing runs its SQL synchronously.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deletes every row but keeps the table; the transaction commits only if the delete
            // finishes.
            _db.execSQL("DELETE FROM `inbox_conversation`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint runs and its cursor is closed, and
            // then VACUUM shrinks the file. VACUUM cannot run inside a transaction, so it is
            // skipped while one is still open, as when clearAllTables is called from inside an
            // outer transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only inbox_conversation is tracked; with no shadow tables or views, changes to that
        // table are the only ones reported.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "inbox_conversation"
        );
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The schema version is 2; the two strings after the delegate are identity hashes that
        // Room checks against room_master_table to decide whether the stored schema matches.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The column types and NOT NULL flags here must match the TableInfo in
                // onValidateSchema, or opening the database fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `inbox_conversation` (`id` INTEGER NOT NULL, `name` TEXT, `type` TEXT, `status` TEXT, `last_message_created_at` TEXT, `users` TEXT, `messages` TEXT, `seen_timestamp` TEXT, `profile_photo_name` TEXT, `allow_inviting` INTEGER NOT NULL, `new_messages_count` INTEGER NOT NULL, `left_user_ids` TEXT, `should_mark_conversation_as_seen` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema identity in a fixed row, so a later open can tell whether the
                // tables were built for this schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cf0aa6f99a42d77bb49911754f8604a5')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Called on a destructive rebuild: drops the only table and then lets each
                // registered callback react.
                _db.execSQL("DROP TABLE IF EXISTS `inbox_conversation`");
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The opened database is stored before the tracker is initialised and the
                // callbacks run, so that both can use it.
                mDatabase = _db;
                InboxDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers before a migration runs; the schema created above has
                // no FTS tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsInboxConversation = new HashMap<String, TableInfo.Column>(13);
                // The arguments are name, type, not-null flag, primary-key position, default value
                // and how the column was created; only id has position 1, matching PRIMARY
                // KEY(id).
                _columnsInboxConversation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsInboxConversation.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsInboxConversation.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsInboxConversation.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                _columnsInboxConversation.put("last_message_created_at", new TableInfo.Column("last_message_created_at", "TEXT", false, 0, null, 1));
                _columnsInboxConversation.put("users", new TableInfo.Column("users", "TEXT", false, 0, null, 1));
                _columnsInboxConversation.put("messages", new TableInfo.Column("messages", "TEXT", false, 0, null, 1));
                _columnsInboxConversation.put("seen_timestamp", new TableInfo.Column("seen_timestamp", "TEXT", false, 0, null, 1));
                _columnsInboxConversation.put("profile_photo_name", new TableInfo.Column("profile_photo_name", "TEXT", false, 0, null, 1));
                _columnsInboxConversation.put("allow_inviting", new TableInfo.Column("allow_inviting", "INTEGER", true, 0, null, 1));
                _columnsInboxConversation.put("new_messages_count", new TableInfo.Column("new_messages_count", "INTEGER", true, 0, null, 1));
                _columnsInboxConversation.put("left_user_ids", new TableInfo.Column("left_user_ids", "TEXT", false, 0, null, 1));
                _columnsInboxConversation.put("should_mark_conversation_as_seen", new TableInfo.Column("should_mark_conversation_as_seen", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysInboxConversation = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesInboxConversation = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoInboxConversation = new TableInfo("inbox_conversation", _columnsInboxConversation, _foreignKeysInboxConversation, _indicesInboxConversation);
                // Reads the table that is actually on disk; any difference in columns, keys or
                // indices fails validation, and the message shows both layouts.
                final TableInfo _existingInboxConversation = TableInfo.read(_db, "inbox_conversation");
                if (!_infoInboxConversation.equals(_existingInboxConversation)) {
                    return new RoomOpenHelper.ValidationResult(false, "inbox_conversation(com.mingle.inbox.model.InboxConversation).\n"
                            + " Expected:\n" + _infoInboxConversation + "\n"
                            + " Found:\n" + _existingInboxConversation);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "cf0aa6f99a42d77bb49911754f8604a5", "03c129ee500d44fc45abf79c611ac87a");
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _sqliteConfigBuilder.name(config.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InboxConversationDao inboxConversationDao() {
        // Fast path without locking once the DAO exists; the second null check under the lock
        // stops two threads from each creating their own DAO.
        if (conversationDao != null) {
            return conversationDao;
        } else {
            synchronized(this) {
                if(conversationDao == null) {
                    conversationDao = new InboxConversationDaoImpl(this);
                }
                return conversationDao;
            }
        }
    }
}
