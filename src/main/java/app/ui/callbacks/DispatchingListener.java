package app.ui.callbacks;

import app.passcode.ResetPasswordViewModel;
import com.gturedi.views.StatefulLayout;

/**
 * The callbacks the build creates: accept (on subscribe) makes the StatefulLayout obj show its
 * loading state; apply maps the "is a password set" flag of the ResetPasswordViewModel obj to the
 * next step. (The other kinds R8 merged in here belonged to lambdas the Kotlin sources now create
 * themselves.)
 */
public final class DispatchingListener implements io.reactivex.functions.Consumer<Object>,
		androidx.arch.core.util.Function<Object, Object> {
	public final int type;
	public final Object obj;

	public DispatchingListener(Object obj, int type) {
		this.type = type;
		this.obj = obj;
	}

	@Override
	public void accept(Object o) {
		// The disposable is ignored; only the layout changes.
		((StatefulLayout) obj).showLoading();
	}

	@Override
	public Object apply(Object o) {
		return ((ResetPasswordViewModel) obj).selectNewPassword((Boolean) o);
	}
}
