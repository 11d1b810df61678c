/*
 * Implements AppDatabase for Room by supplying the SQLite open helper, the invalidation tracker
 * and the HistoryDao. createOpenHelper wires up a RoomOpenHelper delegate that creates, drops and
 * validates the histories table and forwards create and open events to any registered callbacks.
 * The configuration's factory then builds the helper for the configured database name. The
 * identity hash written to room_master_table must equal the expected hash passed to
 * RoomOpenHelper, so the schema and hash strings have to change together.
 */
package cn.syteto.translatelib.service;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Declared volatile so that the double-checked creation in historyDao publishes a fully built
   * instance to other threads.
   */
  private volatile HistoryDao _historyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version given to Delegate must match the version declared on AppDatabase. The two
    // strings after the delegate are the expected identity hash and the legacy hash that
    // RoomOpenHelper compares against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns mirror History's fields; only _id and date are NOT NULL, matching the
        // primitive int and long fields, and _id autoincrements.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `histories` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `origin` TEXT, `trans` TEXT, `date` INTEGER NOT NULL, `lang_from` TEXT, `lang_to` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash; it must equal the expected hash passed to RoomOpenHelper
        // below, otherwise a later open is rejected.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b192ba9f002d6a1178f2717433c28900\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only histories and leaves room_master_table in place.
        _db.execSQL("DROP TABLE IF EXISTS `histories`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The callback list may be null when none were registered, so the null check is required
        // before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened connection and sets up the invalidation tracker on it before user
        // onOpen callbacks run, so they see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected layout of histories: each Column gives the name, the type, the not-null flag
        // and the primary-key position, which is 1 for _id and 0 for the rest.
        final HashMap<String, TableInfo.Column> _columnsHistories = new HashMap<String, TableInfo.Column>(6);
        _columnsHistories.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsHistories.put("origin", new TableInfo.Column("origin", "TEXT", false, 0));
        _columnsHistories.put("trans", new TableInfo.Column("trans", "TEXT", false, 0));
        _columnsHistories.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsHistories.put("lang_from", new TableInfo.Column("lang_from", "TEXT", false, 0));
        _columnsHistories.put("lang_to", new TableInfo.Column("lang_to", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistories = new TableInfo("histories", _columnsHistories, _foreignKeysHistories, _indicesHistories);
        final TableInfo _existingHistories = TableInfo.read(_db, "histories");
        // If a migration leaves a different layout, this throws with both layouts in the message.
        // A History field changed without a matching migration therefore fails when the database
        // is opened.
        if (! _infoHistories.equals(_existingHistories)) {
          throw new IllegalStateException("Migration didn't properly handle histories(cn.syteto.translatelib.model.History).\n"
                  + " Expected:\n" + _infoHistories + "\n"
                  + " Found:\n" + _existingHistories);
        }
      }
    }, "b192ba9f002d6a1178f2717433c28900", "05532a124645d40867002d93d18a7a5b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only histories is tracked, so observers are notified of changes to that table alone.
    return new InvalidationTracker(this, "histories");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread because the delete and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Rows are deleted inside a transaction. After it ends, the WAL checkpoint and VACUUM
      // reclaim disk space. VACUUM is skipped while an outer transaction is still open, because
      // SQLite cannot vacuum inside one.
      _db.execSQL("DELETE FROM `histories`");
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
  public HistoryDao historyDao() {
    // The unsynchronized read avoids locking once the DAO exists, and the second check inside the
    // lock stops two threads from each building their own instance.
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }
}
