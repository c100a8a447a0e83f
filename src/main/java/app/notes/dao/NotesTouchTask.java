/*
 * An Action that stamps every note in the array with one shared Date as its updated time, then
 * passes a copy of the array to the repository's saveNotes. Every note must have a non-null state,
 * or the loop throws before anything is saved.
 */
package app.notes.dao;

import java.util.Arrays;
import java.util.Date;

import lc.m_2;
import app.model2.Note;
import io.reactivex.functions.Action;

public final class NotesTouchTask implements Action {

    public final Note[] notes;
    public final NoteRepository owner;

    public NotesTouchTask(Note[] array, NoteRepository noteRepository) {
        notes = array;
        owner = noteRepository;
    }

    @Override
    public final void run() {
        Note[] array = notes;
        NoteRepository noteRepository = owner;
        m_2.ʿ(array, "$notes");
        m_2.ʿ(noteRepository, "this$0");
        Date date = new Date();
        for (Note note : array) {
            note.getState().setUpdatedAt(date);
        }
        noteRepository.saveNotes((Note[]) Arrays.copyOf(array, array.length));
    }
}
