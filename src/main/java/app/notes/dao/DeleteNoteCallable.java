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
        // The finally call runs even when the write throws. The call after the write is reached
        // only on success.
        this.dao.db.ʽ();
        try {
            this.dao.insertStatement.ˉ(this.note);
            this.dao.db.ﾞ();
            return null;
        } finally {
            this.dao.db.ˉ();
        }
    }
}
