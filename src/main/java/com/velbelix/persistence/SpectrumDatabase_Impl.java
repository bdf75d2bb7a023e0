/*
 * Opens, creates, checks and clears a Room-backed SQLite database of four tables (capabilities,
 * recent_channels, api_responses, promotion_visit), and hands out one data-access object per DAO
 * interface. createOpenHelper wraps a RoomOpenHelper delegate in the platform open helper. The
 * delegate builds the schema on a first open and drops it on a destructive migration. On each open
 * it compares the live tables, column by column, with the layout they are expected to have.
 * createInvalidationTracker names the same four tables so change notifications cover them, and
 * clearAllTables empties them inside one transaction. Each DAO getter builds its implementation
 * lazily, once, and shares it through a volatile field guarded by the instance lock.
 */
package com.velbelix.persistence;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velbelix.persistence.dao.CapabilitiesDao;
import com.velbelix.persistence.dao.CapabilitiesDao_Impl;
import com.velbelix.persistence.dao.PromotionsDao;
import com.velbelix.persistence.dao.PromotionsDao_Impl;
import com.velbelix.persistence.dao.RecentChannelDao;
import com.velbelix.persistence.dao.RecentChannelDao_Impl;
import com.velbelix.persistence.dao.ServiceResponseCacheDao;
import com.velbelix.persistence.dao.ServiceResponseCacheDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database whose table list must stay identical across createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables. Adding a table to only some of
 * them breaks validation, notification or clearing for that table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SpectrumDatabase_Impl extends SpectrumDatabase {
  // Each DAO field starts null and is written at most once, inside synchronized(this). It is
  // volatile so that a thread reading it outside the lock sees a fully constructed instance.
  private volatile CapabilitiesDao _capabilitiesDao;

  private volatile RecentChannelDao _recentChannelDao;

  private volatile PromotionsDao _promotionsDao;

  private volatile ServiceResponseCacheDao _serviceResponseCacheDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 9, and the two hash strings let RoomOpenHelper tell
    // whether an existing file was built from this schema. A version change without a matching
    // migration leads Room to its configured fallback, which may call dropAllTables below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Fourteen feature groups, each with authorized, code, msg and hide columns, plus the id
        // key give 14 × 4 + 1 = 57 columns. That is why the validation map below is sized 57.
        // Every column except id may be NULL, and id has no AUTOINCREMENT, so rows are addressed
        // by the id the caller stores.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `capabilities` (`id` INTEGER NOT NULL, `dvroperations_authorized` INTEGER, `dvroperations_code` INTEGER, `dvroperations_msg` TEXT, `dvroperations_hide` INTEGER, `viewguide_authorized` INTEGER, `viewguide_code` INTEGER, `viewguide_msg` TEXT, `viewguide_hide` INTEGER, `watchondemand_authorized` INTEGER, `watchondemand_code` INTEGER, `watchondemand_msg` TEXT, `watchondemand_hide` INTEGER, `tunetochannel_authorized` INTEGER, `tunetochannel_code` INTEGER, `tunetochannel_msg` TEXT, `tunetochannel_hide` INTEGER, `watchlive_authorized` INTEGER, `watchlive_code` INTEGER, `watchlive_msg` TEXT, `watchlive_hide` INTEGER, `tvod_authorized` INTEGER, `tvod_code` INTEGER, `tvod_msg` TEXT, `tvod_hide` INTEGER, `cdvr_authorized` INTEGER, `cdvr_code` INTEGER, `cdvr_msg` TEXT, `cdvr_hide` INTEGER, `accessibility_authorized` INTEGER, `accessibility_code` INTEGER, `accessibility_msg` TEXT, `accessibility_hide` INTEGER, `iptvpackage_authorized` INTEGER, `iptvpackage_code` INTEGER, `iptvpackage_msg` TEXT, `iptvpackage_hide` INTEGER, `outofhome_authorized` INTEGER, `outofhome_code` INTEGER, `outofhome_msg` TEXT, `outofhome_hide` INTEGER, `sppmembership_authorized` INTEGER, `sppmembership_code` INTEGER, `sppmembership_msg` TEXT, `sppmembership_hide` INTEGER, `search_authorized` INTEGER, `search_code` INTEGER, `search_msg` TEXT, `search_hide` INTEGER, `parentalcontrols_authorized` INTEGER, `parentalcontrols_code` INTEGER, `parentalcontrols_msg` TEXT, `parentalcontrols_hide` INTEGER, `overthetop_authorized` INTEGER, `overthetop_code` INTEGER, `overthetop_msg` TEXT, `overthetop_hide` INTEGER, PRIMARY KEY(`id`))");
        // The key column is AUTOINCREMENT, so SQLite assigns ever-increasing keys and does not
        // reuse the key of a deleted row. tmsGuideId is required text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_channels` (`tmsGuideId` TEXT NOT NULL, `key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // A unique index means a second row with an existing tmsGuideId violates the constraint
        // unless the insert carries a conflict clause. onValidateSchema expects exactly this index
        // name, flag and column.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recent_channels_tmsGuideId` ON `recent_channels` (`tmsGuideId`)");
        // id is the plain primary key, so callers supply it. url, response and both dates are
        // required, while query_params, headers and the exclusion flag may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `api_responses` (`id` INTEGER NOT NULL, `url` TEXT NOT NULL, `query_params` TEXT, `headers` TEXT, `response` TEXT NOT NULL, `exclude_query_params_on_cache_key` INTEGER, `creation_date` INTEGER NOT NULL, `expiration_date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Each visit gets an auto-assigned id. Nothing here stops repeated rows for the same
        // promoId and username.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `promotion_visit` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `promoId` TEXT NOT NULL, `username` TEXT NOT NULL, `unixTimestampMs` INTEGER NOT NULL)");
        // room_master_table holds the identity hash that RoomOpenHelper reads on later opens to
        // check that the stored schema matches this one. INSERT OR REPLACE keeps it to one row
        // even if creation runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd270cc01ccd339f0668a89406617e912')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops all four tables before telling callbacks. Each uses IF EXISTS, so a partly built
        // file does not make the drop fail.
        _db.execSQL("DROP TABLE IF EXISTS `capabilities`");
        _db.execSQL("DROP TABLE IF EXISTS `recent_channels`");
        _db.execSQL("DROP TABLE IF EXISTS `api_responses`");
        _db.execSQL("DROP TABLE IF EXISTS `promotion_visit`");
        // mCallbacks is null when no callbacks were registered, so each callback loop guards
        // against null before iterating.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Fires after createAllTables on a brand-new file. Callbacks run in registration order and
        // receive the same open database.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised, since the tracker
        // installs its state on this same connection. Registered callbacks run only after both
        // steps.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before migrations run, so that migrations
        // altering tables do not collide with those triggers.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Checks the four tables in a fixed order and returns on the first mismatch, so a report
        // names only one table even if several differ. Each Column takes name, type affinity,
        // not-null flag, primary-key position (0 means not part of the key) and default value. id
        // here is not-null with position 1.
        final HashMap<String, TableInfo.Column> _columnsCapabilities = new HashMap<String, TableInfo.Column>(57);
        _columnsCapabilities.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("dvroperations_authorized", new TableInfo.Column("dvroperations_authorized", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("dvroperations_code", new TableInfo.Column("dvroperations_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("dvroperations_msg", new TableInfo.Column("dvroperations_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("dvroperations_hide", new TableInfo.Column("dvroperations_hide", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("viewguide_authorized", new TableInfo.Column("viewguide_authorized", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("viewguide_code", new TableInfo.Column("viewguide_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("viewguide_msg", new TableInfo.Column("viewguide_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("viewguide_hide", new TableInfo.Column("viewguide_hide", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("watchondemand_authorized", new TableInfo.Column("watchondemand_authorized", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("watchondemand_code", new TableInfo.Column("watchondemand_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("watchondemand_msg", new TableInfo.Column("watchondemand_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("watchondemand_hide", new TableInfo.Column("watchondemand_hide", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("tunetochannel_authorized", new TableInfo.Column("tunetochannel_authorized", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("tunetochannel_code", new TableInfo.Column("tunetochannel_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("tunetochannel_msg", new TableInfo.Column("tunetochannel_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("tunetochannel_hide", new TableInfo.Column("tunetochannel_hide", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("watchlive_authorized", new TableInfo.Column("watchlive_authorized", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("watchlive_code", new TableInfo.Column("watchlive_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("watchlive_msg", new TableInfo.Column("watchlive_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("watchlive_hide", new TableInfo.Column("watchlive_hide", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("tvod_authorized", new TableInfo.Column("tvod_authorized", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("tvod_code", new TableInfo.Column("tvod_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("tvod_msg", new TableInfo.Column("tvod_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("tvod_hide", new TableInfo.Column("tvod_hide", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("cdvr_authorized", new TableInfo.Column("cdvr_authorized", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("cdvr_code", new TableInfo.Column("cdvr_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("cdvr_msg", new TableInfo.Column("cdvr_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("cdvr_hide", new TableInfo.Column("cdvr_hide", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("accessibility_authorized", new TableInfo.Column("accessibility_authorized", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("accessibility_code", new TableInfo.Column("accessibility_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("accessibility_msg", new TableInfo.Column("accessibility_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("accessibility_hide", new TableInfo.Column("accessibility_hide", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("iptvpackage_authorized", new TableInfo.Column("iptvpackage_authorized", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("iptvpackage_code", new TableInfo.Column("iptvpackage_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("iptvpackage_msg", new TableInfo.Column("iptvpackage_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("iptvpackage_hide", new TableInfo.Column("iptvpackage_hide", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("outofhome_authorized", new TableInfo.Column("outofhome_authorized", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("outofhome_code", new TableInfo.Column("outofhome_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("outofhome_msg", new TableInfo.Column("outofhome_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("outofhome_hide", new TableInfo.Column("outofhome_hide", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("sppmembership_authorized", new TableInfo.Column("sppmembership_authorized", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("sppmembership_code", new TableInfo.Column("sppmembership_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("sppmembership_msg", new TableInfo.Column("sppmembership_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("sppmembership_hide", new TableInfo.Column("sppmembership_hide", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("search_authorized", new TableInfo.Column("search_authorized", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("search_code", new TableInfo.Column("search_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("search_msg", new TableInfo.Column("search_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("search_hide", new TableInfo.Column("search_hide", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("parentalcontrols_authorized", new TableInfo.Column("parentalcontrols_authorized", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("parentalcontrols_code", new TableInfo.Column("parentalcontrols_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("parentalcontrols_msg", new TableInfo.Column("parentalcontrols_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("parentalcontrols_hide", new TableInfo.Column("parentalcontrols_hide", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("overthetop_authorized", new TableInfo.Column("overthetop_authorized", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("overthetop_code", new TableInfo.Column("overthetop_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("overthetop_msg", new TableInfo.Column("overthetop_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("overthetop_hide", new TableInfo.Column("overthetop_hide", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // capabilities declares no foreign keys and no indices. TableInfo.read must find none
        // either, or equals fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCapabilities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCapabilities = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCapabilities = new TableInfo("capabilities", _columnsCapabilities, _foreignKeysCapabilities, _indicesCapabilities);
        // TableInfo.read pulls the live table's columns, foreign keys and indices from SQLite.
        // equals then compares them with the expected description.
        final TableInfo _existingCapabilities = TableInfo.read(_db, "capabilities");
        if (!_infoCapabilities.equals(_existingCapabilities)) {
          // The failure message puts the expected and found table descriptions side by side so a
          // schema drift can be diagnosed from the exception.
          return new RoomOpenHelper.ValidationResult(false, "capabilities(com.velbelix.persistence.entities.capabilities.Capabilities).\n"
                  + " Expected:\n" + _infoCapabilities + "\n"
                  + " Found:\n" + _existingCapabilities);
        }
        // key is the primary key (position 1) and tmsGuideId is not-null but outside the key
        // (position 0). Both must match the live table exactly.
        final HashMap<String, TableInfo.Column> _columnsRecentChannels = new HashMap<String, TableInfo.Column>(2);
        _columnsRecentChannels.put("tmsGuideId", new TableInfo.Column("tmsGuideId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentChannels.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentChannels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentChannels = new HashSet<TableInfo.Index>(1);
        // The expected index is unique, on tmsGuideId alone, in ascending order. A live index that
        // differs in any of these fails validation.
        _indicesRecentChannels.add(new TableInfo.Index("index_recent_channels_tmsGuideId", true, Arrays.asList("tmsGuideId"), Arrays.asList("ASC")));
        final TableInfo _infoRecentChannels = new TableInfo("recent_channels", _columnsRecentChannels, _foreignKeysRecentChannels, _indicesRecentChannels);
        final TableInfo _existingRecentChannels = TableInfo.read(_db, "recent_channels");
        if (!_infoRecentChannels.equals(_existingRecentChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_channels(com.velbelix.persistence.entities.channels.RecentChannelEntity).\n"
                  + " Expected:\n" + _infoRecentChannels + "\n"
                  + " Found:\n" + _existingRecentChannels);
        }
        // Eight columns: the four marked true must be NOT NULL in the live table and the other
        // four must allow NULL. An opposite flag on any one fails validation.
        final HashMap<String, TableInfo.Column> _columnsApiResponses = new HashMap<String, TableInfo.Column>(8);
        _columnsApiResponses.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiResponses.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiResponses.put("query_params", new TableInfo.Column("query_params", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiResponses.put("headers", new TableInfo.Column("headers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiResponses.put("response", new TableInfo.Column("response", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiResponses.put("exclude_query_params_on_cache_key", new TableInfo.Column("exclude_query_params_on_cache_key", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiResponses.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiResponses.put("expiration_date", new TableInfo.Column("expiration_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApiResponses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApiResponses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApiResponses = new TableInfo("api_responses", _columnsApiResponses, _foreignKeysApiResponses, _indicesApiResponses);
        final TableInfo _existingApiResponses = TableInfo.read(_db, "api_responses");
        if (!_infoApiResponses.equals(_existingApiResponses)) {
          return new RoomOpenHelper.ValidationResult(false, "api_responses(com.velbelix.persistence.entities.responses.ServiceResponse).\n"
                  + " Expected:\n" + _infoApiResponses + "\n"
                  + " Found:\n" + _existingApiResponses);
        }
        // Every promotion_visit column is not-null, and id alone is the primary key.
        final HashMap<String, TableInfo.Column> _columnsPromotionVisit = new HashMap<String, TableInfo.Column>(4);
        _columnsPromotionVisit.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotionVisit.put("promoId", new TableInfo.Column("promoId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotionVisit.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotionVisit.put("unixTimestampMs", new TableInfo.Column("unixTimestampMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPromotionVisit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPromotionVisit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPromotionVisit = new TableInfo("promotion_visit", _columnsPromotionVisit, _foreignKeysPromotionVisit, _indicesPromotionVisit);
        final TableInfo _existingPromotionVisit = TableInfo.read(_db, "promotion_visit");
        // A mismatch here is reported only after the other three tables have already passed.
        if (!_infoPromotionVisit.equals(_existingPromotionVisit)) {
          return new RoomOpenHelper.ValidationResult(false, "promotion_visit(com.velbelix.persistence.entities.PromotionVisitEntity).\n"
                  + " Expected:\n" + _infoPromotionVisit + "\n"
                  + " Found:\n" + _existingPromotionVisit);
        }
        // Reached only when all four tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d270cc01ccd339f0668a89406617e912", "d2722193041dae61f5e419092266fa81");
    // The platform helper opens the file named by the configuration. Opening, creating and
    // upgrading all go through the RoomOpenHelper callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the concrete SQLite helper is chosen by whoever
    // built the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views are declared, so only direct writes to the four named tables
    // trigger invalidation.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers can subscribe only to these four names. A table left off this list would never
    // notify them of changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "capabilities","recent_channels","api_responses","promotion_visit");
  }

  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, because deleting every row and vacuuming block
    // for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four DELETEs run in one transaction, so either every table is emptied or, if one
      // fails, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `capabilities`");
      _db.execSQL("DELETE FROM `recent_channels`");
      _db.execSQL("DELETE FROM `api_responses`");
      _db.execSQL("DELETE FROM `promotion_visit`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a DELETE throws, so the transaction is never left open. Only
      // then are the checkpoint and vacuum attempted.
      super.endTransaction();
      // A full checkpoint moves write-ahead-log pages into the main file before vacuuming. The
      // returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller already holds an outer
      // transaction, the space is left unreclaimed rather than throwing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // that the builder supplied them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CapabilitiesDao.class, CapabilitiesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecentChannelDao.class, RecentChannelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PromotionsDao.class, PromotionsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ServiceResponseCacheDao.class, ServiceResponseCacheDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required, so the returned set is empty.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations exist, so moving between schema versions relies on migrations added
    // on the builder or on Room's fallback behaviour.
    return Arrays.asList();
  }

  @Override
  public CapabilitiesDao capabilitiesDao() {
    // Fast path: once the field is set, no lock is taken.
    if (_capabilitiesDao != null) {
      return _capabilitiesDao;
    } else {
      synchronized(this) {
        // Re-checks under the lock because another thread may have created the instance after the
        // unlocked check. Without this, two instances could be built and one overwritten.
        if(_capabilitiesDao == null) {
          _capabilitiesDao = new CapabilitiesDao_Impl(this);
        }
        return _capabilitiesDao;
      }
    }
  }

  @Override
  public RecentChannelDao recentChannelDao() {
    if (_recentChannelDao != null) {
      return _recentChannelDao;
    } else {
      synchronized(this) {
        // Same double-checked creation, so every caller shares one RecentChannelDao_Impl for this
        // database instance.
        if(_recentChannelDao == null) {
          _recentChannelDao = new RecentChannelDao_Impl(this);
        }
        return _recentChannelDao;
      }
    }
  }

  @Override
  public PromotionsDao promotionsDao() {
    if (_promotionsDao != null) {
      return _promotionsDao;
    } else {
      synchronized(this) {
        // Same pattern, so all callers share a single PromotionsDao_Impl.
        if(_promotionsDao == null) {
          _promotionsDao = new PromotionsDao_Impl(this);
        }
        return _promotionsDao;
      }
    }
  }

  @Override
  public ServiceResponseCacheDao serviceResponseCacheDao() {
    if (_serviceResponseCacheDao != null) {
      return _serviceResponseCacheDao;
    } else {
      synchronized(this) {
        // Same pattern, so all callers share a single ServiceResponseCacheDao_Impl.
        if(_serviceResponseCacheDao == null) {
          _serviceResponseCacheDao = new ServiceResponseCacheDao_Impl(this);
        }
        return _serviceResponseCacheDao;
      }
    }
  }
}
