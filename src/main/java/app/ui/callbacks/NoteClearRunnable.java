package app.ui.callbacks;

import app.model2.Note;

public final class NoteClearRunnable implements wa.a_2 {
	public final Note note;

	public NoteClearRunnable(Note note) {
		this.note = note;
	}

	@Override
	public void run() {
		// Null clears the note's pin time.
		note.getState().setPinnedAt(null);
	}
}
