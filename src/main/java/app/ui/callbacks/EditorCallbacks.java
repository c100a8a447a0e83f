package app.ui.callbacks;

import android.app.Activity;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.hud.SimpleHud;
import app.notelist.NoteListViewModel;

import com.gturedi.views.StatefulLayout;

import java.util.ArrayList;

import net.idik.timo.ui.editor.EditorActivity;
import net.idik.timo.ui.editor.lite.LiteEditorActivity;
import io.reactivex.disposables.Disposable;

/**
 * One class serves several callback interfaces; type picks the accept branch, and obj's runtime
 * class must match that branch's cast.
 */
public final class EditorCallbacks implements OnApplyWindowInsetsListener, w9.a_2, t7.e_2, n.a_2, wa.f_2 {
	public final int type;
	public final Object obj;

	public EditorCallbacks(Object o, int type) {
		this.type = type;
		this.obj = o;
	}

	@Override
	public void accept(Object o) {
		switch (type){
			case 4:
				((kotlin.jvm.functions.Function1) obj).invoke(o);
				break;
			case 5:{
				Activity activity = (Activity) obj;
				Disposable disposable = (Disposable) o;
				// The HUD is shown only when the activity is present.
				if (activity != null){
					SimpleHud.show(activity, 2131886296);
				}
				break;
			}
			// Types other than 4 and 5 treat obj as a StatefulLayout.
			default:
				StatefulLayout statefulLayout = (StatefulLayout) obj;
				statefulLayout.showContent();
				break;
		}
	}

	@Override
	public Object apply(Object o) {
		return NoteListViewModel.loadNotesFor((NoteListViewModel) obj, (Long) o);
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
		EditorActivity.handleKeyboardInsets((EditorActivity) obj, v, insets);
		// The insets are returned as received.
		return insets;
	}

	@Override
	public void ʼ(Object list) {
		LiteEditorActivity.onPickResult((LiteEditorActivity) obj, (ArrayList) list);
	}
}
