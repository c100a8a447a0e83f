/*
 * Runs a Room query on the TopicDaoImpl's database and maps at most the first row to a Topic,
 * returning null when the cursor has no rows. Each column's index is obtained by passing its name
 * to b_2.ʻ, and every read then uses those indices. The five timestamp columns form a TopicState,
 * which is null only when every one of them is null. The cursor is closed in a finally block and
 * the query is released only on finalize.
 */
package app.notes.dao;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import app.model2.Topic;
import app.model2.TopicState;
import app.util4.ResourceEncoder;


import y0.b_2;

import java.util.Date;
import java.util.concurrent.Callable;

final class SingleRecordQuery implements Callable {

    final TopicDaoImpl dao;

    final RoomSQLiteQuery query;

    SingleRecordQuery(TopicDaoImpl __dao, RoomSQLiteQuery __query) {
        dao = __dao;
        query = __query;
    }

    @Override
    public final Object call() {
        final Cursor __cursor = dao.database.query(query);
        try {
            // The nine indices are resolved once before the cursor moves, and every read below
            // uses them instead of fixed positions.
            final int _cursorIndexOfId = b_2.ʻ(__cursor, "id");
            final int _cursorIndexOfName = b_2.ʻ(__cursor, "name");
            final int _cursorIndexOfUserId = b_2.ʻ(__cursor, "user_id");
            final int _cursorIndexOfEncrypted = b_2.ʻ(__cursor, "is_encrypted");
            final int _cursorIndexOfCreatedAt = b_2.ʻ(__cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = b_2.ʻ(__cursor, "updated_at");
            final int _cursorIndexOfDeletedAt = b_2.ʻ(__cursor, "deleted_at");
            final int _cursorIndexOfDestroyedAt = b_2.ʻ(__cursor, "destroyed_at");
            final int _cursorIndexOfArchivedAt = b_2.ʻ(__cursor, "archived_at");
            final Topic _result;
            // Only the first row is used; any further rows are ignored, and an empty cursor makes
            // the result null.
            if (__cursor.moveToFirst()) {
                final long _tmpId;
                // id and user_id are read as primitive longs without a null check.
                _tmpId = __cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                if (__cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = __cursor.getString(_cursorIndexOfName);
                }
                final long _tmpUserId;
                _tmpUserId = __cursor.getLong(_cursorIndexOfUserId);
                final boolean _tmpEncrypted;
                final int _tmp;
                // is_encrypted is stored as an integer; any non-zero value means true, e.g. 1 or 2
                // give true and 0 gives false.
                _tmp = __cursor.getInt(_cursorIndexOfEncrypted);
                _tmpEncrypted = _tmp != 0;
                final TopicState _tmpState;
                // TopicState is built unless all five timestamps are null; e.g. only created_at
                // set still yields a TopicState whose other four dates come from
                // ResourceEncoder.toDate(null).
                if (!(__cursor.isNull(_cursorIndexOfCreatedAt) && __cursor.isNull(_cursorIndexOfUpdatedAt) && __cursor.isNull(_cursorIndexOfDeletedAt) && __cursor.isNull(_cursorIndexOfDestroyedAt) && __cursor.isNull(_cursorIndexOfArchivedAt))) {
                    final Long _tmp_1;
                    if (__cursor.isNull(_cursorIndexOfCreatedAt)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = __cursor.getLong(_cursorIndexOfCreatedAt);
                    }
                    final Date _tmpCreatedAt;
                    _tmpCreatedAt = ResourceEncoder.toDate(_tmp_1);
                    final Long _tmp_2;
                    if (__cursor.isNull(_cursorIndexOfUpdatedAt)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = __cursor.getLong(_cursorIndexOfUpdatedAt);
                    }
                    final Date _tmpUpdatedAt;
                    _tmpUpdatedAt = ResourceEncoder.toDate(_tmp_2);
                    final Long _tmp_3;
                    if (__cursor.isNull(_cursorIndexOfDeletedAt)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = __cursor.getLong(_cursorIndexOfDeletedAt);
                    }
                    final Date _tmpDeletedAt;
                    _tmpDeletedAt = ResourceEncoder.toDate(_tmp_3);
                    final Long _tmp_4;
                    if (__cursor.isNull(_cursorIndexOfDestroyedAt)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = __cursor.getLong(_cursorIndexOfDestroyedAt);
                    }
                    final Date _tmpDestroyedAt;
                    _tmpDestroyedAt = ResourceEncoder.toDate(_tmp_4);
                    final Long _tmp_5;
                    if (__cursor.isNull(_cursorIndexOfArchivedAt)) {
                        _tmp_5 = null;
                    } else {
                        _tmp_5 = __cursor.getLong(_cursorIndexOfArchivedAt);
                    }
                    final Date _tmpArchivedAt;
                    _tmpArchivedAt = ResourceEncoder.toDate(_tmp_5);
                    _tmpState = new TopicState(_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpDestroyedAt,_tmpArchivedAt);
                } else {
                    _tmpState = null;
                }
                _result = new Topic(_tmpId,_tmpName,_tmpUserId,_tmpEncrypted,_tmpState);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing in finally releases the cursor even if a read or conversion throws.
            __cursor.close();
        }
    }

    @Override
    protected final void finalize() {
        // The Room query is released only when this callable is finalized, not after call()
        // returns.
        query.release();
    }
}
