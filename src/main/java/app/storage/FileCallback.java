package app.storage;

import android.app.Activity;
import android.widget.Button;

import com.gturedi.views.StatefulLayout;

import d3.OnMobileChangedListener;

import app.notes2.NoteListViewModel;

import java.io.File;
import java.io.InputStream;

import android.widget.Toast;

import lc.m_2;

import n.OnPasscodeChangedListener;

import net.idik.timo.R;
import net.idik.timo.ui.widget.checkbox.SmoothCheckBox;

import selector.SelectorViewModel;

import app.model2.User;

import raldenor.TopicNoteViewModel;

import app.sync.SyncViewModel;

import recommend.TopicViewHolder;

import notes.viewmodel.NotesViewModel;

import util.functional.f_2;

import com.bumptech.glide.load.data.DataFetcher;

import app.passcode.PasscodeInputFragment;

import app.account.phone.OldPhoneFragment;

/**
 * One class serves several callback interfaces. com_int picks the behaviour and o_ is the captured
 * object, cast to whatever type that branch expects, so a com_int paired with the wrong o_ fails
 * with ClassCastException.
 */
public final class FileCallback implements f_2, OnPasscodeChangedListener, t1.a_2,
    OnMobileChangedListener, SmoothCheckBox.OnCheckedChangeListener {

    public final Object o_;
    public final int com_int;

    public FileCallback(Object o, int com_int) {
        this.com_int = com_int;
        this.o_ = o;
    }

    @Override
    public final void accept(Object o) {
        switch (com_int) {
            case 0: {
                File file = (File) o_;
                // o_ is the source file and the argument is the target, so an existing target is
                // left untouched.
                File target = (File) o;
                m_2.ʿ(file, "$file");
                // Copy only when the target does not exist yet.
                if (!target.exists()) {
                    ic.a_2.ʻ(file, target);
                }
                break;
            }

            case 1: {
                SyncViewModel.onRefreshFailed((SyncViewModel) o_);
                break;
            }

            case 9: {
                Activity activity = (Activity) o_;
                // A null activity skips the toast instead of failing.
                if (activity != null) {
                    Toast.makeText(activity, 2131886297, Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case 10: {
                StatefulLayout layout = (StatefulLayout) o_;
                m_2.ʿ(layout, "$statefulLayout");
                layout.showLoading();
                break;
            }

            // Every com_int other than 0, 1, 9 and 10 ends up here, so o_ must be a DataFetcher.DataCallback and
            // the argument an InputStream.
            default: {
                DataFetcher.DataCallback callback = (DataFetcher.DataCallback) o_;
                InputStream stream = (InputStream) o;
                m_2.ʿ(callback, "$callback");
                callback.onDataReady(stream);
                break;
            }
        }
    }

    @Override
    public final Object apply(Object o) {
        switch (com_int) {
            case 2: {
                return ((NotesViewModel) o_).queryAllNotes((User) o);
            }

            case 5: {
                return ((NoteListViewModel) o_).noteSnapshot((Long) o);
            }

            case 6: {
                return ((SelectorViewModel) o_).loadNotes((Boolean) o);
            }

            // Every com_int other than 2, 5 and 6 ends up here, so o_ must be a TopicNoteViewModel and
            // the argument a Long.
            default: {
                return ((TopicNoteViewModel) o_).loadTopic((Long) o);
            }
        }
    }

    @Override
    public final void onCheckedChanged(SmoothCheckBox box, boolean isChecked) {
        TopicViewHolder.onChecked((TopicViewHolder) o_, isChecked);
    }

    @Override
    public final void onPasscodeChanged(String passcode) {
        ((PasscodeInputFragment) o_).verifyPasscode(passcode);
    }

    @Override
    public final void onMobileChanged(String mobile) {
        OldPhoneFragment fragment = (OldPhoneFragment) o_;
        m_2.ʿ(fragment, "this$0");
        // The OK button is enabled only once exactly 12 characters have been entered.
        if (mobile.length() == 12) {
            ((Button) fragment.findCachedView(R.id.okButton)).setEnabled(true);
        } else {
            // Any other length disables the button, and the button is only touched when it is
            // currently enabled.
            int okButton = R.id.okButton;
            if (((Button) fragment.findCachedView(okButton)).isEnabled()) {
                ((Button) fragment.findCachedView(okButton)).setEnabled(false);
            }
        }
    }
}
