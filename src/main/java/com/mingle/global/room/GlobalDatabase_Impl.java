package com.mingle.global.room;

import androidx.room.g_2;
import androidx.room.l_2;
import androidx.room.u.f_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class GlobalDatabase_Impl extends GlobalDatabase {
    private volatile ActionTokenSettingDao _actionTokenSettingDao;
    @Override
    protected f.u.a.c g(androidx.room.a config) {
        final l_2 _openCallback = new l_2(config, new l_2.a(1) {
            @Override
            public void a(f.u.a.b _db) {
                _db.A("CREATE TABLE IF NOT EXISTS `ActionTokenSettingResponse` (`settings` TEXT NOT NULL, `lastChangedAt` TEXT NOT NULL, PRIMARY KEY(`lastChangedAt`))");
                _db.A("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.A("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0e5e30e5ff3b0c04a2fb5c146ef0ee02')");
            }

            @Override
            public void b(f.u.a.b _db) {
                _db.A("DROP TABLE IF EXISTS `ActionTokenSettingResponse`");
                if (GlobalDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = GlobalDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        GlobalDatabase_Impl.this.h.get(_i).b(_db);
                    }
                }
            }

            @Override
            protected void c(f.u.a.b _db) {
                if (GlobalDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = GlobalDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        GlobalDatabase_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(f.u.a.b _db) {
                GlobalDatabase_Impl.this.a_4 = _db;
                GlobalDatabase_Impl.this.p(_db);
                if (GlobalDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = GlobalDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        GlobalDatabase_Impl.this.h.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void f(f.u.a.b _db) {
                androidx.room.u.c.a(_db);
            }

            @Override
            protected l_2.b g(f.u.a.b _db) {
                final HashMap<String, f_2.a> _columnsActionTokenSettingResponse = new HashMap<String, f_2.a>(2);
                _columnsActionTokenSettingResponse.put("settings", new f_2.a("settings", "TEXT", true, 0, null, 1));
                _columnsActionTokenSettingResponse.put("lastChangedAt", new f_2.a("lastChangedAt", "TEXT", true, 1, null, 1));
                final HashSet<f_2.b> _foreignKeysActionTokenSettingResponse = new HashSet<f_2.b>(0);
                final HashSet<f_2.d> _indicesActionTokenSettingResponse = new HashSet<f_2.d>(0);
                final f_2 _infoActionTokenSettingResponse = new f_2("ActionTokenSettingResponse", _columnsActionTokenSettingResponse, _foreignKeysActionTokenSettingResponse, _indicesActionTokenSettingResponse);
                final f_2 _existingActionTokenSettingResponse = f_2.a(_db, "ActionTokenSettingResponse");
                if (! _infoActionTokenSettingResponse.equals(_existingActionTokenSettingResponse)) {
                    return new l_2.b(false, "ActionTokenSettingResponse(com.mingle.global.model.response.ActionTokenSettingResponse).\n"
                            + " Expected:\n" + _infoActionTokenSettingResponse + "\n"
                            + " Found:\n" + _existingActionTokenSettingResponse);
                }
                return new l_2.b(true, null);
            }

            @Override
            public void e(f.u.a.b _db) {
            }
        }, "0e5e30e5ff3b0c04a2fb5c146ef0ee02", "c1c51bcc3832bfc134380047648112a1");
        final f.u.a.c.b.a _sqliteConfigBuilder = f.u.a.c.b.a(config.b);
        _sqliteConfigBuilder.c(config.c);
        _sqliteConfigBuilder.b(_openCallback);
        final f.u.a.c.b _sqliteConfig = _sqliteConfigBuilder.a();
        final f.u.a.c _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected g_2 f() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new g_2(this, _shadowTablesMap, _viewTables, "ActionTokenSettingResponse");
    }

    @Override
    public ActionTokenSettingDao getActionTokenSettingDao() {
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
