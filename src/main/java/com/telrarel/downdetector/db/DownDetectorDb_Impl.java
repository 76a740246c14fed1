package com.telrarel.downdetector.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.companies.CompanyDaoImpl;
import app.companies.CompanyOverviewStore;

import g.h_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import l0.f_2;

import n0.b_2;
import n0.c_2;

/**
 * Room database for the companies table at schema version 1; its identity hash is stored in
 * room_master_table and checked on open.
 */
public final class DownDetectorDb_Impl extends DownDetectorDb {
  private volatile CompanyOverviewStore _companyDao;

  @Override
  protected c_2 f(final DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(final b_2 db) {
        // The key is (id, dashboardApiId), so one company id can appear once per dashboard API.
        // logo_small is the only nullable column.
        db.q("CREATE TABLE IF NOT EXISTS `companies` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `chartStats` TEXT NOT NULL, `status` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `dashboardApiId` INTEGER NOT NULL, `apiOrder` INTEGER NOT NULL, `logo_small` TEXT, PRIMARY KEY(`id`, `dashboardApiId`))");
        db.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to RoomOpenHelper below; change both together
        // whenever the schema changes.
        db.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '73cafe53d98a7e2ead90df22bac3fd93')");
      }

      @Override
      public void b(final b_2 db) {
        // All stored company rows are lost here.
        db.q("DROP TABLE IF EXISTS `companies`");
        // A registered callback is not supported here and fails fast.
        if (DownDetectorDb_Impl.this.h != null && DownDetectorDb_Impl.this.h.size() > 0) {
          h_2.a(DownDetectorDb_Impl.this.h.get(0));
          throw null;
        }
      }

      @Override
      protected void c(final b_2 db) {
        if (DownDetectorDb_Impl.this.h != null && DownDetectorDb_Impl.this.h.size() > 0) {
          h_2.a(DownDetectorDb_Impl.this.h.get(0));
          throw null;
        }
      }

      @Override
      public void d(final b_2 db) {
        DownDetectorDb_Impl.this.a = db;
        DownDetectorDb_Impl.this.n(db);
        if (DownDetectorDb_Impl.this.h != null && DownDetectorDb_Impl.this.h.size() > 0) {
          h_2.a(DownDetectorDb_Impl.this.h.get(0));
          throw null;
        }
      }

      @Override
      public void e(final b_2 db) {
      }

      @Override
      public void f(final b_2 db) {
        l0.c_2.a(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(final b_2 db) {
        final HashMap<String, f_2.a_2> _columnsCompanies = new HashMap<String, f_2.a_2>(8);
        // The 1 and 2 on id and dashboardApiId give their order in the primary key and must match
        // the CREATE TABLE above.
        _columnsCompanies.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsCompanies.put("name", new f_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsCompanies.put("chartStats", new f_2.a_2("chartStats", "TEXT", true, 0, null, 1));
        _columnsCompanies.put("status", new f_2.a_2("status", "TEXT", true, 0, null, 1));
        _columnsCompanies.put("isFavorite", new f_2.a_2("isFavorite", "INTEGER", true, 0, null, 1));
        _columnsCompanies.put("dashboardApiId", new f_2.a_2("dashboardApiId", "INTEGER", true, 2, null, 1));
        _columnsCompanies.put("apiOrder", new f_2.a_2("apiOrder", "INTEGER", true, 0, null, 1));
        _columnsCompanies.put("logo_small", new f_2.a_2("logo_small", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysCompanies = new HashSet(0);
        final HashSet _indicesCompanies = new HashSet(0);
        final f_2 _infoCompanies = new f_2("companies", _columnsCompanies, _foreignKeysCompanies, _indicesCompanies);
        final f_2 _existingCompanies = f_2.a(db, "companies");
        // Any difference in columns, types, nullability or key order fails validation, and the
        // message lists both the expected and the found schema.
        if (!_infoCompanies.equals(_existingCompanies)) {
          return new RoomOpenHelper.ValidationResult(false, "companies(com.telrarel.downdetector.api.models.CompanyOverview).\n"
                  + " Expected:\n" + _infoCompanies + "\n"
                  + " Found:\n" + _existingCompanies);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "73cafe53d98a7e2ead90df22bac3fd93", "20330746d7459ec96181e1a1fa16140f");
    final c_2.b_2 _sqliteConfig = c_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
    return config.a.a(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only "companies" is observed; a new table must be listed here for its observers to be
    // notified.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "companies");
  }

  @Override
  public CompanyOverviewStore companyDao() {
    // Double-checked locking: the field is volatile so a thread skipping the lock sees a fully
    // built DAO, and only one instance is created per database.
    if (_companyDao != null) {
      return _companyDao;
    } else {
      synchronized(this) {
        if(_companyDao == null) {
          _companyDao = new CompanyDaoImpl(this);
        }
        return _companyDao;
      }
    }
  }
}
