package app.ui.callbacks;

import android.app.Activity;

import app.hud.SimpleHud;

import com.gturedi.views.StatefulLayout;

import net.idik.timo.R;

/**
 * The stream callbacks the build creates: type 5 - on subscribe, the HUD shows on the activity
 * obj (none when it is null); any other type - on success, the StatefulLayout obj shows its content.
 * (The other kinds R8 merged in here belonged to lambdas the Kotlin sources now create themselves.)
 */
public final class EditorCallbacks implements io.reactivex.functions.Consumer<Object> {
	public final int type;
	public final Object obj;

	public EditorCallbacks(Object o, int type) {
		this.type = type;
		this.obj = o;
	}

	@Override
	public void accept(Object o) {
		if (type == 5) {
			Activity activity = (Activity) obj;
			// The HUD is shown only when the activity is present.
			if (activity != null) {
				SimpleHud.show(activity, R.string.screens_hud_loading);
			}
			return;
		}
		((StatefulLayout) obj).showContent();
	}
}
