/*
 * Runs a bound Room query and maps its first row to a SyncRecord built from id, user_id and the
 * start_time and end_time columns, or returns null when the cursor is empty. Column positions are
 * looked up by name first, so a result set missing any of the four columns fails before any row is
 * read. The cursor is closed on every path, including a failed read.
 */
package app.notes.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import java.util.Date;
import java.util.concurrent.Callable;

import app.model2.SyncRecord;

final class TimeRangeCallable implements Callable<SyncRecord> {

  private final RoomSQLiteQuery query;
  private final SyncDaoImpl store;

  TimeRangeCallable(SyncDaoImpl store, final RoomSQLiteQuery _statement) {
    this.store = store;
    this.query = _statement;
  }

  @Override
  public final SyncRecord call() {
    final Cursor _cursor = store.database.query(query);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final SyncRecord _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final Long _tmp;
        // NULL columns stay null Longs and reach longToDate as null, so the converter decides what
        // an absent time becomes.
        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfSyncedAt);
        }
        final Date _tmpSyncedAt = store.dateConverter.longToDate(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLocalId);
        }
        final Date _tmpLocalId = store.dateConverter.longToDate(_tmp_1);
        _result = new SyncRecord(_tmpId, _tmpUserId, _tmpSyncedAt, _tmpLocalId);
      } else {
        _result = null;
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
