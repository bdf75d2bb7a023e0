package com.velbelix.persistence.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velbelix.persistence.entities.PromotionVisitEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PromotionsDao_Impl implements PromotionsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PromotionVisitEntity> __insertionAdapterOfPromotionVisitEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserData;

  public PromotionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPromotionVisitEntity = new EntityInsertionAdapter<PromotionVisitEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `promotion_visit` (`id`,`promoId`,`username`,`unixTimestampMs`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PromotionVisitEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getPromoId());
        stmt.bindString(3, value.getUsername());
        stmt.bindLong(4, value.getUnixTimestampMs());
      }
    };
    this.__preparedStmtOfDeleteUserData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM promotion_visit WHERE username = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertPromotionVisit(final PromotionVisitEntity promotionVisitEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPromotionVisitEntity.insert(promotionVisitEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUserData(final String username) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserData.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, username);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserData.release(_stmt);
    }
  }

  @Override
  public List<PromotionVisitEntity> getUserVisits(final String username) {
    final String _sql = "SELECT * FROM promotion_visit WHERE username = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, username);
    return __query(_statement);
  }

  @Override
  public List<PromotionVisitEntity> getUserVisitsForPromotion(final String username, final String promoId) {
    final String _sql = "SELECT * FROM promotion_visit WHERE username = ? AND promoId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, username);
    _statement.bindString(2, promoId);
    return __query(_statement);
  }

  @Override
  public List<PromotionVisitEntity> getUserVisitsForPromotionAfter(final String username, final String promoId, final long unixTimestampMs) {
    final String _sql = "SELECT * FROM promotion_visit WHERE username = ? AND promoId = ? AND unixTimestampMs > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindString(1, username);
    _statement.bindString(2, promoId);
    _statement.bindLong(3, unixTimestampMs);
    return __query(_statement);
  }

  private List<PromotionVisitEntity> __query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfUnixTimestampMs = CursorUtil.getColumnIndexOrThrow(_cursor, "unixTimestampMs");
      final List<PromotionVisitEntity> _result = new ArrayList<PromotionVisitEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PromotionVisitEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPromoId;
        _tmpPromoId = _cursor.getString(_cursorIndexOfPromoId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final long _tmpUnixTimestampMs;
        _tmpUnixTimestampMs = _cursor.getLong(_cursorIndexOfUnixTimestampMs);
        _item = new PromotionVisitEntity(_tmpId,_tmpPromoId,_tmpUsername,_tmpUnixTimestampMs);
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
