package app.notes.dao;

import java.util.List;
import java.util.concurrent.Callable;

import app.model2.Note;

/**
 * Runs noteInsertAdapter.insertAndReturnIdsList over all notes in one transaction. Any exception skips
 * setTransactionSuccessful, so the whole batch rolls back.
 */
final class NoteListCallable2 implements Callable<List<Long>> {
    private final Note[] notes;
    private final NoteDaoImpl store;

    NoteListCallable2(NoteDaoImpl store, final Note[] _statement) {
        this.store = store;
        this.notes = _statement;
    }

    @Override
    public final List<Long> call() {
        store.database.beginTransaction();
        try {
            List<Long> _result = store.noteInsertAdapter.insertAndReturnIdsList(notes);
            store.database.setTransactionSuccessful();
            return _result;
        } finally {
            store.database.endTransaction();
        }
    }
}
