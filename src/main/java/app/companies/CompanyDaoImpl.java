/*
 * Room data access for CompanyOverviewStore over the companies table, where a row is identified by
 * id together with dashboardApiId. The constructor prepares four reusable statements: an insert
 * that skips conflicting rows, an update keyed on both ids, a delete-all and a favourite toggle.
 * The write methods run these inside a transaction and release the shared statements afterwards.
 * Reads take three forms: a direct lookup, DataSource.Factory objects for paging that re-query
 * when the companies table changes, and RxJava Singles that query on subscription. Every read
 * builds its CompanyOverview objects through readCompanyFromCursor, which reverses the column
 * bindings used by the two adapters.
 */
package app.companies;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrarel.downdetector.api.models.CompanyOverview;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.converters.ChartStatsConverter;

public final class CompanyDaoImpl implements CompanyOverviewStore {
  private final RoomDatabase database;

  private final EntityInsertionAdapter __insertionAdapterOfCompanyOverview;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCompanyOverview;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfSetVisibility;

  public CompanyDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfCompanyOverview = new EntityInsertionAdapter<CompanyOverview>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE leaves an existing row untouched when the new one conflicts on a key or
        // constraint, so this adapter never overwrites. saveOverview is the path that changes an
        // existing row.
        return "INSERT OR IGNORE INTO `companies` (`id`,`name`,`chartStats`,`status`,`isFavorite`,`dashboardApiId`,`apiOrder`,`logo_small`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CompanyOverview entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        final String _tmp;
        // chartStats is stored as the converter's string form, and a null result is written as SQL
        // NULL.
        _tmp = ChartStatsConverter.fromChartStats(entity.getChartStats());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (entity.getStatus() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStatus());
        }
        final int _tmp_1;
        // SQLite has no boolean type, so isFavorite is stored as 1 or 0 and read back as true for
        // any non-zero value.
        _tmp_1 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        statement.bindLong(6, entity.getDashboardApiId());
        statement.bindLong(7, entity.getApiOrder());
        // The logo is flattened into the single logo_small column. A missing Logo and a Logo with
        // no small image both store NULL, and both read back as a null Logo.
        final CompanyOverview.Logo _tmpLogo = entity.getLogo();
        if (_tmpLogo != null) {
          if (_tmpLogo.getSmall() == null) {
            statement.bindNull(8);
          } else {
            statement.bindString(8, _tmpLogo.getSmall());
          }
        } else {
          statement.bindNull(8);
        }
      }
    };
    this.__updateAdapterOfCompanyOverview = new EntityDeletionOrUpdateAdapter<CompanyOverview>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause matches on both id and dashboardApiId, so the same id under another
        // dashboardApiId is a separate row that this update never touches. If no row matches,
        // nothing changes.
        return "UPDATE OR ABORT `companies` SET `id` = ?,`name` = ?,`chartStats` = ?,`status` = ?,`isFavorite` = ?,`dashboardApiId` = ?,`apiOrder` = ?,`logo_small` = ? WHERE `id` = ? AND `dashboardApiId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CompanyOverview entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        final String _tmp;
        _tmp = ChartStatsConverter.fromChartStats(entity.getChartStats());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (entity.getStatus() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStatus());
        }
        final int _tmp_1;
        _tmp_1 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        statement.bindLong(6, entity.getDashboardApiId());
        statement.bindLong(7, entity.getApiOrder());
        final CompanyOverview.Logo _tmpLogo = entity.getLogo();
        if (_tmpLogo != null) {
          if (_tmpLogo.getSmall() == null) {
            statement.bindNull(8);
          } else {
            statement.bindString(8, _tmpLogo.getSmall());
          }
        } else {
          statement.bindNull(8);
        }
        // Positions 9 and 10 are the WHERE keys. The same id and dashboardApiId are also written
        // at positions 1 and 6, so this update never moves a row to different keys.
        statement.bindLong(9, entity.getId());
        statement.bindLong(10, entity.getDashboardApiId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM companies";
        return _query;
      }
    };
    this.__preparedStmtOfSetVisibility = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only isFavorite changes here. setVisibility binds the flag at position 1 and the two
        // keys at positions 2 and 3.
        final String _query = "UPDATE companies SET isFavorite = ? WHERE id = ? AND dashboardApiId = ?";
        return _query;
      }
    };
  }

  @Override
  public void saveOverview(final CompanyOverview companyOverview) {
    // Fails fast if a suspending Room transaction is active, because this write blocks the calling
    // thread.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle returns the number of updated rows, which is dropped here. A missing row is not
      // inserted.
      __updateAdapterOfCompanyOverview.handle(companyOverview);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public  DataSource.Factory findOverviewsByName(final String name) {
    // Substring match: a name of "air" gives the pattern %air%, and SQLite's LIKE, which by
    // default ignores case for ASCII letters, matches both "Airline" and "Fairway". A % or _ in
    // name acts as a wildcard, and a null name makes the whole pattern NULL, so no row matches.
    final String _sql = "SELECT * FROM companies WHERE name LIKE '%' || ? || '%' ORDER BY name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Each create() call builds a fresh data source over the same bound statement, since paging
    // asks for a new one after the table changes. The false argument means the query is not
    // wrapped in a transaction.
    return new DataSource.Factory<Integer, CompanyOverview>() {
      @Override
      public LimitOffsetDataSource<CompanyOverview> create() {
        return new LimitOffsetDataSource<CompanyOverview>(databaseOf(CompanyDaoImpl.this), _statement, false, "companies") {
          @Override
          protected List<CompanyOverview> convertRows(Cursor cursor) {
            List list = new ArrayList<>(cursor.getCount());

            while(cursor.moveToNext()) {
              CompanyOverview item = readCompany(CompanyDaoImpl.this, cursor);

              list.add(item);
            }

            return list;
          }
        };
      }
    };
  }

  @Override
  public long findRowId(final CompanyOverview companyOverview) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the new row id. When OR IGNORE skips the row because of a conflict, the insert
      // reports -1 instead.
      long _result = __insertionAdapterOfCompanyOverview.insertAndReturnId(companyOverview);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public CompanyOverview findOverview(final int id, final int dashboardApiId) {
    // Looks up one row by its two-part key and returns null when none exists.
    final String _sql = "SELECT * FROM companies WHERE id = ? AND dashboardApiId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, dashboardApiId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      if(_cursor.moveToFirst()) {
        return readCompanyFromCursor(_cursor);
      } else {
        return null;
      }
    } finally {
      // The cursor and the pooled query are both released whether the read succeeds or throws, so
      // _statement must not be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public  DataSource.Factory loadAllOverviews() {
    // Returns all rows in apiOrder order, and rows that share an apiOrder come back in no set
    // order.
    final String _sql = "SELECT * FROM companies ORDER BY apiOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, CompanyOverview>() {
      @Override
      public LimitOffsetDataSource<CompanyOverview> create() {
        return new LimitOffsetDataSource<CompanyOverview>(databaseOf(CompanyDaoImpl.this), _statement, false, "companies") {
          @Override
          protected List<CompanyOverview> convertRows(Cursor cursor) {
            List list = new ArrayList<>(cursor.getCount());

            while(cursor.moveToNext()) {
              CompanyOverview item = readCompany(CompanyDaoImpl.this, cursor);

              list.add(item);
            }

            return list;
          }
        };
      }
    };
  }

  @Override
  public  DataSource.Factory findOverviewsByIdList(final String name) {
    // Despite the method name, this filters on the isFavorite flag plus the same substring match
    // on name as findOverviewsByName. No id list is involved.
    final String _sql = "SELECT * FROM companies WHERE isFavorite AND name LIKE '%' || ? || '%' ORDER BY name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    return new DataSource.Factory<Integer, CompanyOverview>() {
      @Override
      public LimitOffsetDataSource<CompanyOverview> create() {
        return new LimitOffsetDataSource<CompanyOverview>(databaseOf(CompanyDaoImpl.this), _statement, false, "companies") {
          @Override
          protected List<CompanyOverview> convertRows(Cursor cursor) {
            List list = new ArrayList<>(cursor.getCount());

            while(cursor.moveToNext()) {
              CompanyOverview item = readCompany(CompanyDaoImpl.this, cursor);

              list.add(item);
            }

            return list;
          }
        };
      }
    };
  }

  @Override
  public void saveOverviews(final List overviews) {
    // Runs the interface's default saveOverviews in one transaction, so its writes commit
    // together. An exception skips setTransactionSuccessful, and endTransaction then rolls every
    // write back.
    database.beginTransaction();
    try {
      CompanyOverviewStore.super.saveOverviews(overviews);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void setVisibility(final int companyId, final int dashboardApiId, final boolean isVisible) {
    database.assertNotSuspendingTransaction();
    // The shared statement is borrowed here and handed back in finally, after endTransaction, so
    // later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetVisibility.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isVisible ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, companyId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, dashboardApiId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      __preparedStmtOfSetVisibility.release(_stmt);
    }
  }

  @Override
  public  Single observeOverviewsByIds(final int[] companyIds) {
    // The IN list gets one placeholder per id. For ids {3, 7} the SQL is SELECT * FROM companies
    // WHERE id IN(?,?), with 3 bound at position 1 and 7 at position 2. An empty array gives IN(),
    // which SQLite accepts and which matches no rows.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM companies WHERE id IN(");
    final int _inputSize = companyIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item: companyIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The query runs on each subscription, not here. The pooled statement is kept until the
    // Callable is garbage-collected, so repeated subscriptions can reuse it.
    return RxRoom.createSingle(new Callable<List<CompanyOverview>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<CompanyOverview> call() {
        final Cursor _cursor = DBUtil.query(databaseOf(CompanyDaoImpl.this), _statement, false, null);
        try {
          final List<CompanyOverview> _result = new ArrayList<CompanyOverview>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CompanyOverview _item_1 = CompanyDaoImpl.readCompany(CompanyDaoImpl.this, _cursor);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public void clear() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public  DataSource.Factory observeAllOverviews() {
    // Returns favourites only, ranked by status: danger 0, warning 1, ok 2, and anything else,
    // including NULL, 3. Ties are ordered by name ignoring case, so a favourite with status ok
    // named "beta" sorts after one with status warning named "Zulu".
    final String _sql = "SELECT * FROM companies WHERE isFavorite ORDER BY CASE status\n    WHEN 'danger' THEN 0\n    WHEN 'warning' THEN 1\n    WHEN 'ok' THEN 2\n    ELSE 3\n  END ASC,name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, CompanyOverview>() {
      @Override
      public LimitOffsetDataSource<CompanyOverview> create() {
        return new LimitOffsetDataSource<CompanyOverview>(databaseOf(CompanyDaoImpl.this), _statement, false, "companies") {
          @Override
          protected List<CompanyOverview> convertRows(Cursor cursor) {
            List list = new ArrayList<>(cursor.getCount());

            while(cursor.moveToNext()) {
              CompanyOverview item = readCompany(CompanyDaoImpl.this, cursor);

              list.add(item);
            }

            return list;
          }
        };
      }
    };
  }

  @Override
  public void updateOverviews(final List overviews) {
    database.beginTransaction();
    try {
      // Uses the same transaction wrapping as saveOverviews, around the interface's default
      // updateOverviews.
      CompanyOverviewStore.super.updateOverviews(overviews);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public  Single fetchOverviewsByIds(final int[] apiIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // Unlike observeOverviewsByIds, this matches on dashboardApiId, so one value can return
    // several companies that share it.
    _stringBuilder.append(" FROM companies WHERE dashboardApiId IN(");
    final int _inputSize = apiIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item: apiIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    return RxRoom.createSingle(new Callable<List<CompanyOverview>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<CompanyOverview> call() {
        final Cursor _cursor = DBUtil.query(databaseOf(CompanyDaoImpl.this), _statement, false, null);
        try {
          final List<CompanyOverview> _result = new ArrayList<CompanyOverview>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CompanyOverview _item_1 = CompanyDaoImpl.readCompany(CompanyDaoImpl.this, _cursor);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public  DataSource.Factory observeOverviewIds(final int[] dashboardApiIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // Paged form of the dashboardApiId filter. With no ORDER BY, rows come back in whatever order
    // SQLite returns them.
    _stringBuilder.append(" FROM companies WHERE dashboardApiId IN(");
    final int _inputSize = dashboardApiIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item: dashboardApiIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    return new DataSource.Factory<Integer, CompanyOverview>() {
      @Override
      public LimitOffsetDataSource<CompanyOverview> create() {
        return new LimitOffsetDataSource<CompanyOverview>(databaseOf(CompanyDaoImpl.this), _statement, false, "companies") {
          @Override
          protected List<CompanyOverview> convertRows(Cursor cursor) {
            List list = new ArrayList<>(cursor.getCount());

            while(cursor.moveToNext()) {
              CompanyOverview item = readCompany(CompanyDaoImpl.this, cursor);

              list.add(item);
            }

            return list;
          }
        };
      }
    };
  }

  /**
   * Reads columns by name and falls back to 0, null or false for any column the cursor lacks
   * (index -1). With the SELECT * queries above, all eight columns are present.
   */
  private CompanyOverview readCompanyFromCursor(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfChartStats = cursor.getColumnIndex("chartStats");
    final int _cursorIndexOfStatus = cursor.getColumnIndex("status");
    final int _cursorIndexOfIsFavorite = cursor.getColumnIndex("isFavorite");
    final int _cursorIndexOfDashboardApiId = cursor.getColumnIndex("dashboardApiId");
    final int _cursorIndexOfApiOrder = cursor.getColumnIndex("apiOrder");
    final int _cursorIndexOfSmall = cursor.getColumnIndex("logo_small");
    final int _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getInt(_cursorIndexOfId);
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final List _tmpChartStats;
    if (_cursorIndexOfChartStats == -1) {
      _tmpChartStats = null;
    } else {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfChartStats);
      _tmpChartStats = ChartStatsConverter.toChartStats(_tmp);
    }
    final String _tmpStatus;
    if (_cursorIndexOfStatus == -1) {
      _tmpStatus = null;
    } else {
      _tmpStatus = cursor.getString(_cursorIndexOfStatus);
    }
    final boolean _tmpIsFavorite;
    if (_cursorIndexOfIsFavorite == -1) {
      _tmpIsFavorite = false;
    } else {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsFavorite);
      _tmpIsFavorite = _tmp_1 != 0;
    }
    final int _tmpDashboardApiId;
    if (_cursorIndexOfDashboardApiId == -1) {
      _tmpDashboardApiId = 0;
    } else {
      _tmpDashboardApiId = cursor.getInt(_cursorIndexOfDashboardApiId);
    }
    final int _tmpApiOrder;
    if (_cursorIndexOfApiOrder == -1) {
      _tmpApiOrder = 0;
    } else {
      _tmpApiOrder = cursor.getInt(_cursorIndexOfApiOrder);
    }
    final CompanyOverview.Logo _tmpLogo;
    // A Logo object is built only when logo_small holds a value, so a NULL column gives a null
    // logo rather than a Logo with a null image.
    if (!((_cursorIndexOfSmall == -1) || cursor.isNull(_cursorIndexOfSmall))) {
      final String _tmpSmall;
      if (_cursorIndexOfSmall == -1) {
        _tmpSmall = null;
      } else {
        _tmpSmall = cursor.getString(_cursorIndexOfSmall);
      }
      _tmpLogo = new CompanyOverview.Logo(_tmpSmall);
    } else {
      _tmpLogo = null;
    }
    final CompanyOverview _result = new CompanyOverview(_tmpId,_tmpName,_tmpChartStats,_tmpStatus,_tmpLogo,_tmpIsFavorite,_tmpDashboardApiId,_tmpApiOrder);
    return _result;
  }

  /**
   * Static accessors that let the anonymous data sources and callables reach this instance's row
   * reader and database.
   */
  static CompanyOverview readCompany(CompanyDaoImpl This, Cursor cursor) {
    return This.readCompanyFromCursor(cursor);
  }

  static RoomDatabase databaseOf(CompanyDaoImpl This) {
    return This.database;
  }
}
