/*
 * Callback that takes a Throwable and, only when it is an AuthException, starts the login activity
 * from the held CloudServiceFragment; any other error is ignored.
 */
package app.sync;

import androidx.fragment.app.FragmentActivity;

import net.idik.timo.exception.AuthException;
import net.idik.timo.ui.login.mobile.LoginActivity;
import net.idik.timo.ui.profile.cloudservice.CloudServiceFragment;

import util.functional.Callback;

public final class AuthErrorHandler implements Callback {

	public final CloudServiceFragment fragment;

	public AuthErrorHandler(CloudServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void accept(Object o) {
		Throwable e = (Throwable) o;
		// an authentication failure sends the user to the login screen
		if (e instanceof AuthException) {
			FragmentActivity activity = fragment.getActivity();
			// getActivity is null while the fragment is detached, and the intent needs an activity
			// to build, so the launch is skipped then.
			if (activity != null) {
				fragment.startActivity(LoginActivity.Companion.createIntent(activity));
			}
		}
	}
}
