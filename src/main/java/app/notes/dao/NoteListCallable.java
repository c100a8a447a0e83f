/*
 * Runs a prepared note query against the Room database held by NoteDaoImpl and turns the cursor
 * into a new list of Note objects, one per row, in cursor order. Each of the fifteen column names
 * is passed once to y0.b_2.ʻ before the loop, and the int results are reused for every row. call
 * never releases the query, so one callable can run it repeatedly; only finalize releases it. The
 * cursor is closed at the end of every call, whether mapping succeeds or throws.
 */
package app.notes.dao;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import app.util4.ResourceEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import app.model2.Note;
import app.model2.NoteState;

/**
 * Builds one Note per row of the bound note query. Every call makes a new list.
 */
final class NoteListCallable implements Callable<List<Note>> {
    /**
     * The bound query this callable runs. It stays bound and unreleased between calls.
     */
    final RoomSQLiteQuery onBindStatement;
    final NoteDaoImpl noteDaoImpl;

    NoteListCallable(NoteDaoImpl noteDaoImpl, RoomSQLiteQuery sqliteStmt) {
        this.noteDaoImpl = noteDaoImpl;
        this.onBindStatement = sqliteStmt;
    }

    @Override
    protected final void finalize() {
        // Release the query once this callable is collected.
        this.onBindStatement.release();
    }

    @Override
    public List<Note> call() {
        // Each call runs the query again, so a second call reflects the table as it is at that
        // moment.
        Cursor _cursor = this.noteDaoImpl.database.query(this.onBindStatement);
        try {
            int _cursorIndexOfId = y0.b_2.ʻ(_cursor, "id");
            int _cursorIndexOfTopicId = y0.b_2.ʻ(_cursor, "topic_id");
            int _cursorIndexOfOwnerId = y0.b_2.ʻ(_cursor, "user_id");
            int _cursorIndexOfTitle = y0.b_2.ʻ(_cursor, "title");
            int _cursorIndexOfType = y0.b_2.ʻ(_cursor, "type");
            int _cursorIndexOfContent = y0.b_2.ʻ(_cursor, "content");
            int _cursorIndexOfExtension = y0.b_2.ʻ(_cursor, "extension");
            int _cursorIndexOfColor = y0.b_2.ʻ(_cursor, "color");
            int _cursorIndexOfVersion = y0.b_2.ʻ(_cursor, "data_version");
            int _cursorIndexOfCreatedAt = y0.b_2.ʻ(_cursor, "created_at");
            int _cursorIndexOfUpdatedAt = y0.b_2.ʻ(_cursor, "updated_at");
            int _cursorIndexOfDeletedAt = y0.b_2.ʻ(_cursor, "deleted_at");
            int _cursorIndexOfDestroyedAt = y0.b_2.ʻ(_cursor, "destroyed_at");
            int _cursorIndexOfArchivedAt = y0.b_2.ʻ(_cursor, "archived_at");
            int _cursorIndexOfPinnedAt = y0.b_2.ʻ(_cursor, "pinned_at");
            // The list is sized to the row count up front. A query with no rows gives an empty
            // list, never null.
            List<Note> _result = new ArrayList<>(_cursor.getCount());
            // For each row, the ids, type and data_version are read without null checks, while
            // title, content, extension and color keep a NULL as null. When any timestamp is
            // present, each of the six goes through ResourceEncoder.longToDate, with a NULL column
            // passed as null. A row with only updated_at set therefore gets a NoteState built from
            // one Long and five nulls.
            while (_cursor.moveToNext()) {
                // A row without any timestamps has no state.
                Note _item = new Note(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfTopicId), _cursor.getLong(_cursorIndexOfOwnerId), _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle), _cursor.getInt(_cursorIndexOfType), _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent), _cursor.isNull(_cursorIndexOfExtension) ? null : _cursor.getString(_cursorIndexOfExtension), _cursor.isNull(_cursorIndexOfColor) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfColor)), _cursor.getInt(_cursorIndexOfVersion), (_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfDeletedAt) && _cursor.isNull(_cursorIndexOfDestroyedAt) && _cursor.isNull(_cursorIndexOfArchivedAt) && _cursor.isNull(_cursorIndexOfPinnedAt)) ? null : new NoteState(ResourceEncoder.longToDate(_cursor.isNull(_cursorIndexOfCreatedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCreatedAt))), ResourceEncoder.longToDate(_cursor.isNull(_cursorIndexOfUpdatedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUpdatedAt))), ResourceEncoder.longToDate(_cursor.isNull(_cursorIndexOfDeletedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDeletedAt))), ResourceEncoder.longToDate(_cursor.isNull(_cursorIndexOfDestroyedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDestroyedAt))), ResourceEncoder.longToDate(_cursor.isNull(_cursorIndexOfArchivedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfArchivedAt))), ResourceEncoder.longToDate(_cursor.isNull(_cursorIndexOfPinnedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPinnedAt)))));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing in finally frees the cursor even when a row fails to map or longToDate
            // throws.
            _cursor.close();
        }
    }
}
