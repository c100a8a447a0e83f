/*
 * Deletes the nows row for one user id and note id by running the DAO's shared delete statement
 * inside a transaction.
 */
package app.notes.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;


final class DeleteNowCallable implements Callable<Void> {
    final NotesDao dao;
    final long noteId;
    final long userId;

    DeleteNowCallable(NotesDao dao, long userId, long noteId) {
        this.dao = dao;
        this.userId = userId;
        this.noteId = noteId;
    }

    @Override
    public final Void call() throws Exception {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back for reuse even if the delete throws.
        SupportSQLiteStatement deleteNowStatement = this.dao.deleteStatement.acquire();
        // Bind order follows the SQL, with user_id at 1 and note_id at 2, and the constructor also
        // takes userId before noteId.
        deleteNowStatement.bindLong(1, this.userId);
        deleteNowStatement.bindLong(2, this.noteId);
        this.dao.db.beginTransaction();
        try {
            deleteNowStatement.executeUpdateDelete();
            this.dao.db.setTransactionSuccessful();
            return null;
        } finally {
            this.dao.db.endTransaction();
            this.dao.deleteStatement.release(deleteNowStatement);
        }
    }
}
