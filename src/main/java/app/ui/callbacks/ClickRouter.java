/*
 * Routes a view click to one of several screen actions chosen by type, casting clazz to the class
 * that case needs. Types 0 to 3 each expect a specific activity, and a wrong class throws
 * ClassCastException at click time.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;

import androidx.core.view.g1_2;

import net.idik.timo.ui.editor.EditorActivity;
import net.idik.timo.ui.profile.ProfileActivity;
import net.idik.timo.ui.security.SecuritySettingsActivity;
import net.idik.timo.ui.security.mobile.ChangeMobileActivity;
import net.idik.timo.ui.settings.aboutme.AboutMeActivity;
import net.idik.timo.ui.trash.TrashActivity;

public final class ClickRouter implements View.OnClickListener {
	public final int type;
	public final Object clazz;

	public ClickRouter(Object obj, int type) {
		this.type = type;
		this.clazz = obj;
	}

	@Override
	public void onClick(View v) {
		switch (type){
			case 0:
					((EditorActivity) clazz).showEditModeHint();
				break;
			case 1: {
					Context context = (ProfileActivity) clazz;
					context.startActivity(g1_2.ʿ(context, TrashActivity.class, new kotlin.Pair[0]));
				break;
			}
			case 2: {
					Context context = (SecuritySettingsActivity) clazz;
					context.startActivity(g1_2.ʿ(context, ChangeMobileActivity.class, new kotlin.Pair[0]));
					break;
			}
			case 3:
				AboutMeActivity.sendShakeMessage((AboutMeActivity) clazz);
				break;
			// Any other type needs clazz to be a Kotlin Function1, which receives the clicked
			// view; its return value is discarded.
			default:
				((kotlin.jvm.functions.Function1) clazz).invoke(v);
		}
	}

}
