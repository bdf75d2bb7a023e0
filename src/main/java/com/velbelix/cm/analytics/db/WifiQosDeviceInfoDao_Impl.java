/*
 * Room DAO implementation storing BSSID/timestamp rows. Inserts go through an insertion adapter
 * built once in the constructor. Deletes reuse one shared prepared statement, and each lookup
 * acquires a pooled query. Each write first asserts it is not inside a suspending transaction and
 * then runs in its own transaction. Cursors, pooled queries and shared statements are released in
 * finally blocks.
 */
package com.velbelix.cm.analytics.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velbelix.cm.analytics.model.WifiQosDeviceInfo;

import java.util.Collections;
import java.util.List;

public final class WifiQosDeviceInfoDao_Impl implements WifiQosDeviceInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WifiQosDeviceInfo> __insertionAdapterOfWifiQosDeviceInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWifiQosDeviceInfoLessThanTimeStamp;

  public WifiQosDeviceInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWifiQosDeviceInfo = new EntityInsertionAdapter<WifiQosDeviceInfo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE replaces a row that conflicts on a key instead of raising a constraint
        // error.
        return "INSERT OR REPLACE INTO `WifiQosDeviceInfo` (`bssid`,`timeStamp`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WifiQosDeviceInfo value) {
        // Placeholders are 1-based; a null BSSID is bound as SQL NULL instead of being passed to
        // bindString.
        if (value.getBssid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBssid());
        }
        stmt.bindLong(2, value.getTimeStamp());
      }
    };
    // Compiled once and shared; acquire and release hand the statement out so repeated deletes
    // avoid preparing the SQL again.
    this.__preparedStmtOfDeleteWifiQosDeviceInfoLessThanTimeStamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wifiQosDeviceInfo WHERE timeStamp < ?";
        return _query;
      }
    };
  }

  @Override
  public void insertWifiQosDeviceInfo(WifiQosDeviceInfo wifiQosDeviceInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWifiQosDeviceInfo.insert(wifiQosDeviceInfo);
      // If insert throws, this is skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWifiQosDeviceInfoLessThanTimeStamp(long timeStamp) {
    __db.assertNotSuspendingTransaction();
    // Only rows strictly below the cutoff go; a cutoff of 1000 deletes a row stamped 999 but keeps
    // one stamped 1000.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWifiQosDeviceInfoLessThanTimeStamp.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, timeStamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs after endTransaction, so the shared statement returns even if the delete throws.
      __preparedStmtOfDeleteWifiQosDeviceInfoLessThanTimeStamp.release(_stmt);
    }
  }

  @Override
  public WifiQosDeviceInfo getWifiQosDeviceInfo(String bssid) {
    final String _sql = "SELECT * FROM wifiQosDeviceInfo WHERE bssid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null bssid binds NULL, and since NULL = NULL is never true in SQL, no row matches and the
    // method returns null.
    if (bssid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bssid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name and throw if a column is missing.
      final int _cursorIndexOfBssid = CursorUtil.getColumnIndexOrThrow(_cursor, "bssid");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final WifiQosDeviceInfo _result;
      // Only the first matching row is read; later rows are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpBssid;
        if (_cursor.isNull(_cursorIndexOfBssid)) {
          _tmpBssid = null;
        } else {
          _tmpBssid = _cursor.getString(_cursorIndexOfBssid);
        }
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _result = new WifiQosDeviceInfo(_tmpBssid,_tmpTimeStamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed because both columns are a string and a long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
