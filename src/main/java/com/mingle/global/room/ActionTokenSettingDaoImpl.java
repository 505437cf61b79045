package com.mingle.global.room;

import android.database.Cursor;

import androidx.room.c;
import androidx.room.j_2;
import androidx.room.m_2;

import com.mingle.global.model.ActionTokenSetting;
import com.mingle.global.model.converters.ActionTokenListConverter;
import com.mingle.global.model.response.ActionTokenSettingResponse;

import f.u.a.f_2;

import java.util.ArrayList;

public final class ActionTokenSettingDaoImpl implements ActionTokenSettingDao {
  private final j_2 database;

  private final c<ActionTokenSettingResponse> insertionAdapter;

  public ActionTokenSettingDaoImpl(j_2 database) {
    this.database = database;
    this.insertionAdapter = new c<ActionTokenSettingResponse>(database) {
      @Override
      public void g(f_2 stmt,
          ActionTokenSettingResponse value) {
        final String _tmp;
        _tmp = ActionTokenListConverter.fromSettingList(value.getSettings());
        if (_tmp == null) {
          stmt.u(1);
        } else {
          stmt.p(1, _tmp);
        }
        if (value.getLastChangedAt() == null) {
          stmt.u(2);
        } else {
          stmt.p(2, value.getLastChangedAt());
        }
      }

      @Override
      public String d() {
        return "INSERT OR REPLACE INTO `ActionTokenSettingResponse` (`settings`,`lastChangedAt`) VALUES (?,?)";
      }
    };
  }

  @Override
  public long insertSettingResponse(ActionTokenSettingResponse tokenSetting) {
    database.b();
    database.c();
    try {
      long _result = insertionAdapter.j(tokenSetting);
      database.v();
      return _result;
    } finally {
      database.h();
    }
  }

  @Override
  public ActionTokenSettingResponse getSettingResponse() {
    final String _sql = "select * from ActionTokenSettingResponse limit 1";
    final m_2 _statement = m_2.f(_sql, 0);
    database.b();
    final Cursor _cursor = androidx.room.u.c.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfSettings = androidx.room.u.b.b(_cursor, "settings");
      final int _cursorIndexOfLastChangedAt = androidx.room.u.b.b(_cursor, "lastChangedAt");
      final ActionTokenSettingResponse _result;
      if (_cursor.moveToFirst()) {
        final ArrayList<ActionTokenSetting> _tmpSettings;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSettings);
        _tmpSettings = ActionTokenListConverter.toSettingList(_tmp);
        final String _tmpLastChangedAt;
        _tmpLastChangedAt = _cursor.getString(_cursorIndexOfLastChangedAt);
        _result = new ActionTokenSettingResponse(_tmpSettings,_tmpLastChangedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.i();
    }
  }
}
