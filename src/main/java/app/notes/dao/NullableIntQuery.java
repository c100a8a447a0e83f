/*
 * Runs a query through the owning DAO's database and returns the first column of the first row as
 * an Integer. Unlike ExistsQuery, an empty result or a NULL value both yield null instead of an
 * exception. The cursor is always closed, and the query is released on finalization.
 */
package app.notes.dao;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.concurrent.Callable;


final class NullableIntQuery implements Callable<Integer> {

    final TopicDaoImpl dao;
    final RoomSQLiteQuery statement;

    NullableIntQuery(TopicDaoImpl topicDaoImpl, RoomSQLiteQuery sqlQuery) {
        dao = topicDaoImpl;
        statement = sqlQuery;
    }

    @Override
    public final Integer call() {
        Cursor cursor = dao.database.query(statement);
        try {
            Integer result;
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                result = Integer.valueOf(cursor.getInt(0));
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected final void finalize() {
        statement.release();
    }
}
