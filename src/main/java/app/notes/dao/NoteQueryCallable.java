/*
 * Runs a Room query and turns at most the first cursor row into a Note, returning null when the
 * result has no rows. Any rows after the first are ignored. Column positions come from b_2.ʻ by
 * name, and then the row is mapped field by field. The fields are fixed numbers, nullable strings,
 * a nullable color and a NoteState assembled from six timestamp columns. The cursor is closed in
 * finally on every path.
 */
package app.notes.dao;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.Callable;

import app.model2.Note;
import app.model2.NoteState;
import app.util4.ResourceEncoder;
import y0.b_2;

final class NoteQueryCallable implements Callable<Note> {
  final NoteDaoImpl dao;

  final RoomSQLiteQuery statement;

  NoteQueryCallable(final NoteDaoImpl dao, final RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public final Note call() {
    final Cursor _cursor = dao.database.query(statement);
    try {
      // All fifteen b_2.ʻ calls run before moveToFirst, so they happen even when the result is
      // empty and null is returned.
      final var _cursorIndexOfId = b_2.ʻ(_cursor, "id");
      final var _cursorIndexOfTopicId = b_2.ʻ(_cursor, "topic_id");
      final var _cursorIndexOfUserId = b_2.ʻ(_cursor, "user_id");
      final var _cursorIndexOfTitle = b_2.ʻ(_cursor, "title");
      final var _cursorIndexOfType = b_2.ʻ(_cursor, "type");
      final var _cursorIndexOfContent = b_2.ʻ(_cursor, "content");
      final var _cursorIndexOfExtension = b_2.ʻ(_cursor, "extension");
      final var _cursorIndexOfColor = b_2.ʻ(_cursor, "color");
      final var _cursorIndexOfDataVersion = b_2.ʻ(_cursor, "data_version");
      final var _cursorIndexOfCreatedAt = b_2.ʻ(_cursor, "created_at");
      final var _cursorIndexOfUpdatedAt = b_2.ʻ(_cursor, "updated_at");
      final var _cursorIndexOfDeletedAt = b_2.ʻ(_cursor, "deleted_at");
      final var _cursorIndexOfDestroyedAt = b_2.ʻ(_cursor, "destroyed_at");
      final var _cursorIndexOfArchivedAt = b_2.ʻ(_cursor, "archived_at");
      final var _cursorIndexOfPinnedAt = b_2.ʻ(_cursor, "pinned_at");
      // _result starts as null and is replaced only when moveToFirst finds a row, which is how an
      // empty query yields null instead of throwing.
      Note _result = null;
      // moveToFirst is used instead of a loop, so with three matching rows only the first is
      // mapped.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        // The three ids are primitive longs read with no null check.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpTopicId;
        _tmpTopicId = _cursor.getLong(_cursorIndexOfTopicId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpTitle;
        // Title, content and extension keep SQL NULL as Java null rather than turning it into a
        // string.
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpExtension;
        if (_cursor.isNull(_cursorIndexOfExtension)) {
          _tmpExtension = null;
        } else {
          _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
        }
        // Color uses Integer so a NULL column is not read as 0. For example, a stored 5 becomes
        // Integer 5, and NULL stays null.
        final Integer _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        }
        final int _tmpDataVersion;
        _tmpDataVersion = _cursor.getInt(_cursorIndexOfDataVersion);
        final NoteState _tmpState;
        // The six timestamps are checked together, and the state is null only if every one is
        // NULL. With created_at set and the rest NULL, a NoteState is still built, and the five
        // missing values reach longToDate as null Longs.
        if (_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfDeletedAt) && _cursor.isNull(_cursorIndexOfDestroyedAt) && _cursor.isNull(_cursorIndexOfArchivedAt) && _cursor.isNull(_cursorIndexOfPinnedAt)) {
          _tmpState = null;
        } else {
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          // Each requireNonNull throws NullPointerException if dao.dateConverter is null, before
          // the static longToDate call. The instance is not otherwise used here.
          Objects.requireNonNull(dao.dateConverter);
          final Date _tmpCreatedAt_1 = ResourceEncoder.longToDate(_tmpCreatedAt);
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          Objects.requireNonNull(dao.dateConverter);
          final Date _tmpUpdatedAt_1 = ResourceEncoder.longToDate(_tmpUpdatedAt);
          final Long _tmpDeletedAt;
          if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
            _tmpDeletedAt = null;
          } else {
            _tmpDeletedAt = _cursor.getLong(_cursorIndexOfDeletedAt);
          }
          Objects.requireNonNull(dao.dateConverter);
          final Date _tmpDeletedAt_1 = ResourceEncoder.longToDate(_tmpDeletedAt);
          final Long _tmpDestroyedAt;
          if (_cursor.isNull(_cursorIndexOfDestroyedAt)) {
            _tmpDestroyedAt = null;
          } else {
            _tmpDestroyedAt = _cursor.getLong(_cursorIndexOfDestroyedAt);
          }
          Objects.requireNonNull(dao.dateConverter);
          final Date _tmpDestroyedAt_1 = ResourceEncoder.longToDate(_tmpDestroyedAt);
          final Long _tmpArchivedAt;
          if (_cursor.isNull(_cursorIndexOfArchivedAt)) {
            _tmpArchivedAt = null;
          } else {
            _tmpArchivedAt = _cursor.getLong(_cursorIndexOfArchivedAt);
          }
          Objects.requireNonNull(dao.dateConverter);
          final Date _tmpArchivedAt_1 = ResourceEncoder.longToDate(_tmpArchivedAt);
          final Long _tmpPinnedAt;
          if (_cursor.isNull(_cursorIndexOfPinnedAt)) {
            _tmpPinnedAt = null;
          } else {
            _tmpPinnedAt = _cursor.getLong(_cursorIndexOfPinnedAt);
          }
          Objects.requireNonNull(dao.dateConverter);
          final Date _tmpPinnedAt_1 = ResourceEncoder.longToDate(_tmpPinnedAt);
          // NoteState arguments follow the column order created, updated, deleted, destroyed,
          // archived, pinned.
          _tmpState = new NoteState(_tmpCreatedAt_1, _tmpUpdatedAt_1, _tmpDeletedAt_1, _tmpDestroyedAt_1, _tmpArchivedAt_1, _tmpPinnedAt_1);
        }
        // Note arguments are passed in the same order as the reads above, with the state last.
        _result = new Note(_tmpId, _tmpTopicId, _tmpUserId, _tmpTitle, _tmpType, _tmpContent, _tmpExtension, _tmpColor, _tmpDataVersion, _tmpState);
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
