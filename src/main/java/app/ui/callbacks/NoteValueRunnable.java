/*
 * When run, sets the note's color to the captured Integer value, which may be null.
 */
package app.ui.callbacks;

import app.model2.Note;

public final class NoteValueRunnable implements wa.a_2 {
	public final Note note;
	public final Integer value;

	public NoteValueRunnable(Note note, Integer value) {
		this.note = note;
		this.value = value;
	}

	@Override
	public void run() {
		note.setColor(value);
	}
}
