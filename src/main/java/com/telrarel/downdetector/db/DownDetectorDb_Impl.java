/*
 * Implements the Room database behind the abstract DownDetectorDb, with one table, `companies`, at
 * schema version 1. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and
 * checks that table, then hands the result to the configured SQLite helper factory. When the
 * database opens, the delegate stores the handle and starts the invalidation tracker, which
 * watches `companies` only, before any registered callbacks run. companyDao hands out one shared
 * CompanyDaoImpl, built on first use.
 */
package com.telrarel.downdetector.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.companies.CompanyDaoImpl;
import app.companies.CompanyOverviewStore;

import androidx.room.util.DBUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class DownDetectorDb_Impl extends DownDetectorDb {
  /**
   * Volatile so that a thread taking the unlocked fast path in companyDao sees a fully built DAO,
   * not a half-published one.
   */
  private volatile CompanyOverviewStore _companyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 1 is the schema version. The first hash passed after the delegate must equal the one
    // stored in room_master_table, or Room treats the on-disk schema as different.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The primary key is the pair (id, dashboardApiId), so one id can appear once per
        // dashboard. For example, rows (5, 1) and (5, 2) can both exist. logo_small is the only
        // nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `companies` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `chartStats` TEXT NOT NULL, `status` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `dashboardApiId` INTEGER NOT NULL, `apiOrder` INTEGER NOT NULL, `logo_small` TEXT, PRIMARY KEY(`id`, `dashboardApiId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash. INSERT OR REPLACE keeps a single row there even if
        // creation runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '73cafe53d98a7e2ead90df22bac3fd93')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the one table is dropped. The master table and its hash row stay.
        db.execSQL("DROP TABLE IF EXISTS `companies`");
        // Each registered callback is told of the destructive migration.
        if (DownDetectorDb_Impl.this.mCallbacks != null && DownDetectorDb_Impl.this.mCallbacks.size() > 0) {
          for (int _i = 0; _i < DownDetectorDb_Impl.this.mCallbacks.size(); _i++) DownDetectorDb_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (DownDetectorDb_Impl.this.mCallbacks != null && DownDetectorDb_Impl.this.mCallbacks.size() > 0) {
          for (int _i = 0; _i < DownDetectorDb_Impl.this.mCallbacks.size(); _i++) DownDetectorDb_Impl.this.mCallbacks.get(_i).onCreate(db);
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The handle is stored before the tracker starts and before the callbacks run, so both
        // work against the opened database.
        DownDetectorDb_Impl.this.mDatabase = db;
        DownDetectorDb_Impl.this.internalInitInvalidationTracker(db);
        if (DownDetectorDb_Impl.this.mCallbacks != null && DownDetectorDb_Impl.this.mCallbacks.size() > 0) {
          for (int _i = 0; _i < DownDetectorDb_Impl.this.mCallbacks.size(); _i++) DownDetectorDb_Impl.this.mCallbacks.get(_i).onOpen(db);
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Runs before any migration step, so FTS sync triggers do not fire while tables change.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsCompanies = new HashMap<String, TableInfo.Column>(8);
        // The fourth argument is the column's place in the primary key. id is 1 and dashboardApiId
        // is 2, matching the PRIMARY KEY order. Every other column uses 0, meaning it is not part
        // of the key.
        _columnsCompanies.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCompanies.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCompanies.put("chartStats", new TableInfo.Column("chartStats", "TEXT", true, 0, null, 1));
        _columnsCompanies.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsCompanies.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
        _columnsCompanies.put("dashboardApiId", new TableInfo.Column("dashboardApiId", "INTEGER", true, 2, null, 1));
        _columnsCompanies.put("apiOrder", new TableInfo.Column("apiOrder", "INTEGER", true, 0, null, 1));
        _columnsCompanies.put("logo_small", new TableInfo.Column("logo_small", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysCompanies = new HashSet(0);
        final HashSet _indicesCompanies = new HashSet(0);
        final TableInfo _infoCompanies = new TableInfo("companies", _columnsCompanies, _foreignKeysCompanies, _indicesCompanies);
        final TableInfo _existingCompanies = TableInfo.read(db, "companies");
        // Any difference in columns, types, nullability or key positions fails validation. The
        // message shows the expected and the found table side by side.
        if (!_infoCompanies.equals(_existingCompanies)) {
          return new RoomOpenHelper.ValidationResult(false, "companies(com.telrarel.downdetector.api.models.CompanyOverview).\n"
                  + " Expected:\n" + _infoCompanies + "\n"
                  + " Found:\n" + _existingCompanies);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "73cafe53d98a7e2ead90df22bac3fd93", "20330746d7459ec96181e1a1fa16140f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views exist, so only writes to `companies` notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "companies");
  }

  @Override
  public void clearAllTables() {
    // False tells performClear that no foreign keys need to be handled, which matches the empty
    // foreign-key set in validation.
    super.performClear(false, "companies");
  }

  @Override
  public CompanyOverviewStore companyDao() {
    // Fast path without a lock once the DAO exists.
    if (_companyDao != null) {
      return _companyDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads that both saw null still create only one
        // CompanyDaoImpl.
        if(_companyDao == null) {
          _companyDao = new CompanyDaoImpl(this);
        }
        return _companyDao;
      }
    }
  }
}
