/*
 * Saves one Capabilities object into the flat `capabilities` SQLite table through Room and reads
 * it back. Each of its fourteen Capability values is spread over four adjacent columns
 * (authorized, code, msg, hide). A write therefore binds 57 parameters: the id, then fourteen
 * groups of four in a fixed order that must match the column list in the INSERT text.
 * getCapabilities reverses this mapping and rebuilds a Capability only when at least one of its
 * four columns is non-NULL. All three operations run on the caller's thread against the
 * RoomDatabase passed to the constructor, and each write runs its statement inside a transaction.
 */
package com.velbelix.persistence.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velbelix.persistence.entities.capabilities.Capabilities;
import com.velbelix.persistence.entities.capabilities.Capability;

import java.util.Collections;
import java.util.List;

/**
 * Keeps no cached rows. Its only state is the three final fields set in the constructor, so every
 * call reads or writes the database directly.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CapabilitiesDao_Impl implements CapabilitiesDao {
  // Every method uses this handle for its assertion, its transaction and its query.
  private final RoomDatabase __db;

  // Reusable insert helper. createQuery supplies the SQL and bind fills the statement for each
  // entity, so the column order in the SQL and the parameter indexes in bind must stay in
  // lockstep.
  private final EntityInsertionAdapter<Capabilities> __insertionAdapterOfCapabilities;

  // Delete statement that is borrowed through acquire and returned through release, so the same
  // compiled statement can serve repeated calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCapabilities;

  // Stores the database and creates the two helpers; their SQL text reaches Room only through the
  // createQuery callbacks below.
  public CapabilitiesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCapabilities = new EntityInsertionAdapter<Capabilities>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a conflict on a unique or primary-key constraint makes SQLite delete
        // the old row before inserting this one, so saving the same id again overwrites instead of
        // failing. There are 57 placeholders: one for id plus 4 × 14 capability columns.
        return "INSERT OR REPLACE INTO `capabilities` (`id`,`dvroperations_authorized`,`dvroperations_code`,`dvroperations_msg`,`dvroperations_hide`,`viewguide_authorized`,`viewguide_code`,`viewguide_msg`,`viewguide_hide`,`watchondemand_authorized`,`watchondemand_code`,`watchondemand_msg`,`watchondemand_hide`,`tunetochannel_authorized`,`tunetochannel_code`,`tunetochannel_msg`,`tunetochannel_hide`,`watchlive_authorized`,`watchlive_code`,`watchlive_msg`,`watchlive_hide`,`tvod_authorized`,`tvod_code`,`tvod_msg`,`tvod_hide`,`cdvr_authorized`,`cdvr_code`,`cdvr_msg`,`cdvr_hide`,`accessibility_authorized`,`accessibility_code`,`accessibility_msg`,`accessibility_hide`,`iptvpackage_authorized`,`iptvpackage_code`,`iptvpackage_msg`,`iptvpackage_hide`,`outofhome_authorized`,`outofhome_code`,`outofhome_msg`,`outofhome_hide`,`sppmembership_authorized`,`sppmembership_code`,`sppmembership_msg`,`sppmembership_hide`,`search_authorized`,`search_code`,`search_msg`,`search_hide`,`parentalcontrols_authorized`,`parentalcontrols_code`,`parentalcontrols_msg`,`parentalcontrols_hide`,`overthetop_authorized`,`overthetop_code`,`overthetop_msg`,`overthetop_hide`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Capabilities value) {
        // id comes first at index 1. The reader narrows it back with getShort, the type the
        // Capabilities constructor receives.
        stmt.bindLong(1, value.getId());
        // The getter is read once into a local, so the null check and all four binds see the same
        // object.
        final Capability _tmpDvroperations = value.getDvroperations();
        if (_tmpDvroperations != null) {
          // SQLite has no boolean type, so true is stored as 1 and false as 0. The reader treats
          // any non-zero value as true.
          final int _tmp = _tmpDvroperations.isAuthorized() ? 1 : 0;
          stmt.bindLong(2, _tmp);
          stmt.bindLong(3, _tmpDvroperations.getCode());
          // A null message is bound as SQL NULL, and the reader turns NULL back into null through
          // isNull, so a missing message survives the round trip.
          if (_tmpDvroperations.getMsg() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpDvroperations.getMsg());
          }
          // hide uses the same 1/0 encoding as authorized.
          final int _tmp_1 = _tmpDvroperations.getHide() ? 1 : 0;
          stmt.bindLong(5, _tmp_1);
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
        }
        // Same layout shifted by four: viewguide fills indexes 6 to 9.
        final Capability _tmpViewguide = value.getViewguide();
        if (_tmpViewguide != null) {
          final int _tmp_2 = _tmpViewguide.isAuthorized() ? 1 : 0;
          stmt.bindLong(6, _tmp_2);
          stmt.bindLong(7, _tmpViewguide.getCode());
          if (_tmpViewguide.getMsg() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpViewguide.getMsg());
          }
          final int _tmp_3 = _tmpViewguide.getHide() ? 1 : 0;
          stmt.bindLong(9, _tmp_3);
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
        }
        // k=2, so indexes 10 to 13.
        final Capability _tmpWatchondemand = value.getWatchondemand();
        if (_tmpWatchondemand != null) {
          final int _tmp_4 = _tmpWatchondemand.isAuthorized() ? 1 : 0;
          stmt.bindLong(10, _tmp_4);
          stmt.bindLong(11, _tmpWatchondemand.getCode());
          if (_tmpWatchondemand.getMsg() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpWatchondemand.getMsg());
          }
          final int _tmp_5 = _tmpWatchondemand.getHide() ? 1 : 0;
          stmt.bindLong(13, _tmp_5);
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
        // k=3, indexes 14 to 17.
        final Capability _tmpTunetochannel = value.getTunetochannel();
        if (_tmpTunetochannel != null) {
          final int _tmp_6 = _tmpTunetochannel.isAuthorized() ? 1 : 0;
          stmt.bindLong(14, _tmp_6);
          stmt.bindLong(15, _tmpTunetochannel.getCode());
          if (_tmpTunetochannel.getMsg() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpTunetochannel.getMsg());
          }
          final int _tmp_7 = _tmpTunetochannel.getHide() ? 1 : 0;
          stmt.bindLong(17, _tmp_7);
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        // k=4, indexes 18 to 21.
        final Capability _tmpWatchlive = value.getWatchlive();
        if (_tmpWatchlive != null) {
          final int _tmp_8 = _tmpWatchlive.isAuthorized() ? 1 : 0;
          stmt.bindLong(18, _tmp_8);
          stmt.bindLong(19, _tmpWatchlive.getCode());
          if (_tmpWatchlive.getMsg() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpWatchlive.getMsg());
          }
          final int _tmp_9 = _tmpWatchlive.getHide() ? 1 : 0;
          stmt.bindLong(21, _tmp_9);
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        // k=5, indexes 22 to 25.
        final Capability _tmpTvod = value.getTvod();
        if (_tmpTvod != null) {
          final int _tmp_10 = _tmpTvod.isAuthorized() ? 1 : 0;
          stmt.bindLong(22, _tmp_10);
          stmt.bindLong(23, _tmpTvod.getCode());
          if (_tmpTvod.getMsg() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpTvod.getMsg());
          }
          final int _tmp_11 = _tmpTvod.getHide() ? 1 : 0;
          stmt.bindLong(25, _tmp_11);
        } else {
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
        // k=6, indexes 26 to 29.
        final Capability _tmpCdvr = value.getCdvr();
        if (_tmpCdvr != null) {
          final int _tmp_12 = _tmpCdvr.isAuthorized() ? 1 : 0;
          stmt.bindLong(26, _tmp_12);
          stmt.bindLong(27, _tmpCdvr.getCode());
          if (_tmpCdvr.getMsg() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpCdvr.getMsg());
          }
          final int _tmp_13 = _tmpCdvr.getHide() ? 1 : 0;
          stmt.bindLong(29, _tmp_13);
        } else {
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
        }
        // k=7, indexes 30 to 33.
        final Capability _tmpAccessibility = value.getAccessibility();
        if (_tmpAccessibility != null) {
          final int _tmp_14 = _tmpAccessibility.isAuthorized() ? 1 : 0;
          stmt.bindLong(30, _tmp_14);
          stmt.bindLong(31, _tmpAccessibility.getCode());
          if (_tmpAccessibility.getMsg() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpAccessibility.getMsg());
          }
          final int _tmp_15 = _tmpAccessibility.getHide() ? 1 : 0;
          stmt.bindLong(33, _tmp_15);
        } else {
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
        }
        // k=8, indexes 34 to 37.
        final Capability _tmpIptvpackage = value.getIptvpackage();
        if (_tmpIptvpackage != null) {
          final int _tmp_16 = _tmpIptvpackage.isAuthorized() ? 1 : 0;
          stmt.bindLong(34, _tmp_16);
          stmt.bindLong(35, _tmpIptvpackage.getCode());
          if (_tmpIptvpackage.getMsg() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpIptvpackage.getMsg());
          }
          final int _tmp_17 = _tmpIptvpackage.getHide() ? 1 : 0;
          stmt.bindLong(37, _tmp_17);
        } else {
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
        }
        // k=9, indexes 38 to 41.
        final Capability _tmpOutofhome = value.getOutofhome();
        if (_tmpOutofhome != null) {
          final int _tmp_18 = _tmpOutofhome.isAuthorized() ? 1 : 0;
          stmt.bindLong(38, _tmp_18);
          stmt.bindLong(39, _tmpOutofhome.getCode());
          if (_tmpOutofhome.getMsg() == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmpOutofhome.getMsg());
          }
          final int _tmp_19 = _tmpOutofhome.getHide() ? 1 : 0;
          stmt.bindLong(41, _tmp_19);
        } else {
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
        }
        // k=10, indexes 42 to 45.
        final Capability _tmpSppmembership = value.getSppmembership();
        if (_tmpSppmembership != null) {
          final int _tmp_20 = _tmpSppmembership.isAuthorized() ? 1 : 0;
          stmt.bindLong(42, _tmp_20);
          stmt.bindLong(43, _tmpSppmembership.getCode());
          if (_tmpSppmembership.getMsg() == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindString(44, _tmpSppmembership.getMsg());
          }
          final int _tmp_21 = _tmpSppmembership.getHide() ? 1 : 0;
          stmt.bindLong(45, _tmp_21);
        } else {
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
        }
        // k=11, indexes 46 to 49.
        final Capability _tmpSearch = value.getSearch();
        if (_tmpSearch != null) {
          final int _tmp_22 = _tmpSearch.isAuthorized() ? 1 : 0;
          stmt.bindLong(46, _tmp_22);
          stmt.bindLong(47, _tmpSearch.getCode());
          if (_tmpSearch.getMsg() == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmpSearch.getMsg());
          }
          final int _tmp_23 = _tmpSearch.getHide() ? 1 : 0;
          stmt.bindLong(49, _tmp_23);
        } else {
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
        }
        // k=12, indexes 50 to 53.
        final Capability _tmpParentalcontrols = value.getParentalcontrols();
        if (_tmpParentalcontrols != null) {
          final int _tmp_24 = _tmpParentalcontrols.isAuthorized() ? 1 : 0;
          stmt.bindLong(50, _tmp_24);
          stmt.bindLong(51, _tmpParentalcontrols.getCode());
          if (_tmpParentalcontrols.getMsg() == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _tmpParentalcontrols.getMsg());
          }
          final int _tmp_25 = _tmpParentalcontrols.getHide() ? 1 : 0;
          stmt.bindLong(53, _tmp_25);
        } else {
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
        }
        // Last group, k=13: 2+4×13 = 54 through 57, the final placeholder. Adding a capability
        // means extending the column list, the placeholders, these indexes and the reader
        // together.
        final Capability _tmpOverthetop = value.getOverthetop();
        if (_tmpOverthetop != null) {
          final int _tmp_26 = _tmpOverthetop.isAuthorized() ? 1 : 0;
          stmt.bindLong(54, _tmp_26);
          stmt.bindLong(55, _tmpOverthetop.getCode());
          if (_tmpOverthetop.getMsg() == null) {
            stmt.bindNull(56);
          } else {
            stmt.bindString(56, _tmpOverthetop.getMsg());
          }
          final int _tmp_27 = _tmpOverthetop.getHide() ? 1 : 0;
          stmt.bindLong(57, _tmp_27);
        } else {
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
        }
      }
    };
    // Shared delete statement. acquire hands it out and release returns it, so the statement is
    // reused across calls.
    this.__preparedStmtOfDeleteCapabilities = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed, not only the one getCapabilities would return.
        final String _query = "DELETE FROM capabilities";
        return _query;
      }
    };
  }

  // Writes one entity in its own transaction; because of OR REPLACE this acts as an upsert on a
  // key conflict.
  @Override
  public void insertCapabilities(final Capabilities capabilities) {
    // Throws if the current thread is inside a suspending transaction opened through Room, instead
    // of running a blocking write there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter takes its insert statement, runs bind above, executes it and hands the
      // statement back.
      __insertionAdapterOfCapabilities.insert(capabilities);
      // Reached only when insert returned normally. Marking success before endTransaction is what
      // makes the write commit.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and exception, so the transaction is closed either way. Without the
      // success mark above, it rolls back.
      __db.endTransaction();
    }
  }

  // Empties the table inside a transaction, using the shared statement instead of compiling a new
  // one.
  @Override
  public void deleteCapabilities() {
    // Same suspending-transaction guard as the insert.
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction begins and returned only in the finally block,
    // so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCapabilities.acquire();
    __db.beginTransaction();
    try {
      // Removes every row. On an empty table it affects zero rows.
      _stmt.executeUpdateDelete();
      // Reached only if the delete did not throw; otherwise endTransaction rolls back and the rows
      // remain.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement stays reserved until the transaction
      // has finished.
      __preparedStmtOfDeleteCapabilities.release(_stmt);
    }
  }

  // Reads at most one row and maps it back to a Capabilities object, or returns null when the
  // table is empty. It is a single SELECT and opens no transaction of its own.
  @Override
  public Capabilities getCapabilities() {
    final String _sql = "SELECT * FROM capabilities";
    // Takes a pooled query object with zero bind arguments. It goes back to the pool in the
    // finally block, together with the closed cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false tells Room not to copy the cursor into memory first, and null means no cancellation
    // signal. The cursor is read directly and must be closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, so the mapping does
      // not depend on the column order of SELECT *. A missing column throws here instead of
      // producing a bad index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDvroperationsAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "dvroperations_authorized");
      final int _cursorIndexOfDvroperationsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dvroperations_code");
      final int _cursorIndexOfDvroperationsMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "dvroperations_msg");
      final int _cursorIndexOfDvroperationsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "dvroperations_hide");
      final int _cursorIndexOfViewguideAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "viewguide_authorized");
      final int _cursorIndexOfViewguideCode = CursorUtil.getColumnIndexOrThrow(_cursor, "viewguide_code");
      final int _cursorIndexOfViewguideMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "viewguide_msg");
      final int _cursorIndexOfViewguideHide = CursorUtil.getColumnIndexOrThrow(_cursor, "viewguide_hide");
      final int _cursorIndexOfWatchondemandAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "watchondemand_authorized");
      final int _cursorIndexOfWatchondemandCode = CursorUtil.getColumnIndexOrThrow(_cursor, "watchondemand_code");
      final int _cursorIndexOfWatchondemandMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "watchondemand_msg");
      final int _cursorIndexOfWatchondemandHide = CursorUtil.getColumnIndexOrThrow(_cursor, "watchondemand_hide");
      final int _cursorIndexOfTunetochannelAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "tunetochannel_authorized");
      final int _cursorIndexOfTunetochannelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tunetochannel_code");
      final int _cursorIndexOfTunetochannelMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "tunetochannel_msg");
      final int _cursorIndexOfTunetochannelHide = CursorUtil.getColumnIndexOrThrow(_cursor, "tunetochannel_hide");
      final int _cursorIndexOfWatchliveAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "watchlive_authorized");
      final int _cursorIndexOfWatchliveCode = CursorUtil.getColumnIndexOrThrow(_cursor, "watchlive_code");
      final int _cursorIndexOfWatchliveMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "watchlive_msg");
      final int _cursorIndexOfWatchliveHide = CursorUtil.getColumnIndexOrThrow(_cursor, "watchlive_hide");
      final int _cursorIndexOfTvodAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "tvod_authorized");
      final int _cursorIndexOfTvodCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tvod_code");
      final int _cursorIndexOfTvodMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "tvod_msg");
      final int _cursorIndexOfTvodHide = CursorUtil.getColumnIndexOrThrow(_cursor, "tvod_hide");
      final int _cursorIndexOfCdvrAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "cdvr_authorized");
      final int _cursorIndexOfCdvrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cdvr_code");
      final int _cursorIndexOfCdvrMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "cdvr_msg");
      final int _cursorIndexOfCdvrHide = CursorUtil.getColumnIndexOrThrow(_cursor, "cdvr_hide");
      final int _cursorIndexOfAccessibilityAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "accessibility_authorized");
      final int _cursorIndexOfAccessibilityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "accessibility_code");
      final int _cursorIndexOfAccessibilityMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "accessibility_msg");
      final int _cursorIndexOfAccessibilityHide = CursorUtil.getColumnIndexOrThrow(_cursor, "accessibility_hide");
      final int _cursorIndexOfIptvpackageAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "iptvpackage_authorized");
      final int _cursorIndexOfIptvpackageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "iptvpackage_code");
      final int _cursorIndexOfIptvpackageMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "iptvpackage_msg");
      final int _cursorIndexOfIptvpackageHide = CursorUtil.getColumnIndexOrThrow(_cursor, "iptvpackage_hide");
      final int _cursorIndexOfOutofhomeAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "outofhome_authorized");
      final int _cursorIndexOfOutofhomeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "outofhome_code");
      final int _cursorIndexOfOutofhomeMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "outofhome_msg");
      final int _cursorIndexOfOutofhomeHide = CursorUtil.getColumnIndexOrThrow(_cursor, "outofhome_hide");
      final int _cursorIndexOfSppmembershipAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "sppmembership_authorized");
      final int _cursorIndexOfSppmembershipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sppmembership_code");
      final int _cursorIndexOfSppmembershipMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "sppmembership_msg");
      final int _cursorIndexOfSppmembershipHide = CursorUtil.getColumnIndexOrThrow(_cursor, "sppmembership_hide");
      final int _cursorIndexOfSearchAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "search_authorized");
      final int _cursorIndexOfSearchCode = CursorUtil.getColumnIndexOrThrow(_cursor, "search_code");
      final int _cursorIndexOfSearchMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "search_msg");
      final int _cursorIndexOfSearchHide = CursorUtil.getColumnIndexOrThrow(_cursor, "search_hide");
      final int _cursorIndexOfParentalcontrolsAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalcontrols_authorized");
      final int _cursorIndexOfParentalcontrolsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalcontrols_code");
      final int _cursorIndexOfParentalcontrolsMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalcontrols_msg");
      final int _cursorIndexOfParentalcontrolsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalcontrols_hide");
      final int _cursorIndexOfOverthetopAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "overthetop_authorized");
      final int _cursorIndexOfOverthetopCode = CursorUtil.getColumnIndexOrThrow(_cursor, "overthetop_code");
      final int _cursorIndexOfOverthetopMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "overthetop_msg");
      final int _cursorIndexOfOverthetopHide = CursorUtil.getColumnIndexOrThrow(_cursor, "overthetop_hide");
      // Final and assigned exactly once in each branch below, so the compiler checks that no path
      // leaves it unset.
      final Capabilities _result;
      // Only the first row is examined. With no ORDER BY, which row that is when several exist is
      // up to SQLite. An empty table goes to the else branch and yields null.
      if(_cursor.moveToFirst()) {
        final short _tmpId;
        // Read as short to match the first Capabilities constructor parameter.
        _tmpId = _cursor.getShort(_cursorIndexOfId);
        final Capability _tmpDvroperations;
        // A capability counts as absent only when all four of its columns are NULL, the pattern
        // bind writes for a null capability. If any one column holds a value the object is built
        // anyway: a row with only msg set still yields a Capability, with authorized, code and
        // hide read through getInt on NULL columns.
        if (! (_cursor.isNull(_cursorIndexOfDvroperationsAuthorized) && _cursor.isNull(_cursorIndexOfDvroperationsCode) && _cursor.isNull(_cursorIndexOfDvroperationsMsg) && _cursor.isNull(_cursorIndexOfDvroperationsHide))) {
          final boolean _tmpAuthorized;
          final int _tmp;
          // Any non-zero value counts as true, so 1 or 2 give authorized = true and 0 gives false.
          _tmp = _cursor.getInt(_cursorIndexOfDvroperationsAuthorized);
          _tmpAuthorized = _tmp != 0;
          final int _tmpCode;
          // code is copied as stored, with no range check.
          _tmpCode = _cursor.getInt(_cursorIndexOfDvroperationsCode);
          final String _tmpMsg;
          // msg is the only field checked for NULL on its own, so a stored NULL comes back as
          // null.
          if (_cursor.isNull(_cursorIndexOfDvroperationsMsg)) {
            _tmpMsg = null;
          } else {
            _tmpMsg = _cursor.getString(_cursorIndexOfDvroperationsMsg);
          }
          final boolean _tmpHide;
          final int _tmp_1;
          // hide is decoded with the same non-zero rule as authorized.
          _tmp_1 = _cursor.getInt(_cursorIndexOfDvroperationsHide);
          _tmpHide = _tmp_1 != 0;
          // Constructor arguments run authorized, code, msg, hide, the same order as the four
          // columns in each group.
          _tmpDvroperations = new Capability(_tmpAuthorized,_tmpCode,_tmpMsg,_tmpHide);
        } else {
          // All four columns are NULL, so the capability is restored as null, matching a null
          // written by bind.
          _tmpDvroperations = null;
        }
        final Capability _tmpViewguide;
        // viewguide group: same all-NULL test and decoding, using the viewguide_* indexes.
        if (! (_cursor.isNull(_cursorIndexOfViewguideAuthorized) && _cursor.isNull(_cursorIndexOfViewguideCode) && _cursor.isNull(_cursorIndexOfViewguideMsg) && _cursor.isNull(_cursorIndexOfViewguideHide))) {
          final boolean _tmpAuthorized_1;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfViewguideAuthorized);
          _tmpAuthorized_1 = _tmp_2 != 0;
          final int _tmpCode_1;
          _tmpCode_1 = _cursor.getInt(_cursorIndexOfViewguideCode);
          final String _tmpMsg_1;
          if (_cursor.isNull(_cursorIndexOfViewguideMsg)) {
            _tmpMsg_1 = null;
          } else {
            _tmpMsg_1 = _cursor.getString(_cursorIndexOfViewguideMsg);
          }
          final boolean _tmpHide_1;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfViewguideHide);
          _tmpHide_1 = _tmp_3 != 0;
          _tmpViewguide = new Capability(_tmpAuthorized_1,_tmpCode_1,_tmpMsg_1,_tmpHide_1);
        } else {
          _tmpViewguide = null;
        }
        final Capability _tmpWatchondemand;
        // watchondemand group, decoded the same way.
        if (! (_cursor.isNull(_cursorIndexOfWatchondemandAuthorized) && _cursor.isNull(_cursorIndexOfWatchondemandCode) && _cursor.isNull(_cursorIndexOfWatchondemandMsg) && _cursor.isNull(_cursorIndexOfWatchondemandHide))) {
          final boolean _tmpAuthorized_2;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfWatchondemandAuthorized);
          _tmpAuthorized_2 = _tmp_4 != 0;
          final int _tmpCode_2;
          _tmpCode_2 = _cursor.getInt(_cursorIndexOfWatchondemandCode);
          final String _tmpMsg_2;
          if (_cursor.isNull(_cursorIndexOfWatchondemandMsg)) {
            _tmpMsg_2 = null;
          } else {
            _tmpMsg_2 = _cursor.getString(_cursorIndexOfWatchondemandMsg);
          }
          final boolean _tmpHide_2;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfWatchondemandHide);
          _tmpHide_2 = _tmp_5 != 0;
          _tmpWatchondemand = new Capability(_tmpAuthorized_2,_tmpCode_2,_tmpMsg_2,_tmpHide_2);
        } else {
          _tmpWatchondemand = null;
        }
        final Capability _tmpTunetochannel;
        // tunetochannel group, decoded the same way.
        if (! (_cursor.isNull(_cursorIndexOfTunetochannelAuthorized) && _cursor.isNull(_cursorIndexOfTunetochannelCode) && _cursor.isNull(_cursorIndexOfTunetochannelMsg) && _cursor.isNull(_cursorIndexOfTunetochannelHide))) {
          final boolean _tmpAuthorized_3;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfTunetochannelAuthorized);
          _tmpAuthorized_3 = _tmp_6 != 0;
          final int _tmpCode_3;
          _tmpCode_3 = _cursor.getInt(_cursorIndexOfTunetochannelCode);
          final String _tmpMsg_3;
          if (_cursor.isNull(_cursorIndexOfTunetochannelMsg)) {
            _tmpMsg_3 = null;
          } else {
            _tmpMsg_3 = _cursor.getString(_cursorIndexOfTunetochannelMsg);
          }
          final boolean _tmpHide_3;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfTunetochannelHide);
          _tmpHide_3 = _tmp_7 != 0;
          _tmpTunetochannel = new Capability(_tmpAuthorized_3,_tmpCode_3,_tmpMsg_3,_tmpHide_3);
        } else {
          _tmpTunetochannel = null;
        }
        final Capability _tmpWatchlive;
        // watchlive group, decoded the same way.
        if (! (_cursor.isNull(_cursorIndexOfWatchliveAuthorized) && _cursor.isNull(_cursorIndexOfWatchliveCode) && _cursor.isNull(_cursorIndexOfWatchliveMsg) && _cursor.isNull(_cursorIndexOfWatchliveHide))) {
          final boolean _tmpAuthorized_4;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfWatchliveAuthorized);
          _tmpAuthorized_4 = _tmp_8 != 0;
          final int _tmpCode_4;
          _tmpCode_4 = _cursor.getInt(_cursorIndexOfWatchliveCode);
          final String _tmpMsg_4;
          if (_cursor.isNull(_cursorIndexOfWatchliveMsg)) {
            _tmpMsg_4 = null;
          } else {
            _tmpMsg_4 = _cursor.getString(_cursorIndexOfWatchliveMsg);
          }
          final boolean _tmpHide_4;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfWatchliveHide);
          _tmpHide_4 = _tmp_9 != 0;
          _tmpWatchlive = new Capability(_tmpAuthorized_4,_tmpCode_4,_tmpMsg_4,_tmpHide_4);
        } else {
          _tmpWatchlive = null;
        }
        final Capability _tmpTvod;
        // tvod group, decoded the same way.
        if (! (_cursor.isNull(_cursorIndexOfTvodAuthorized) && _cursor.isNull(_cursorIndexOfTvodCode) && _cursor.isNull(_cursorIndexOfTvodMsg) && _cursor.isNull(_cursorIndexOfTvodHide))) {
          final boolean _tmpAuthorized_5;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfTvodAuthorized);
          _tmpAuthorized_5 = _tmp_10 != 0;
          final int _tmpCode_5;
          _tmpCode_5 = _cursor.getInt(_cursorIndexOfTvodCode);
          final String _tmpMsg_5;
          if (_cursor.isNull(_cursorIndexOfTvodMsg)) {
            _tmpMsg_5 = null;
          } else {
            _tmpMsg_5 = _cursor.getString(_cursorIndexOfTvodMsg);
          }
          final boolean _tmpHide_5;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfTvodHide);
          _tmpHide_5 = _tmp_11 != 0;
          _tmpTvod = new Capability(_tmpAuthorized_5,_tmpCode_5,_tmpMsg_5,_tmpHide_5);
        } else {
          _tmpTvod = null;
        }
        final Capability _tmpCdvr;
        // cdvr group, decoded the same way.
        if (! (_cursor.isNull(_cursorIndexOfCdvrAuthorized) && _cursor.isNull(_cursorIndexOfCdvrCode) && _cursor.isNull(_cursorIndexOfCdvrMsg) && _cursor.isNull(_cursorIndexOfCdvrHide))) {
          final boolean _tmpAuthorized_6;
          final int _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfCdvrAuthorized);
          _tmpAuthorized_6 = _tmp_12 != 0;
          final int _tmpCode_6;
          _tmpCode_6 = _cursor.getInt(_cursorIndexOfCdvrCode);
          final String _tmpMsg_6;
          if (_cursor.isNull(_cursorIndexOfCdvrMsg)) {
            _tmpMsg_6 = null;
          } else {
            _tmpMsg_6 = _cursor.getString(_cursorIndexOfCdvrMsg);
          }
          final boolean _tmpHide_6;
          final int _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfCdvrHide);
          _tmpHide_6 = _tmp_13 != 0;
          _tmpCdvr = new Capability(_tmpAuthorized_6,_tmpCode_6,_tmpMsg_6,_tmpHide_6);
        } else {
          _tmpCdvr = null;
        }
        final Capability _tmpAccessibility;
        // accessibility group, decoded the same way.
        if (! (_cursor.isNull(_cursorIndexOfAccessibilityAuthorized) && _cursor.isNull(_cursorIndexOfAccessibilityCode) && _cursor.isNull(_cursorIndexOfAccessibilityMsg) && _cursor.isNull(_cursorIndexOfAccessibilityHide))) {
          final boolean _tmpAuthorized_7;
          final int _tmp_14;
          _tmp_14 = _cursor.getInt(_cursorIndexOfAccessibilityAuthorized);
          _tmpAuthorized_7 = _tmp_14 != 0;
          final int _tmpCode_7;
          _tmpCode_7 = _cursor.getInt(_cursorIndexOfAccessibilityCode);
          final String _tmpMsg_7;
          if (_cursor.isNull(_cursorIndexOfAccessibilityMsg)) {
            _tmpMsg_7 = null;
          } else {
            _tmpMsg_7 = _cursor.getString(_cursorIndexOfAccessibilityMsg);
          }
          final boolean _tmpHide_7;
          final int _tmp_15;
          _tmp_15 = _cursor.getInt(_cursorIndexOfAccessibilityHide);
          _tmpHide_7 = _tmp_15 != 0;
          _tmpAccessibility = new Capability(_tmpAuthorized_7,_tmpCode_7,_tmpMsg_7,_tmpHide_7);
        } else {
          _tmpAccessibility = null;
        }
        final Capability _tmpIptvpackage;
        // iptvpackage group, decoded the same way.
        if (! (_cursor.isNull(_cursorIndexOfIptvpackageAuthorized) && _cursor.isNull(_cursorIndexOfIptvpackageCode) && _cursor.isNull(_cursorIndexOfIptvpackageMsg) && _cursor.isNull(_cursorIndexOfIptvpackageHide))) {
          final boolean _tmpAuthorized_8;
          final int _tmp_16;
          _tmp_16 = _cursor.getInt(_cursorIndexOfIptvpackageAuthorized);
          _tmpAuthorized_8 = _tmp_16 != 0;
          final int _tmpCode_8;
          _tmpCode_8 = _cursor.getInt(_cursorIndexOfIptvpackageCode);
          final String _tmpMsg_8;
          if (_cursor.isNull(_cursorIndexOfIptvpackageMsg)) {
            _tmpMsg_8 = null;
          } else {
            _tmpMsg_8 = _cursor.getString(_cursorIndexOfIptvpackageMsg);
          }
          final boolean _tmpHide_8;
          final int _tmp_17;
          _tmp_17 = _cursor.getInt(_cursorIndexOfIptvpackageHide);
          _tmpHide_8 = _tmp_17 != 0;
          _tmpIptvpackage = new Capability(_tmpAuthorized_8,_tmpCode_8,_tmpMsg_8,_tmpHide_8);
        } else {
          _tmpIptvpackage = null;
        }
        final Capability _tmpOutofhome;
        // outofhome group, decoded the same way.
        if (! (_cursor.isNull(_cursorIndexOfOutofhomeAuthorized) && _cursor.isNull(_cursorIndexOfOutofhomeCode) && _cursor.isNull(_cursorIndexOfOutofhomeMsg) && _cursor.isNull(_cursorIndexOfOutofhomeHide))) {
          final boolean _tmpAuthorized_9;
          final int _tmp_18;
          _tmp_18 = _cursor.getInt(_cursorIndexOfOutofhomeAuthorized);
          _tmpAuthorized_9 = _tmp_18 != 0;
          final int _tmpCode_9;
          _tmpCode_9 = _cursor.getInt(_cursorIndexOfOutofhomeCode);
          final String _tmpMsg_9;
          if (_cursor.isNull(_cursorIndexOfOutofhomeMsg)) {
            _tmpMsg_9 = null;
          } else {
            _tmpMsg_9 = _cursor.getString(_cursorIndexOfOutofhomeMsg);
          }
          final boolean _tmpHide_9;
          final int _tmp_19;
          _tmp_19 = _cursor.getInt(_cursorIndexOfOutofhomeHide);
          _tmpHide_9 = _tmp_19 != 0;
          _tmpOutofhome = new Capability(_tmpAuthorized_9,_tmpCode_9,_tmpMsg_9,_tmpHide_9);
        } else {
          _tmpOutofhome = null;
        }
        final Capability _tmpSppmembership;
        // sppmembership group, decoded the same way.
        if (! (_cursor.isNull(_cursorIndexOfSppmembershipAuthorized) && _cursor.isNull(_cursorIndexOfSppmembershipCode) && _cursor.isNull(_cursorIndexOfSppmembershipMsg) && _cursor.isNull(_cursorIndexOfSppmembershipHide))) {
          final boolean _tmpAuthorized_10;
          final int _tmp_20;
          _tmp_20 = _cursor.getInt(_cursorIndexOfSppmembershipAuthorized);
          _tmpAuthorized_10 = _tmp_20 != 0;
          final int _tmpCode_10;
          _tmpCode_10 = _cursor.getInt(_cursorIndexOfSppmembershipCode);
          final String _tmpMsg_10;
          if (_cursor.isNull(_cursorIndexOfSppmembershipMsg)) {
            _tmpMsg_10 = null;
          } else {
            _tmpMsg_10 = _cursor.getString(_cursorIndexOfSppmembershipMsg);
          }
          final boolean _tmpHide_10;
          final int _tmp_21;
          _tmp_21 = _cursor.getInt(_cursorIndexOfSppmembershipHide);
          _tmpHide_10 = _tmp_21 != 0;
          _tmpSppmembership = new Capability(_tmpAuthorized_10,_tmpCode_10,_tmpMsg_10,_tmpHide_10);
        } else {
          _tmpSppmembership = null;
        }
        final Capability _tmpSearch;
        // search group, decoded the same way.
        if (! (_cursor.isNull(_cursorIndexOfSearchAuthorized) && _cursor.isNull(_cursorIndexOfSearchCode) && _cursor.isNull(_cursorIndexOfSearchMsg) && _cursor.isNull(_cursorIndexOfSearchHide))) {
          final boolean _tmpAuthorized_11;
          final int _tmp_22;
          _tmp_22 = _cursor.getInt(_cursorIndexOfSearchAuthorized);
          _tmpAuthorized_11 = _tmp_22 != 0;
          final int _tmpCode_11;
          _tmpCode_11 = _cursor.getInt(_cursorIndexOfSearchCode);
          final String _tmpMsg_11;
          if (_cursor.isNull(_cursorIndexOfSearchMsg)) {
            _tmpMsg_11 = null;
          } else {
            _tmpMsg_11 = _cursor.getString(_cursorIndexOfSearchMsg);
          }
          final boolean _tmpHide_11;
          final int _tmp_23;
          _tmp_23 = _cursor.getInt(_cursorIndexOfSearchHide);
          _tmpHide_11 = _tmp_23 != 0;
          _tmpSearch = new Capability(_tmpAuthorized_11,_tmpCode_11,_tmpMsg_11,_tmpHide_11);
        } else {
          _tmpSearch = null;
        }
        final Capability _tmpParentalcontrols;
        // parentalcontrols group, decoded the same way.
        if (! (_cursor.isNull(_cursorIndexOfParentalcontrolsAuthorized) && _cursor.isNull(_cursorIndexOfParentalcontrolsCode) && _cursor.isNull(_cursorIndexOfParentalcontrolsMsg) && _cursor.isNull(_cursorIndexOfParentalcontrolsHide))) {
          final boolean _tmpAuthorized_12;
          final int _tmp_24;
          _tmp_24 = _cursor.getInt(_cursorIndexOfParentalcontrolsAuthorized);
          _tmpAuthorized_12 = _tmp_24 != 0;
          final int _tmpCode_12;
          _tmpCode_12 = _cursor.getInt(_cursorIndexOfParentalcontrolsCode);
          final String _tmpMsg_12;
          if (_cursor.isNull(_cursorIndexOfParentalcontrolsMsg)) {
            _tmpMsg_12 = null;
          } else {
            _tmpMsg_12 = _cursor.getString(_cursorIndexOfParentalcontrolsMsg);
          }
          final boolean _tmpHide_12;
          final int _tmp_25;
          _tmp_25 = _cursor.getInt(_cursorIndexOfParentalcontrolsHide);
          _tmpHide_12 = _tmp_25 != 0;
          _tmpParentalcontrols = new Capability(_tmpAuthorized_12,_tmpCode_12,_tmpMsg_12,_tmpHide_12);
        } else {
          _tmpParentalcontrols = null;
        }
        final Capability _tmpOverthetop;
        // overthetop group, the last of the fourteen, decoded the same way.
        if (! (_cursor.isNull(_cursorIndexOfOverthetopAuthorized) && _cursor.isNull(_cursorIndexOfOverthetopCode) && _cursor.isNull(_cursorIndexOfOverthetopMsg) && _cursor.isNull(_cursorIndexOfOverthetopHide))) {
          final boolean _tmpAuthorized_13;
          final int _tmp_26;
          _tmp_26 = _cursor.getInt(_cursorIndexOfOverthetopAuthorized);
          _tmpAuthorized_13 = _tmp_26 != 0;
          final int _tmpCode_13;
          _tmpCode_13 = _cursor.getInt(_cursorIndexOfOverthetopCode);
          final String _tmpMsg_13;
          if (_cursor.isNull(_cursorIndexOfOverthetopMsg)) {
            _tmpMsg_13 = null;
          } else {
            _tmpMsg_13 = _cursor.getString(_cursorIndexOfOverthetopMsg);
          }
          final boolean _tmpHide_13;
          final int _tmp_27;
          _tmp_27 = _cursor.getInt(_cursorIndexOfOverthetopHide);
          _tmpHide_13 = _tmp_27 != 0;
          _tmpOverthetop = new Capability(_tmpAuthorized_13,_tmpCode_13,_tmpMsg_13,_tmpHide_13);
        } else {
          _tmpOverthetop = null;
        }
        // Argument order must match the Capabilities constructor: id, then the fourteen
        // capabilities in INSERT column order. All of them share the Capability type, so swapping
        // two would compile and silently attach values to the wrong feature.
        _result = new Capabilities(_tmpId,_tmpDvroperations,_tmpViewguide,_tmpWatchondemand,_tmpTunetochannel,_tmpWatchlive,_tmpTvod,_tmpCdvr,_tmpAccessibility,_tmpIptvpackage,_tmpOutofhome,_tmpSppmembership,_tmpSearch,_tmpParentalcontrols,_tmpOverthetop);
      } else {
        // Empty table: callers get null rather than an exception, and must handle that case.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed even if a column lookup or read throws, so it never outlives this
      // call.
      _cursor.close();
      // Returns the pooled query for reuse; it must not be touched after this point.
      _statement.release();
    }
  }

  // No TypeConverter is needed, because every column maps directly to a short, int, boolean
  // (stored as 1/0) or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
