/*
 * Runs a single-column query through the owning DAO's database and turns the first row's value
 * into a Boolean: any non-zero integer gives true and zero gives false. If there is no row, or the
 * value is NULL, it throws EmptyResultSetException carrying the SQL text, so callers never receive
 * null. The cursor is closed on every path, and the bound query is released only when the object
 * is finalized.
 */
package app.notes.dao;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;

import java.util.concurrent.Callable;


final class ExistsQuery implements Callable<Boolean> {

    final UserDaoImpl dao;
    final RoomSQLiteQuery statement;

    ExistsQuery(UserDaoImpl userDaoImpl, RoomSQLiteQuery sqlQuery) {
        dao = userDaoImpl;
        statement = sqlQuery;
    }

    @Override
    public final Boolean call() {
        Cursor cursor = dao.database.query(statement);
        try {
            Boolean exists;
            boolean nonZero = false;
            if (cursor.moveToFirst()) {
                Integer value;
                if (cursor.isNull(0)) {
                    value = null;
                } else {
                    value = Integer.valueOf(cursor.getInt(0));
                }
                if (value == null) {
                    exists = null;
                } else {
                    if (value.intValue() != 0) {
                        nonZero = true;
                    }
                    exists = Boolean.valueOf(nonZero);
                }
            } else {
                exists = null;
            }
            // exists is null only for an empty cursor or a NULL first column; for example, EXISTS
            // yielding 1 returns true and 0 returns false.
            if (exists != null) {
                return exists;
            }
            throw new EmptyResultSetException("Query returned empty result set: " + statement.getSql());
        } finally {
            cursor.close();
        }
    }

    @Override
    protected final void finalize() {
        statement.release();
    }
}
