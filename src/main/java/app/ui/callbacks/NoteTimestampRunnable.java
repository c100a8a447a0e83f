/*
 * When run, stamps the captured Date onto the note's state: action 0 sets the archived time, and
 * every other action sets the deleted time.
 */
package app.ui.callbacks;

import java.util.Date;

import app.model2.Note;

public final class NoteTimestampRunnable implements wa.a_2 {
	public final int action;
	public final Note note;
	public final Date date;

	public NoteTimestampRunnable(Note note, Date date, int action) {
		this.action = action;
		this.note = note;
		this.date = date;
	}

	@Override
	public void run() {
		switch (action){
			case 0:
				note.getState().setArchivedAt(date);
				break;
			default:
				note.getState().setDeletedAt(date);
				break;
		}
	}
}
