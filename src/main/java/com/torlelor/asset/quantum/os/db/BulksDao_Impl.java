package com.torlelor.asset.quantum.os.db;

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
public final class BulksDao_Impl implements BulksDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BulkEntity> __insertionAdapterOfBulkEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public BulksDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBulkEntity = new EntityInsertionAdapter<BulkEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `bulk_entity` (`id`,`bulk`,`date`,`failedCount`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final BulkEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getBulk());
        statement.bindLong(3, entity.getDate());
        statement.bindLong(4, entity.getFailedCount());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM bulk_entity WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final BulkEntity bulk) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBulkEntity.insert(bulk);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<BulkEntity> getAll() {
    final String _sql = "SELECT * FROM bulk_entity ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBulk = CursorUtil.getColumnIndexOrThrow(_cursor, "bulk");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "failedCount");
      final List<BulkEntity> _result = new ArrayList<BulkEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BulkEntity _item;
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpBulk = _cursor.getString(_cursorIndexOfBulk);
        final long _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final int _tmpFailedCount = _cursor.getInt(_cursorIndexOfFailedCount);
        _item = new BulkEntity(_tmpId, _tmpBulk, _tmpDate, _tmpFailedCount);
        _result.add(_item);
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
