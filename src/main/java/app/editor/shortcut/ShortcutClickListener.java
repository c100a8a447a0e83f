/*
 * Click handler for a shortcut button in the editor's input bar. On each click it gives feedback
 * on the clicked view through AppUtils and then runs the shortcut's optional click action with the
 * captured EditText and EditorInputView. The shortcut is passed in as a DayShortcut and handled as
 * a Shortcut.
 */
package app.editor.shortcut;

import android.view.View;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lc.m_2;

import net.idik.timo.ui.editor.assistant.EditorInputView;
import net.idik.timo.ui.editor.lite.inputbar.shortcut.Shortcut;

import app.util4.AppUtils;

public final class ShortcutClickListener implements View.OnClickListener {
    public final DayShortcut shortcut;
    public final EditText editText;
    public final EditorInputView inputView;

    public ShortcutClickListener(DayShortcut shortcut, EditText editText, EditorInputView inputView) {
        this.shortcut = shortcut;
        this.editText = editText;
        this.inputView = inputView;
    }

    @Override
    public final void onClick(View view) {
        // The fields are copied into locals and each is passed to m_2 before use, in the same
        // order as the constructor's parameters.
        Shortcut shortcut = this.shortcut;
        EditText editText = this.editText;
        EditorInputView editorInputView = this.inputView;
        m_2.ʿ(shortcut, "this$0");
        m_2.ʿ(editText, "$editText");
        m_2.ʿ(editorInputView, "$editorInputView");
        m_2.ʾ(view, "it");
        // Feedback comes before the action, so it is given even when the shortcut has no click
        // listener.
        AppUtils.performFeedback(view, false);
        Function2<EditText, EditorInputView, Unit> clickListener = shortcut.getClickListener();
        // A shortcut without a click listener does nothing beyond the feedback above.
        if (clickListener != null) {
            clickListener.invoke(editText, editorInputView);
        }
    }
}
