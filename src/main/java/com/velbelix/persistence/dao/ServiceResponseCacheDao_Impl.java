package com.velbelix.persistence.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velbelix.persistence.converters.StringMapConverter;
import com.velbelix.persistence.entities.responses.ServiceResponse;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ServiceResponseCacheDao_Impl implements ServiceResponseCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ServiceResponse> __insertionAdapterOfServiceResponse;

  private final StringMapConverter __stringMapConverter = new StringMapConverter();

  private final SharedSQLiteStatement __preparedStmtOfUpdateResponse;

  private final SharedSQLiteStatement __preparedStmtOfPurgeExpiredResponses;

  public ServiceResponseCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServiceResponse = new EntityInsertionAdapter<ServiceResponse>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `api_responses` (`id`,`url`,`query_params`,`headers`,`response`,`exclude_query_params_on_cache_key`,`creation_date`,`expiration_date`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServiceResponse value) {
        stmt.bindLong(1, value.getKey());
        stmt.bindString(2, value.getUrl());
        if (value.getQuery() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuery());
        }
        final String _tmp = __stringMapConverter.mapToString(value.getHeaders());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        stmt.bindString(5, value.getResponse());
        final Integer _tmp_1 = value.getRevalidated() == null ? null : (value.getRevalidated() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        stmt.bindLong(7, value.getCreationDateSeconds());
        stmt.bindLong(8, value.getExpirationDateSeconds());
      }
    };
    this.__preparedStmtOfUpdateResponse = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE api_responses SET creation_date = ?, expiration_date = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfPurgeExpiredResponses = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM api_responses WHERE expiration_date < ?";
        return _query;
      }
    };
  }

  @Override
  public void insertResponse(final ServiceResponse response) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfServiceResponse.insert(response);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateResponse(final int id, final long creationDate, final long expirationSeconds) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateResponse.acquire();
    _stmt.bindLong(1, creationDate);
    _stmt.bindLong(2, expirationSeconds);
    _stmt.bindLong(3, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateResponse.release(_stmt);
    }
  }

  @Override
  public void purgeExpiredResponses(final long nowSeconds) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfPurgeExpiredResponses.acquire();
    _stmt.bindLong(1, nowSeconds);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfPurgeExpiredResponses.release(_stmt);
    }
  }

  @Override
  public ServiceResponse getResponse(final int id) {
    final String _sql = "SELECT * FROM api_responses WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query_params");
      final int _cursorIndexOfHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "headers");
      final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
      final int _cursorIndexOfRevalidated = CursorUtil.getColumnIndexOrThrow(_cursor, "exclude_query_params_on_cache_key");
      final int _cursorIndexOfCreationDateSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
      final int _cursorIndexOfExpirationDateSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
      final ServiceResponse _result;
      if(_cursor.moveToFirst()) {
        final int _tmpKey = _cursor.getInt(_cursorIndexOfKey);
        final String _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpQuery = _cursor.isNull(_cursorIndexOfQuery) ? null : _cursor.getString(_cursorIndexOfQuery);
        final Map<String, String> _tmpHeaders = __stringMapConverter.stringToMap(_cursor.isNull(_cursorIndexOfHeaders) ? null : _cursor.getString(_cursorIndexOfHeaders));
        final String _tmpResponse = _cursor.getString(_cursorIndexOfResponse);
        final Boolean _tmpRevalidated = _cursor.isNull(_cursorIndexOfRevalidated) ? null : _cursor.getInt(_cursorIndexOfRevalidated) != 0;
        final long _tmpCreationDateSeconds = _cursor.getLong(_cursorIndexOfCreationDateSeconds);
        final long _tmpExpirationDateSeconds = _cursor.getLong(_cursorIndexOfExpirationDateSeconds);
        _result = new ServiceResponse(_tmpKey,_tmpUrl,_tmpQuery,_tmpHeaders,_tmpResponse,_tmpRevalidated,_tmpCreationDateSeconds,_tmpExpirationDateSeconds);
      } else {
        _result = null;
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
