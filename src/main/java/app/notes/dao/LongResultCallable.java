/*
 * Runs a bound Room query on each call and returns the first column of its first row as a Long,
 * closing the cursor even when reading fails.
 */
package app.notes.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

final class LongResultCallable implements Callable<Long> {

  private final RoomSQLiteQuery query;
  private final SyncDaoImpl store;

  LongResultCallable(SyncDaoImpl store, final RoomSQLiteQuery _statement) {
    this.store = store;
    this.query = _statement;
  }

  @Override
  public final Long call() {
    final Cursor _cursor = store.database.query(query);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      // An empty cursor and a NULL value both reach this throw, so callers never receive null.
      if (_result == null) {
        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected final void finalize() {
    query.release();
  }
}
