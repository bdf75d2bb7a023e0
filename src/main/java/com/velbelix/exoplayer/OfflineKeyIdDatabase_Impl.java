package com.velbelix.exoplayer;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineKeyIdDatabase_Impl extends OfflineKeyIdDatabase {
  private volatile OfflineKeyIdDao _offlineKeyIdDao;

  @NonNull
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `key_set_ids` (`contentId` TEXT NOT NULL, `keyIdBase64` TEXT NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_key_set_ids_contentId` ON `key_set_ids` (`contentId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '92f83f75026283110126c3a25e039ea8')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `key_set_ids`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsKeySetIds = new HashMap<String, TableInfo.Column>(3);
        _columnsKeySetIds.put("contentId", new TableInfo.Column("contentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeySetIds.put("keyIdBase64", new TableInfo.Column("keyIdBase64", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeySetIds.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKeySetIds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKeySetIds = new HashSet<TableInfo.Index>(1);
        _indicesKeySetIds.add(new TableInfo.Index("index_key_set_ids_contentId", true, Arrays.asList("contentId"), Arrays.asList("ASC")));
        final TableInfo _infoKeySetIds = new TableInfo("key_set_ids", _columnsKeySetIds, _foreignKeysKeySetIds, _indicesKeySetIds);
        final TableInfo _existingKeySetIds = TableInfo.read(_db, "key_set_ids");
        if (!_infoKeySetIds.equals(_existingKeySetIds)) {
          return new RoomOpenHelper.ValidationResult(false, "key_set_ids(com.velbelix.exoplayer.OfflineKeyIdEntity).\n"
                  + " Expected:\n" + _infoKeySetIds + "\n"
                  + " Found:\n" + _existingKeySetIds);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "92f83f75026283110126c3a25e039ea8", "92f83f75026283110126c3a25e039ea8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @NonNull
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "key_set_ids");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `key_set_ids`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public OfflineKeyIdDao keyIdDao() {
    if (_offlineKeyIdDao != null) {
      return _offlineKeyIdDao;
    } else {
      synchronized(this) {
        if(_offlineKeyIdDao == null) {
          _offlineKeyIdDao = new OfflineKeyIdDao_Impl(this);
        }
        return _offlineKeyIdDao;
      }
    }
  }
}
