/*
 * When run, sets the note's color to the captured Integer; a null Integer is passed through.
 */
package app.ui.callbacks;

import app.model2.Note;

public final class NoteCountRunnable implements wa.a_2 {
	public final Note note;
	public final Integer color;

	public NoteCountRunnable(Note note, Integer color) {
		this.note = note;
		this.color = color;
	}

	@Override
	public void run() {
		note.setColor(color);
	}
}
