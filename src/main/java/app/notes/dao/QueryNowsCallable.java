/*
 * Runs the prepared query for a user's nows rows and maps each cursor row to a NowNote. A NowState
 * is built from the created_at and updated_at columns. The cursor is closed in finally whatever
 * happens during mapping, while the query object is released separately from finalize.
 */
package app.notes.dao;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import app.model2.NowNote;
import app.model2.NowState;
import app.util4.ResourceEncoder;
import y0.b_2;

final class QueryNowsCallable implements Callable<List<NowNote>> {
    final NotesDao dao;
    final RoomSQLiteQuery statement;

    @Override
    protected final void finalize() {
        this.statement.release();
    }

    QueryNowsCallable(NotesDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final List<NowNote> call() throws Exception {
        Long valueOf;
        Cursor _cursor = this.dao.db.query(this.statement);
        try {
            // Column indexes are looked up by name once, before the loop, and reused for every
            // row.
            int _cursorIndexOfUserId = b_2.ʻ(_cursor, "user_id");
            int _cursorIndexOfNoteId = b_2.ʻ(_cursor, "note_id");
            int _cursorIndexOfCreatedAt = b_2.ʻ(_cursor, "created_at");
            int _cursorIndexOfUpdatedAt = b_2.ʻ(_cursor, "updated_at");
            // Capacity is sized from the cursor's row count; zero rows yield an empty list, not
            // null.
            List<NowNote> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                long _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
                NowState _tmpState_ = null;
                // A NowState is created when at least one timestamp column is non-NULL; if both
                // are NULL the note gets a null state. For example, created_at 1000 with
                // updated_at NULL builds NowState(longToDate(1000), longToDate(null)).
                if (!_cursor.isNull(_cursorIndexOfCreatedAt) || !_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                    if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                        valueOf = null;
                    } else {
                        valueOf = Long.valueOf(_cursor.getLong(_cursorIndexOfCreatedAt));
                    }
                    ResourceEncoder acquire = this.dao.dateConverter;
                    Objects.requireNonNull(acquire);
                    Date date = ResourceEncoder.longToDate(valueOf);
                    Long l = null;
                    if (!_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                        l = Long.valueOf(_cursor.getLong(_cursorIndexOfUpdatedAt));
                    }
                    ResourceEncoder acquire2 = this.dao.dateConverter;
                    Objects.requireNonNull(acquire2);
                    _tmpState_ = new NowState(date, ResourceEncoder.longToDate(l));
                }
                _result.add(new NowNote(_tmpUserId, _tmpNoteId, _tmpState_));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
