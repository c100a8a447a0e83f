/*
 * Maps the rows of a bound topic query, run on TopicDaoImpl's Room database, into a new list of
 * Topic objects in cursor order. The nine column names are each handed once to y0.b_2.ʻ before the
 * loop, and the resulting ints are reused for all rows. The query is kept bound so call can run
 * more than once; finalize is where it is released. Each call closes its cursor whether mapping
 * completes or throws.
 */
package app.notes.dao;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import app.util4.ResourceEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import app.model2.Topic;
import app.model2.TopicState;

/**
 * Builds one Topic per row of the bound topic query. Every call makes a new list.
 */
final class NotebookRowsCallable implements Callable<List<Topic>> {
    final RoomSQLiteQuery onBindStatement;
    final TopicDaoImpl topicDaoImpl;

    NotebookRowsCallable(TopicDaoImpl topicDaoImpl, RoomSQLiteQuery sqliteStmt) {
        this.topicDaoImpl = topicDaoImpl;
        this.onBindStatement = sqliteStmt;
    }

    @Override
    protected final void finalize() {
        // Release the query once this callable is collected.
        this.onBindStatement.release();
    }

    @Override
    public List<Topic> call() {
        // The query runs again on each call, so each call reflects the table as it is then.
        Cursor _cursor = this.topicDaoImpl.database.query(this.onBindStatement);
        try {
            int _cursorIndexOfId = y0.b_2.ʻ(_cursor, "id");
            int _cursorIndexOfName = y0.b_2.ʻ(_cursor, "name");
            int _cursorIndexOfOwnerId = y0.b_2.ʻ(_cursor, "user_id");
            int _cursorIndexOfIsEncrypted = y0.b_2.ʻ(_cursor, "is_encrypted");
            int _cursorIndexOfCreatedAt = y0.b_2.ʻ(_cursor, "created_at");
            int _cursorIndexOfUpdatedAt = y0.b_2.ʻ(_cursor, "updated_at");
            int _cursorIndexOfDeletedAt = y0.b_2.ʻ(_cursor, "deleted_at");
            int _cursorIndexOfDestroyedAt = y0.b_2.ʻ(_cursor, "destroyed_at");
            int _cursorIndexOfArchivedAt = y0.b_2.ʻ(_cursor, "archived_at");
            // Presized from the row count. Zero rows returns an empty list.
            List<Topic> _result = new ArrayList<>(_cursor.getCount());
            // id and user_id are read with no null check, name keeps NULL as null, and
            // is_encrypted maps 0 to false and any other int to true. Once any of the five
            // timestamps is non-NULL, all five go through ResourceEncoder.longToDate with NULL
            // passed as null. For example, a row with only archived_at set gives a TopicState of
            // four nulls and one Long.
            while (_cursor.moveToNext()) {
                // A row without any timestamps has no state.
                Topic _item = new Topic(_cursor.getLong(_cursorIndexOfId), _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName), _cursor.getLong(_cursorIndexOfOwnerId), _cursor.getInt(_cursorIndexOfIsEncrypted) != 0, (_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfDeletedAt) && _cursor.isNull(_cursorIndexOfDestroyedAt) && _cursor.isNull(_cursorIndexOfArchivedAt)) ? null : new TopicState(ResourceEncoder.longToDate(_cursor.isNull(_cursorIndexOfCreatedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCreatedAt))), ResourceEncoder.longToDate(_cursor.isNull(_cursorIndexOfUpdatedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUpdatedAt))), ResourceEncoder.longToDate(_cursor.isNull(_cursorIndexOfDeletedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDeletedAt))), ResourceEncoder.longToDate(_cursor.isNull(_cursorIndexOfDestroyedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDestroyedAt))), ResourceEncoder.longToDate(_cursor.isNull(_cursorIndexOfArchivedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfArchivedAt)))));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closed in finally so a row that fails to map still frees the cursor.
            _cursor.close();
        }
    }
}
