/*
 * Concrete GlobalDatabase that Room opens through a RoomOpenHelper at schema version 1. It creates
 * or validates the single ActionTokenSettingResponse table plus room_master_table, and it reports
 * table changes to an InvalidationTracker. Registered database callbacks are relayed on create,
 * open and destructive migration. clearAllTables empties the table and compacts the file, and the
 * DAO is created lazily, once per database instance.
 */
package com.mingle.global.room;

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

public final class GlobalDatabase_Impl extends GlobalDatabase {
    private volatile ActionTokenSettingDao _actionTokenSettingDao;
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) carries the schema version; the first hash string after the delegate is the
        // one written to room_master_table, and RoomOpenHelper checks the stored value against it
        // when opening.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The primary key on lastChangedAt is what lets the DAO's INSERT OR REPLACE
                // overwrite a row with the same lastChangedAt value.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ActionTokenSettingResponse` (`settings` TEXT NOT NULL, `lastChangedAt` TEXT NOT NULL, PRIMARY KEY(`lastChangedAt`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0e5e30e5ff3b0c04a2fb5c146ef0ee02')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs for destructive migration; after the drop, each registered callback gets
                // onDestructiveMigration with the same database.
                _db.execSQL("DROP TABLE IF EXISTS `ActionTokenSettingResponse`");
                if (GlobalDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = GlobalDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        GlobalDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (GlobalDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = GlobalDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        GlobalDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is stored and the invalidation tracker initialised on it
                // before user callbacks run, so callbacks see a ready database.
                GlobalDatabase_Impl.this.mDatabase = _db;
                GlobalDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (GlobalDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = GlobalDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        GlobalDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected schema: both columns TEXT NOT NULL, with settings outside the key
                // (position 0) and lastChangedAt as the first primary-key column.
                final HashMap<String, TableInfo.Column> _columnsActionTokenSettingResponse = new HashMap<String, TableInfo.Column>(2);
                _columnsActionTokenSettingResponse.put("settings", new TableInfo.Column("settings", "TEXT", true, 0, null, 1));
                _columnsActionTokenSettingResponse.put("lastChangedAt", new TableInfo.Column("lastChangedAt", "TEXT", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysActionTokenSettingResponse = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesActionTokenSettingResponse = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoActionTokenSettingResponse = new TableInfo("ActionTokenSettingResponse", _columnsActionTokenSettingResponse, _foreignKeysActionTokenSettingResponse, _indicesActionTokenSettingResponse);
                final TableInfo _existingActionTokenSettingResponse = TableInfo.read(_db, "ActionTokenSettingResponse");
                // Any difference in columns, foreign keys or indices fails the open, with a
                // message listing the expected and found table.
                if (! _infoActionTokenSettingResponse.equals(_existingActionTokenSettingResponse)) {
                    return new RoomOpenHelper.ValidationResult(false, "ActionTokenSettingResponse(com.mingle.global.model.response.ActionTokenSettingResponse).\n"
                            + " Expected:\n" + _infoActionTokenSettingResponse + "\n"
                            + " Found:\n" + _existingActionTokenSettingResponse);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "0e5e30e5ff3b0c04a2fb5c146ef0ee02", "c1c51bcc3832bfc134380047648112a1");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ActionTokenSettingResponse");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The DELETE runs in a transaction so it commits as one step; the cleanup in finally
            // runs even if it throws.
            _db.execSQL("DELETE FROM `ActionTokenSettingResponse`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint flushes the log into the main file; VACUUM, which SQLite
            // refuses inside a transaction, runs only when no outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ActionTokenSettingDao getActionTokenSettingDao() {
        // Unlocked fast path, safe because the field is volatile; the slow path rechecks under
        // this object's monitor so only one DAO is ever created.
        if (_actionTokenSettingDao != null) {
            return _actionTokenSettingDao;
        } else {
            synchronized(this) {
                if(_actionTokenSettingDao == null) {
                    _actionTokenSettingDao = new ActionTokenSettingDaoImpl(this);
                }
                return _actionTokenSettingDao;
            }
        }
    }
}
