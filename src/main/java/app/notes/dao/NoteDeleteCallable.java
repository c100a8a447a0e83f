package app.notes.dao;

import java.util.concurrent.Callable;

import app.model2.Note;

/**
 * Runs noteUpsertAdapter.handleMultiple over the notes in one transaction. A throw rolls the whole batch back.
 */
final class NoteDeleteCallable implements Callable<Void> {
    private final Note[] notes;
    private final NoteDaoImpl store;

    NoteDeleteCallable(NoteDaoImpl store, final Note[] _statement) {
        this.store = store;
        this.notes = _statement;
    }

    @Override
    public final Void call() {
        store.database.beginTransaction();
        try {
            store.noteUpsertAdapter.handleMultiple(notes);
            store.database.setTransactionSuccessful();
            return null;
        } finally {
            store.database.endTransaction();
        }
    }
}
