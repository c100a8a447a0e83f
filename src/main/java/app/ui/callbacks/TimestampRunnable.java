package app.ui.callbacks;

import java.io.File;
import java.util.Date;

import app.media.MediaScanner;
import app.lifecycle.AppRuntime;
import app.model2.Note;

public final class TimestampRunnable implements wa.a_2 {
	public final int action;
	public final Object target;

	public TimestampRunnable(Object o, int action) {
		this.action = action;
		this.target = o;
	}

	@Override
	public void run() {
		// Actions 0 and 1 stamp the current time, and any other action reads target as a file
		// path.
		switch (action){
			case 0:
				((Note) target).getState().setArchivedAt(new Date());
				break;
			case 1:
				((Note) target).getState().setDeletedAt(new Date());
				break;
			default:
				// The saved file is handed to the media scanner, so the phone's gallery lists it.
				new MediaScanner(AppRuntime.INSTANCE.getApplication()).enqueue(new File((String) target).getPath());
		}
	}
}
