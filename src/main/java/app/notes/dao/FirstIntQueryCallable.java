/*
 * Reads one nullable int from a Room query: the first column of the first row, boxed. The result
 * is null for an empty result or a SQL NULL value. Each call opens a fresh cursor from the same
 * statement, and that cursor closes in finally after every run.
 */
package app.notes.dao;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.concurrent.Callable;


final class FirstIntQueryCallable implements Callable<Integer> {
  final NoteDaoImpl dao;

  final RoomSQLiteQuery statement;

  FirstIntQueryCallable(final NoteDaoImpl dao, final RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public final Integer call() {
    final Cursor _cursor = dao.database.query(statement);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // The query is released only when this callable is collected.
  @Override
  protected final void finalize() {
    statement.release();
  }
}
