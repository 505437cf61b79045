/*
 * Implements ActionTokenSettingDao on the Room database. An insertion adapter turns an
 * ActionTokenSettingResponse into a row of two text columns, storing the settings list as a string
 * through ActionTokenListConverter. A query reads the row with the highest rowid back into a new
 * response object. Writes run inside a transaction that commits only once the insert returns.
 */
package com.mingle.global.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mingle.global.model.ActionTokenSetting;
import com.mingle.global.model.converters.ActionTokenListConverter;
import com.mingle.global.model.response.ActionTokenSettingResponse;

import java.util.ArrayList;

public final class ActionTokenSettingDaoImpl implements ActionTokenSettingDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<ActionTokenSettingResponse> insertionAdapter;

  public ActionTokenSettingDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ActionTokenSettingResponse>(database) {
      @Override
      public void bind(SupportSQLiteStatement stmt,
          ActionTokenSettingResponse value) {
        final String _tmp;
        _tmp = ActionTokenListConverter.toJsonString(value.getSettings());
        // The table declares both columns NOT NULL, so binding null for either one makes SQLite
        // reject the insert with a constraint error.
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getLastChangedAt() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastChangedAt());
        }
      }

      @Override
      public String createQuery() {
        // OR REPLACE: lastChangedAt is the primary key, so inserting a response with an existing
        // lastChangedAt deletes the old row and stores the new one instead of failing.
        return "INSERT OR REPLACE INTO `ActionTokenSettingResponse` (`settings`,`lastChangedAt`) VALUES (?,?)";
      }
    };
  }

  @Override
  public long insertSettingResponse(ActionTokenSettingResponse tokenSetting) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      long _result = insertionAdapter.insertAndReturnId(tokenSetting);
      // Without this mark endTransaction rolls back; an exception from the insert skips it, so a
      // failed write leaves no row.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public ActionTokenSettingResponse getSettingResponse() {
    // Only the row with the highest rowid is read; on an empty table moveToFirst fails and the
    // method returns null.
    final String _sql = "select * from ActionTokenSettingResponse order by rowid desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
      final int _cursorIndexOfLastChangedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChangedAt");
      final ActionTokenSettingResponse _result;
      if (_cursor.moveToFirst()) {
        final ArrayList<ActionTokenSetting> _tmpSettings;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSettings);
        _tmpSettings = ActionTokenListConverter.fromListString(_tmp);
        final String _tmpLastChangedAt;
        _tmpLastChangedAt = _cursor.getString(_cursorIndexOfLastChangedAt);
        _result = new ActionTokenSettingResponse(_tmpSettings,_tmpLastChangedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
