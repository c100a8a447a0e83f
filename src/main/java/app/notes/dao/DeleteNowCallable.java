package app.notes.dao;

import java.util.concurrent.Callable;

import z0.g_2;

/**
 * Binds the user id at 1 and the note id at 2 before the database calls. The statement goes back
 * to deleteStatement in finally, even if execution throws.
 */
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
        g_2 deleteNowStatement = this.dao.deleteStatement.ʻ();
        deleteNowStatement.ʻﹶ(1, this.userId);
        deleteNowStatement.ʻﹶ(2, this.noteId);
        this.dao.db.ʽ();
        try {
            deleteNowStatement.ٴٴ();
            this.dao.db.ﾞ();
            return null;
        } finally {
            this.dao.db.ˉ();
            this.dao.deleteStatement.ʽ(deleteNowStatement);
        }
    }
}
