/*
 * Implements three callback interfaces at once, with an int kind picking the action that runs and
 * arg supplying its target. accept deletes a temp file, resets passcode or phone-change state, or
 * forwards the value to a Kotlin function. apply looks up gallery notes, searches topics or
 * fetches paged notes. createTabView always delegates to a tab layout. The caller must pair each
 * kind with an arg of the type that branch casts to, or a ClassCastException follows.
 */
package download;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;

import app.gallery.GalleryViewModel;

import androidx.arch.core.util.Function;

import app.handlers.NoteSyncViewModel;
import app.handlers.TopicPageViewModel;

import java.io.File;

import kotlin.jvm.functions.Function1;

import lc.Intrinsics;

import app.ui.observers.PhoneLoginFragment;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import net.idik.timo.R;
import net.idik.timo.ui.widget.LongClickableSmartTabLayout;

import util.functional.Callback;

import app.passcode.PasscodeViewModel;

import app.account.phone.ChangePhoneViewModel;

public final  class MultiDispatch
        implements
        Callback,
        SmartTabLayout.TabProvider,
        Function {

    public final int kind;
    public final Object arg;

    public MultiDispatch(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void accept(Object value) {
        // Only kinds 0, 6 and 7 are special here; every other kind, including the 1 and 2 used by
        // apply, treats arg as a Function1 and passes value to it.
        switch(this.kind) {
            case 0:
                File file = (File)this.arg;
                Intrinsics.checkNotNullParameter(file, "$tmpFile");
                // The boolean result of delete is ignored, so a missing or undeletable file goes
                // unreported.
                file.delete();
                break;
            case 6:
                PasscodeViewModel passcodeViewModel = (PasscodeViewModel)this.arg;
                PasscodeViewModel.resetCountdown(passcodeViewModel);
                break;
            case 7:
                ChangePhoneViewModel changePhoneViewModel = (ChangePhoneViewModel)this.arg;
                ChangePhoneViewModel.resetOldStep(changePhoneViewModel);
                break;
            default:
                Function1 function = (Function1)this.arg;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(value);
        }

    }

    @Override
    public final Object apply(Object value) {
        Object result;
        // Only kinds 1 and 2 are special; any other kind, such as 0, sends value as a Long to
        // TopicPageViewModel.fetchPagedNotes.
        switch(this.kind) {
            case 1:
                Long noteId = (Long)value;
                result = GalleryViewModel.one((GalleryViewModel)this.arg, noteId);
                break;
            case 2:
                String key = (String)value;
                result = NoteSyncViewModel.searchTopics((NoteSyncViewModel)this.arg, key);
                break;
            default:
                Long it = (Long)value;
                result = TopicPageViewModel.fetchPagedNotes((TopicPageViewModel)this.arg, it);
        }

        return result;
    }

    @Override
    public final View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        // kind is not checked here: arg must be a LongClickableSmartTabLayout whatever the kind,
        // and container is unused.
        return LongClickableSmartTabLayout.createTabView((LongClickableSmartTabLayout)this.arg, position, adapter);
    }

    /**
     * The mobile field's text changed (nothing registers this now: the login screen listens itself).
     */
    public final void onTextChanged(String it) {
        PhoneLoginFragment fragment = (PhoneLoginFragment) this.arg;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Exactly 12 characters enables the OK button; any other length, e.g. 11, disables it, but
        // only when it is currently enabled.
        if (it.length() == 12) {
            ((Button)fragment.findCachedView(R.id.okButton)).setEnabled(true);
        } else if (((Button)fragment.findCachedView(R.id.okButton)).isEnabled()) {
            ((Button)fragment.findCachedView(R.id.okButton)).setEnabled(false);
        }

    }

}
