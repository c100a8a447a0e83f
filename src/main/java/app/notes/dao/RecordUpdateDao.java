/*
 * Reassigns records from an old user id to a new one through four reusable SharedSQLiteStatements.
 * Each method binds newUserId to the first placeholder and oldUserId to the second, runs its
 * update in its own transaction, and returns the statement in finally. applyChanges wraps the
 * inherited logic in one outer transaction so that its writes commit or roll back together.
 */
package app.notes.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.idik.timo.repository.db.TimoDatabase;

public final class RecordUpdateDao extends ChangeTracker {

    private final RoomDatabase __db;

    private final SharedSQLiteStatement markDeletedStatement;

    private final SharedSQLiteStatement deleteStatement;

    private final SharedSQLiteStatement archiveStatement;

    private final SharedSQLiteStatement userIdUpdateStatement;

    public RecordUpdateDao(TimoDatabase __db) {
        this.__db = __db;
        this.deleteStatement = new NoteOwnerReassignStatement(__db);
        this.archiveStatement = new TopicOwnerReassignStatement(__db);
        this.markDeletedStatement = new FileKeyOwnerReassignStatement(__db);
        this.userIdUpdateStatement = new PropertyUserIdUpdateStatement(__db);
    }


    @Override
    protected void applyChanges(long oldUserId, long newUserId) {
        // Nothing done by super.applyChanges is committed unless it returns normally. An exception
        // skips setTransactionSuccessful, and endTransaction then rolls everything back.
        __db.beginTransaction();
        try {
            super.applyChanges(oldUserId, newUserId);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    protected void deleteNotes(long oldUserId, long newUserId) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement. release in finally has to run even if
        // the update throws, so the next caller can reuse the statement.
        final SupportSQLiteStatement _stmt = markDeletedStatement.acquire();
        int _argIndex = 1;
        // newUserId goes to position 1 and oldUserId to position 2, the same order every method in
        // this class uses.
        _stmt.bindLong(_argIndex, newUserId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, oldUserId);
        // When this runs while an outer transaction is open, as inside applyChanges, the inner
        // begin and end nest in it, and the outer transaction decides the final commit.
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of changed rows, which is discarded here, so
            // zero matching rows is not treated as an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            markDeletedStatement.release(_stmt);
        }
    }

    @Override
    protected void deleteTopics(long oldUserId, long newUserId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, newUserId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, oldUserId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            deleteStatement.release(_stmt);
        }
    }

    @Override
    protected void deleteProperties(long oldUserId, long newUserId) {
        __db.assertNotSuspendingTransaction();
        // Runs the properties update from PropertyUserIdUpdateStatement: with newUserId=7 and
        // oldUserId=3 it executes SET user_id = 7 WHERE user_id = 3.
        final SupportSQLiteStatement _stmt = userIdUpdateStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, newUserId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, oldUserId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            userIdUpdateStatement.release(_stmt);
        }
    }

    @Override
    protected void deleteSharedNotes(long oldUserId, long newUserId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = userIdUpdateStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, newUserId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, oldUserId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            userIdUpdateStatement.release(_stmt);
        }
    }

    @Override
    protected void deleteSyncs(long oldUserId, long newUserId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = archiveStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, newUserId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, oldUserId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            archiveStatement.release(_stmt);
        }
    }
}
