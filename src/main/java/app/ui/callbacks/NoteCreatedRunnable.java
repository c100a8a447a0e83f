/*
 * When run, sets the note state's pinned time to the Date captured at construction.
 */
package app.ui.callbacks;

import java.util.Date;

import app.model2.Note;

public final class NoteCreatedRunnable implements wa.a_2 {
	public final Note note;
	public final Date date;

	public NoteCreatedRunnable(Note note, Date date) {
		this.note = note;
		this.date = date;
	}

	@Override
	public void run() {
		note.getState().setPinnedAt(date);
	}
}
