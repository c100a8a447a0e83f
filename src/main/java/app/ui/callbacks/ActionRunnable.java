package app.ui.callbacks;

import androidx.fragment.app.Fragment;

/**
 * Run when the cloud service screen's data arrived: the fragment target turns its options menu on.
 * (The other kind R8 merged in here belonged to a lambda the Kotlin sources now create themselves.)
 */
public final class ActionRunnable implements io.reactivex.functions.Action {
	public final int action;
	public final Object target;

	public ActionRunnable(Object o, int action) {
		this.action = action;
		this.target = o;
	}

	@Override
	public void run() {
		((Fragment) target).setHasOptionsMenu(true);
	}
}
