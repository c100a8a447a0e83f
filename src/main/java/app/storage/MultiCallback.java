package app.storage;

import android.app.Activity;
import android.text.Editable;
import android.text.Spannable;
import android.widget.Button;
import android.widget.TextView;

import app.util.RxLifecycleUtilsKt;

import d3.OnMobileChangedListener;

import consumer.SpannableProvider;

import kotlin.jvm.functions.Function1;

import app.note.TopicViewModel;

import app.feedback.MessageHelper;

import lc.m_2;

import app.ui.observers.PasscodeFragment;

import n.OnPasscodeChangedListener;

import net.idik.timo.R;
import net.idik.timo.service.vfs.exception.UriIllegalException;
import net.idik.timo.ui.widget.checkbox.SmoothCheckBox;

import app.model2.User;

import app.sync.SyncViewModel;

import text.i_2;

import app.view.listeners.CheckboxOverlay;

import notes.viewmodel.NotesViewModel;

import util.functional.f_2;

import app.passcode.MobileInputFragment;

/**
 * One class serves several callback interfaces. com_int picks the behaviour and o_ is the captured
 * object, cast to whatever type that branch expects, so a com_int paired with the wrong o_ fails
 * with ClassCastException.
 */
public final class MultiCallback implements f_2, SpannableProvider, SmoothCheckBox.OnCheckedChangeListener,
    t1.a_2, OnPasscodeChangedListener, OnMobileChangedListener {

    public final Object o_;
    public final int com_int;

    public MultiCallback(Object o, int com_int) {
        this.com_int = com_int;
        this.o_ = o;
    }

    @Override
    public final void accept(Object o) {
        switch (com_int) {
            case 0: {
                String uri = (String) o_;
                m_2.ʿ(uri, "$uri");
                // Only URIs of the file store are accepted.
                if (!i_2.ʼʼ(uri, "timo://file-store", false)) {
                    throw new UriIllegalException(uri);
                }
                break;
            }

            case 8: {
                Function1 function = (Function1) o_;
                m_2.ʿ(function, "$tmp0");
                function.invoke(o);
                break;
            }

            case 9: {
                MessageHelper.showError((Throwable) o, (Activity) o_);
                break;
            }

            // Every com_int other than 0, 8 and 9 ends up here, so o_ must be a StackTraceElement
            // and the argument a Throwable.
            default: {
                RxLifecycleUtilsKt.logError((StackTraceElement) o_, (Throwable) o);
                break;
            }
        }
    }

    @Override
    public final Object apply(Object o) {
        switch (com_int) {
            case 4: {
                return SyncViewModel.onUserLoaded((SyncViewModel) o_, (User) o);
            }

            case 5: {
                return ((NotesViewModel) o_).queryAllNotes((User) o);
            }

            // Every com_int other than 4 and 5 ends up here, so o_ must be a TopicViewModel and
            // the argument a Long.
            default: {
                return TopicViewModel.loadNotesForTopic((TopicViewModel) o_, (Long) o);
            }
        }
    }

    @Override
    public final Spannable getEditable() {
        TextView editor = (TextView) o_;
        m_2.ʿ(editor, "$editor");
        Editable editableText = editor.getEditableText();
        m_2.ʾ(editableText, "editor.editableText");
        return editableText;
    }

    @Override
    public final void onCheckedChanged(SmoothCheckBox smoothCheckBox, boolean isChecked) {
        ((CheckboxOverlay) o_).onCheckedChanged(isChecked);
    }

    @Override
    public final void onPasscodeChanged(String s) {
        ((PasscodeFragment) o_).verifyPasscode(s);
    }

    @Override
    public final void onMobileChanged(String mobile) {
        MobileInputFragment fragment = (MobileInputFragment) o_;
        m_2.ʿ(fragment, "this$0");
        // The OK button is enabled only once exactly 12 characters have been entered.
        if (mobile.length() == 12) {
            ((Button) fragment.findCachedView(R.id.okButton)).setEnabled(true);
        } else {
            // Any other length, 11 or 13 alike, disables the button, and the button is only
            // touched when it is currently enabled.
            int okButton = R.id.okButton;
            if (((Button) fragment.findCachedView(okButton)).isEnabled()) {
                ((Button) fragment.findCachedView(okButton)).setEnabled(false);
            }
        }
    }
}
