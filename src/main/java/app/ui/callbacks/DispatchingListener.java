package app.ui.callbacks;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.model2.Note;
import app.model2.Topic;
import app.passcode.ResetPasswordViewModel;
import com.gturedi.views.StatefulLayout;
import net.idik.timo.ui.topic.home.TopicsHomeFragment;
import io.reactivex.disposables.Disposable;

/**
 * type 0 in accept sets the current note, and type 1 in apply checks the lock; every other type
 * falls to each method's default.
 */
public final class DispatchingListener implements wa.f_2, androidx.arch.core.util.Function<Object, Object>, Toolbar.OnMenuItemClickListener {
	public final int type;
	public final Object obj;

	public DispatchingListener(Object obj, int type) {
		this.type = type;
		this.obj = obj;
	}

	@Override
	public void accept(Object o) {
		switch (type){
			case 0:
				NoteEditViewModel.publishNote((NoteEditViewModel) obj, (Note) o);
				break;
			default:
				StatefulLayout statefulLayout = (StatefulLayout) obj;
				Disposable disposable = (Disposable) o;
				// The default accept path ignores the disposable and only updates the layout.
				statefulLayout.showLoading();
				break;
		}
	}

	@Override
	public Object apply(Object o) {
		switch (type){
			case 1:
				return app.gallery2.NoteEditViewModel.checkLockStatus((app.gallery2.NoteEditViewModel) obj, (Topic) o);
			default:
				// Every type except 1 goes to the password selection.
				return ((ResetPasswordViewModel) obj).selectNewPassword((Boolean) o);
		}

	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		return TopicsHomeFragment.onMenuItemClicked((TopicsHomeFragment) obj, item);
	}
}
