package com.velbelix.persistence.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velbelix.persistence.entities.channels.RecentChannelEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentChannelDao_Impl implements RecentChannelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecentChannelEntity> __insertionAdapterOfRecentChannelEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLastRecentChannelInDb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecentChannels;

  public RecentChannelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentChannelEntity = new EntityInsertionAdapter<RecentChannelEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `recent_channels` (`tmsGuideId`,`key`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentChannelEntity value) {
        stmt.bindString(1, value.getTmsGuideId());
        stmt.bindLong(2, value.getKey());
      }
    };
    this.__preparedStmtOfDeleteLastRecentChannelInDb = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recent_channels WHERE `key` NOT IN (SELECT `key` FROM recent_channels ORDER BY `key` DESC LIMIT 10)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRecentChannels = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recent_channels";
        return _query;
      }
    };
  }

  @Override
  public void insertLastPlayedChannel(final RecentChannelEntity recentChannelEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentChannelEntity.insert(recentChannelEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLastRecentChannelInDb() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLastRecentChannelInDb.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLastRecentChannelInDb.release(_stmt);
    }
  }

  @Override
  public void deleteAllRecentChannels() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRecentChannels.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRecentChannels.release(_stmt);
    }
  }

  @Override
  public List<RecentChannelEntity> getAllRecentChannels() {
    final String _sql = "SELECT * FROM recent_channels ORDER BY `key` DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTmsGuideId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmsGuideId");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final List<RecentChannelEntity> _result = new ArrayList<RecentChannelEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecentChannelEntity _item;
        final String _tmpTmsGuideId;
        _tmpTmsGuideId = _cursor.getString(_cursorIndexOfTmsGuideId);
        final int _tmpKey;
        _tmpKey = _cursor.getInt(_cursorIndexOfKey);
        _item = new RecentChannelEntity(_tmpTmsGuideId,_tmpKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
