package app.ui.callbacks;

import app.model2.Note;
import net.idik.timo.ui.profile.cloudservice.CloudServiceFragment;

public final class ActionRunnable implements wa.a_2 {
	public final int action;
	public final Object target;

	public ActionRunnable(Object o, int action) {
		this.action = action;
		this.target = o;
	}

	@Override
	public void run() {
		// Action 0 clears the note's creation time; any other action turns on the fragment's
		// options menu.
		switch (action){
			case 0:
				((Note) target).getState().setCreatedAt(null);
				break;
			default:
				((CloudServiceFragment) target).setHasOptionsMenu(true);
				break;
		}
	}
}
