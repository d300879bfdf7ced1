/*
 * Implements the database that Room opens. createOpenHelper supplies the schema and the open
 * callbacks. The invalidation tracker watches the AppPackageItem table so that live queries
 * refresh after writes. appPackageDao lazily creates the DAO bound to this instance. Room calls
 * createOpenHelper while building, creates the tables on first open, and hands the open database
 * back through onOpen.
 */
package com.norrovia.appremover.room.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.norrovia.appremover.room.dao.AppPackageDao;
import com.norrovia.appremover.room.dao.AppPackageDao_Impl;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Written by hand in the shape of Room 2.6's generated code, since room-compiler would also write
 * AppPackageDao_Impl again. Room.databaseBuilder finds this class by its name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile AppPackageDao _appPackageDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 passed to the delegate is the schema version and matches version = 1 on AppDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The columns mirror AppPackageItem's fields; only appPackage is NOT NULL, being the
        // primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AppPackageItem` (`appPackage` TEXT NOT NULL, `appName` TEXT, `appExtra1` TEXT, `appExtra2` TEXT, `appExtra3` TEXT, PRIMARY KEY(`appPackage`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // RoomOpenHelper compares the hash written here with the identity hash passed to it below
        // when it opens the file, so the two strings must stay equal.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a1f0c3e2b7d94e5f8c6a2b1d0e9f7c3a')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `AppPackageItem`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database has to be stored and the tracker started here, before queries run, or DAO
        // LiveData would not hear of table changes.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, "a1f0c3e2b7d94e5f8c6a2b1d0e9f7c3a", "a1f0c3e2b7d94e5f8c6a2b1d0e9f7c3a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Only AppPackageItem is tracked; a write to it notifies observers of any query that reads
    // that table.
    return new InvalidationTracker(this, "AppPackageItem");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete, checkpoint and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AppPackageItem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps run after the transaction ends, even on failure. The checkpoint flushes the
      // write-ahead log, and VACUUM then compacts the file. SQLite refuses VACUUM inside a
      // transaction, hence the check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The DAO needs no type converters, so its list is empty.
    return Collections.singletonMap(AppPackageDao.class, Collections.<Class<?>>emptyList());
  }

  @Override
  public AppPackageDao appPackageDao() {
    // Uses the same double-checked pattern as AppDatabase, giving one DAO per database instance,
    // created on first request.
    if (_appPackageDao != null) {
      return _appPackageDao;
    } else {
      synchronized(this) {
        if(_appPackageDao == null) {
          _appPackageDao = new AppPackageDao_Impl(this);
        }
        return _appPackageDao;
      }
    }
  }
}
