/*
 * Inserts one NowNote through the DAO's insert adapter inside a database transaction. The
 * transaction is marked successful only after the insert returns, so an exception leaves it
 * unmarked and endTransaction rolls it back.
 */
package app.notes.dao;

import java.util.concurrent.Callable;

import app.model2.NowNote;

final class DeleteNoteCallable implements Callable<Void> {
    final NotesDao dao;
    final NowNote note;

    DeleteNoteCallable(NotesDao dao, NowNote nowNote) {
        this.dao = dao;
        this.note = nowNote;
    }

    @Override
    public final Void call() throws Exception {
        this.dao.db.beginTransaction();
        try {
            this.dao.insertStatement.insert(this.note);
            this.dao.db.setTransactionSuccessful();
            return null;
        } finally {
            this.dao.db.endTransaction();
        }
    }
}
