/*
 * Implements a Room database over two SQLite tables, Relative and LogEvent, and hands out their
 * DAOs. createOpenHelper wraps a schema delegate in a RoomOpenHelper callback. That delegate
 * creates the tables on a fresh file, drops them on destructive migration and, on open, compares
 * the on-disk schema column by column with the expected one. onOpen stores the connection and
 * starts the invalidation tracker, which createInvalidationTracker sets to watch both tables. The
 * DAO objects are built lazily, once per instance, behind double-checked locking on volatile
 * fields. clearAllTables empties both tables in one transaction, then checkpoints and vacuums the
 * file.
 */
package com.zenvolix.xintai.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.family.LogEventDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends AppDatabase, filling in its DAO accessors and the hooks Room calls to open, validate,
 * clear and track the schema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Null until relativeDao() first runs; volatile so a value written inside the lock is visible to
  // threads that read it on the lock-free fast path.
  public volatile RelativeDao _relativeDao;

  // Same lazy-cache role as _relativeDao, filled by logEventDao().
  public volatile LogEventDao _logEventDao;

  // The returned helper opens the file named by config.name, and every open goes through the
  // delegate's callbacks below.
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate is built with schema version 4, and its callbacks decide what happens when the
    // file is new, opened, migrated or dropped.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      // Checks Relative first, then LogEvent, and returns at the first table whose expected
      // TableInfo differs from what TableInfo.read finds on disk; the message carries both
      // descriptions.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Column arguments are name, affinity, NOT NULL flag, primary-key position and default;
        // familyUserId is the only NOT NULL column and sits at key position 1.
        final HashMap<String, TableInfo.Column> _columnsRelative = new HashMap<String, TableInfo.Column>(8);
        _columnsRelative.put("familyUserId", new TableInfo.Column("familyUserId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelative.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelative.put("relation", new TableInfo.Column("relation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelative.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelative.put("wearState", new TableInfo.Column("wearState", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelative.put("riskList", new TableInfo.Column("riskList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelative.put("riskAssessmentVo", new TableInfo.Column("riskAssessmentVo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelative.put("certificationState", new TableInfo.Column("certificationState", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so an index present on disk would make the
        // equality check fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRelative = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRelative = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRelative = new TableInfo("Relative", _columnsRelative, _foreignKeysRelative, _indicesRelative);
        final TableInfo _existingRelative = TableInfo.read(db, "Relative");
        // Example: if the stored Relative table lacked certificationState, the two TableInfo
        // objects differ and the open is refused with the Expected/Found text.
        if (!_infoRelative.equals(_existingRelative)) {
          return new RoomOpenHelper.ValidationResult(false, "Relative(com.zenvolix.xintai.entity.Relative).\n"
                  + " Expected:\n" + _infoRelative + "\n"
                  + " Found:\n" + _existingRelative);
        }
        // LogEvent has 34 columns; eventId is key position 1 with NOT NULL false, matching the
        // INTEGER PRIMARY KEY AUTOINCREMENT declaration in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsLogEvent = new HashMap<String, TableInfo.Column>(34);
        _columnsLogEvent.put("eventId", new TableInfo.Column("eventId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("platform", new TableInfo.Column("platform", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("os_type", new TableInfo.Column("os_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("os_version", new TableInfo.Column("os_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("language_code", new TableInfo.Column("language_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("currency_code", new TableInfo.Column("currency_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("mobile_brand", new TableInfo.Column("mobile_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("mobile_model", new TableInfo.Column("mobile_model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("app_version", new TableInfo.Column("app_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("visitor_id", new TableInfo.Column("visitor_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("duid", new TableInfo.Column("duid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("op_time", new TableInfo.Column("op_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("op_time_zone", new TableInfo.Column("op_time_zone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("op_location", new TableInfo.Column("op_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("active", new TableInfo.Column("active", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("op_type", new TableInfo.Column("op_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("opvs1", new TableInfo.Column("opvs1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("opvs2", new TableInfo.Column("opvs2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("opvs3", new TableInfo.Column("opvs3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("opvs4", new TableInfo.Column("opvs4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("opvs5", new TableInfo.Column("opvs5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("opvs6", new TableInfo.Column("opvs6", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("opvl1", new TableInfo.Column("opvl1", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("opvl2", new TableInfo.Column("opvl2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("opvl3", new TableInfo.Column("opvl3", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("opvl4", new TableInfo.Column("opvl4", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("opvl5", new TableInfo.Column("opvl5", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("opvd1", new TableInfo.Column("opvd1", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("opvd2", new TableInfo.Column("opvd2", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("opvd3", new TableInfo.Column("opvd3", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("opvd4", new TableInfo.Column("opvd4", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("opvd5", new TableInfo.Column("opvd5", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogEvent = new TableInfo("LogEvent", _columnsLogEvent, _foreignKeysLogEvent, _indicesLogEvent);
        final TableInfo _existingLogEvent = TableInfo.read(db, "LogEvent");
        if (!_infoLogEvent.equals(_existingLogEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "LogEvent(com.zenvolix.xintai.log.LogEvent).\n"
                  + " Expected:\n" + _infoLogEvent + "\n"
                  + " Found:\n" + _existingLogEvent);
        }
        // Reached only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Runs on a fresh database; each statement here must agree with onValidateSchema column for
      // column, or the next open fails validation.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Relative` (`familyUserId` TEXT NOT NULL, `nickName` TEXT, `relation` TEXT, `avatar` TEXT, `wearState` INTEGER, `riskList` TEXT, `riskAssessmentVo` TEXT, `certificationState` INTEGER, PRIMARY KEY(`familyUserId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `LogEvent` (`eventId` INTEGER PRIMARY KEY AUTOINCREMENT, `platform` INTEGER, `os_type` TEXT, `os_version` TEXT, `country_code` TEXT, `language_code` TEXT, `currency_code` TEXT, `mobile_brand` TEXT, `mobile_model` TEXT, `app_version` TEXT, `user_id` TEXT, `visitor_id` TEXT, `duid` TEXT, `op_time` TEXT, `op_time_zone` TEXT, `op_location` TEXT, `active` TEXT, `op_type` TEXT, `opvs1` TEXT, `opvs2` TEXT, `opvs3` TEXT, `opvs4` TEXT, `opvs5` TEXT, `opvs6` TEXT, `opvl1` INTEGER, `opvl2` INTEGER, `opvl3` INTEGER, `opvl4` INTEGER, `opvl5` INTEGER, `opvd1` REAL, `opvd2` REAL, `opvd3` REAL, `opvd4` REAL, `opvd5` REAL)");
        // room_master_table holds a single row (id 42) whose identity hash RoomOpenHelper compares
        // with the one it was constructed with.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to the RoomOpenHelper constructor; INSERT OR
        // REPLACE keeps the single row current.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd237a0e29f0628d467c64b011e5a84f2')");
      }

      // Called for destructive migration: both tables go first, then every registered callback is
      // told through onDestructiveMigration.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Relative`");
        db.execSQL("DROP TABLE IF EXISTS `LogEvent`");
        // mCallbacks is null when no callbacks were registered, so the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onDestructiveMigration(db);
          }
        }
      }

      // Tables already exist at this point via createAllTables; this only notifies callbacks.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(db);
          }
        }
      }

      // mDatabase is assigned before internalInitInvalidationTracker so tracking uses this
      // connection, and callbacks run last, after tracking is ready.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(db);
          }
        }
      }

      // Removes FTS sync triggers before any migration runs.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing to restore after migration.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }
    }, "d237a0e29f0628d467c64b011e5a84f2", "3493cdfd2e126c959f75a48e71c368f3");
    // The Room callback is attached here, and the helper itself comes from whichever factory the
    // configuration supplies.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No shadow tables or views exist, so both maps are empty; writes to the two named tables are
  // what notify observers.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Relative","LogEvent");
  }

  // Throws on the main thread via assertNotMainThread; removes every row from both tables but
  // keeps their structure.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs commit together; if one throws, setTransactionSuccessful is skipped and
      // endTransaction rolls both back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Relative`");
      _db.execSQL("DELETE FROM `LogEvent`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failure: a full WAL checkpoint writes the log back into the main file,
      // and the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports needing.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RelativeDao.class, RelativeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LogEventDao.class, LogEventDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, so the set is empty.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto migrations exist; the argument is ignored and an empty fixed-size list is returned.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Fast path reads the volatile field without locking; the re-check inside the lock ensures two
  // racing threads build only one LogEventDaoImpl.
  @Override
  public LogEventDao logEventDao() {
    if (_logEventDao != null) {
      return _logEventDao;
    } else {
      synchronized(this) {
        if(_logEventDao == null) {
          _logEventDao = new LogEventDaoImpl(this);
        }
        return _logEventDao;
      }
    }
  }

  // Same pattern as logEventDao, and both lock on this, so first-time creation of either DAO
  // briefly blocks the other.
  @Override
  public RelativeDao relativeDao() {
    if (_relativeDao != null) {
      return _relativeDao;
    } else {
      synchronized(this) {
        if(_relativeDao == null) {
          _relativeDao = new RelativeDaoImpl(this);
        }
        return _relativeDao;
      }
    }
  }
}
