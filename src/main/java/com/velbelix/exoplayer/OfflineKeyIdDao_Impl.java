package com.velbelix.exoplayer;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineKeyIdDao_Impl implements OfflineKeyIdDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OfflineKeyIdEntity> __insertionAdapterOfOfflineKeyIdEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSavedKeyIdFor;

  public OfflineKeyIdDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineKeyIdEntity = new EntityInsertionAdapter<OfflineKeyIdEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `key_set_ids` (`contentId`,`keyIdBase64`,`rowId`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final OfflineKeyIdEntity entity) {
        statement.bindString(1, entity.getContentId());
        statement.bindString(2, entity.getKeyIdBase64());
        statement.bindLong(3, entity.getRowId());
      }
    };
    this.__preparedStmtOfDeleteSavedKeyIdFor = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM key_set_ids WHERE contentId=?";
        return _query;
      }
    };
  }

  @Override
  public void saveKeyId(final OfflineKeyIdEntity offlineKeyId) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfflineKeyIdEntity.insert(offlineKeyId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSavedKeyIdFor(final String contentId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSavedKeyIdFor.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, contentId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteSavedKeyIdFor.release(_stmt);
    }
  }

  @Override
  public List<OfflineKeyIdEntity> getAllSavedKeyIds() {
    final String _sql = "SELECT * FROM key_set_ids";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
      final int _cursorIndexOfKeyIdBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "keyIdBase64");
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
      final List<OfflineKeyIdEntity> _result = new ArrayList<OfflineKeyIdEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OfflineKeyIdEntity _item;
        final String _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
        final String _tmpKeyIdBase64 = _cursor.getString(_cursorIndexOfKeyIdBase64);
        _item = new OfflineKeyIdEntity(_tmpContentId, _tmpKeyIdBase64);
        final int _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countSavedKeyIds() {
    final String _sql = "SELECT COUNT(*) FROM key_set_ids";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getSavedKeyIdFor(final String contentId) {
    final String _sql = "SELECT keyIdBase64 FROM key_set_ids WHERE contentId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, contentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
