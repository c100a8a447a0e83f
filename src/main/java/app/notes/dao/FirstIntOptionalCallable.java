/*
 * Runs a Room query on the dao's database and returns the first column of the first row as an
 * Integer. It returns null when the cursor has no rows or when that column holds SQL NULL. The
 * cursor is closed in finally, even when reading throws.
 */
package app.notes.dao;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.concurrent.Callable;


final class FirstIntOptionalCallable implements Callable<Integer> {
  final NoteDaoImpl dao;

  final RoomSQLiteQuery statement;

  FirstIntOptionalCallable(final NoteDaoImpl dao, final RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public final Integer call() {
    final Cursor _cursor = dao.database.query(statement);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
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
