/*
 * Stores and reads translation history rows in the SQLite `histories` table through Room. The
 * constructor builds an insert adapter, an update adapter and three shared delete statements, all
 * on the same database. Each write method runs inside its own transaction and marks it successful
 * only after the statement completes, so an exception rolls the write back. Reads take a pooled
 * RoomSQLiteQuery, map cursor columns by name into History objects, and always close the cursor
 * and release the query. Retention is capped by clearOutOfDate, which keeps the 50 newest rows by
 * date, while list returns only the 20 newest.
 */
package cn.syteto.translatelib.service;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.syteto.translatelib.model.History;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class HistoryDao_Impl implements HistoryDao {
  /**
   * Database that every adapter and statement here targets; each write pairs beginTransaction with
   * endTransaction on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfHistory;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfHistory;

  /**
   * Shared statements are compiled once, then acquired and released on each call so that later
   * calls reuse them.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearOutOfDate;

  private final SharedSQLiteStatement __preparedStmtOfClearHistories;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public HistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistory = new EntityInsertionAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new History with id 0 gets an
        // auto-assigned _id; any other id is inserted as given and replaces a stored row.
        return "INSERT OR REPLACE INTO `histories`(`_id`,`origin`,`trans`,`date`,`lang_from`,`lang_to`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        // Slot 1 feeds nullif, so an id of 0 becomes NULL here.
        stmt.bindLong(1, value.id);
        // Each nullable string picks bindNull when absent, so a missing field is stored as SQL
        // NULL.
        if (value.origin == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.origin);
        }
        if (value.trans == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.trans);
        }
        stmt.bindLong(4, value.date);
        if (value.lang_from == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.lang_from);
        }
        if (value.lang_to == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.lang_to);
        }
      }
    };
    this.__updateAdapterOfHistory = new EntityDeletionOrUpdateAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT fails the statement on a constraint conflict; `_id` is both set and matched, so
        // the row keeps its key, and a History whose id matches no row changes nothing.
        return "UPDATE OR ABORT `histories` SET `_id` = ?,`origin` = ?,`trans` = ?,`date` = ?,`lang_from` = ?,`lang_to` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        stmt.bindLong(1, value.id);
        if (value.origin == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.origin);
        }
        if (value.trans == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.trans);
        }
        stmt.bindLong(4, value.date);
        if (value.lang_from == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.lang_from);
        }
        if (value.lang_to == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.lang_to);
        }
        // Slot 7 is the WHERE key and gets the same id as slot 1.
        stmt.bindLong(7, value.id);
      }
    };
    this.__preparedStmtOfClearOutOfDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: with 53 rows, the subquery picks the 50 with the latest dates and the 3 oldest
        // are deleted; with 50 or fewer rows nothing is removed.
        final String _query = "DELETE FROM histories WHERE _id NOT IN (SELECT _id FROM histories ORDER BY date DESC LIMIT 50)";
        return _query;
      }
    };
    this.__preparedStmtOfClearHistories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM histories";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM histories WHERE _id=?";
        return _query;
      }
    };
  }

  @Override
  public void addHistory(History history) {
    __db.beginTransaction();
    try {
      // An id of 0 gets a fresh key; an existing id replaces that row.
      __insertionAdapterOfHistory.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; after an exception it
      // rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void update(History history) {
    __db.beginTransaction();
    try {
      // The affected row count is ignored, so an unmatched id is neither reported nor an error.
      __updateAdapterOfHistory.handle(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearOutOfDate() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearOutOfDate.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs in finally after the transaction ends, so the shared statement is returned
      // even when execution throws.
      __preparedStmtOfClearOutOfDate.release(_stmt);
    }
  }

  @Override
  public void clearHistories() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearHistories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearHistories.release(_stmt);
    }
  }

  @Override
  public void delete(int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The id fills the single placeholder; an id with no row deletes nothing.
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public History findByWord(String word, String langFrom, String langTo) {
    // SQL equality with NULL is never true, so a null argument binds NULL and the lookup finds no
    // row and returns null.
    final String _sql = "SELECT * FROM histories WHERE origin=? AND lang_from=? AND lang_to=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    _argIndex = 2;
    if (langFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, langFrom);
    }
    _argIndex = 3;
    if (langTo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, langTo);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name; a missing column throws IllegalArgumentException before any
      // row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfOrigin = _cursor.getColumnIndexOrThrow("origin");
      final int _cursorIndexOfTrans = _cursor.getColumnIndexOrThrow("trans");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfLangFrom = _cursor.getColumnIndexOrThrow("lang_from");
      final int _cursorIndexOfLangTo = _cursor.getColumnIndexOrThrow("lang_to");
      final History _result;
      // Only the first matching row is mapped; an empty result yields null.
      if(_cursor.moveToFirst()) {
        _result = new History();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.origin = _cursor.getString(_cursorIndexOfOrigin);
        _result.trans = _cursor.getString(_cursorIndexOfTrans);
        _result.date = _cursor.getLong(_cursorIndexOfDate);
        _result.lang_from = _cursor.getString(_cursorIndexOfLangFrom);
        _result.lang_to = _cursor.getString(_cursorIndexOfLangTo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the query goes back to the pool, on both the return and the
      // exception path.
      _statement.release();
    }
  }

  @Override
  public List<History> list() {
    // Newest 20 rows first; fewer if the table is smaller, and an empty list when it has none.
    final String _sql = "SELECT * FROM histories ORDER BY date DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfOrigin = _cursor.getColumnIndexOrThrow("origin");
      final int _cursorIndexOfTrans = _cursor.getColumnIndexOrThrow("trans");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfLangFrom = _cursor.getColumnIndexOrThrow("lang_from");
      final int _cursorIndexOfLangTo = _cursor.getColumnIndexOrThrow("lang_to");
      // Presized to the cursor's row count, which is at most 20.
      final List<History> _result = new ArrayList<History>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final History _item;
        _item = new History();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.origin = _cursor.getString(_cursorIndexOfOrigin);
        _item.trans = _cursor.getString(_cursorIndexOfTrans);
        _item.date = _cursor.getLong(_cursorIndexOfDate);
        _item.lang_from = _cursor.getString(_cursorIndexOfLangFrom);
        _item.lang_to = _cursor.getString(_cursorIndexOfLangTo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
