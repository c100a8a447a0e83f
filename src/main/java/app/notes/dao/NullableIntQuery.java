package app.notes.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

import v0.p_2;

/**
 * Returns the first column of the first row, or null when there is no row or that value is SQL
 * NULL.
 */
final class NullableIntQuery implements Callable<Integer> {

    final TopicDaoImpl dao;
    final p_2 statement;

    NullableIntQuery(TopicDaoImpl topicDaoImpl, p_2 sqlQuery) {
        dao = topicDaoImpl;
        statement = sqlQuery;
    }

    @Override
    public final Integer call() {
        Cursor cursor = dao.database.ﹶ(statement);
        // The finally block closes the cursor on every path, including when reading throws.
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
        statement.ˆ();
    }
}
