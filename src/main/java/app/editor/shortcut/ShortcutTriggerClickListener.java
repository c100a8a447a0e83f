/*
 * Runs a Shortcut's click action with the stored EditText and EditorInputView whenever the view is
 * clicked.
 */
package app.editor.shortcut;

import android.view.View;
import android.widget.EditText;

import net.idik.timo.ui.editor.assistant.EditorInputView;
import net.idik.timo.ui.editor.lite.inputbar.shortcut.Shortcut;

public final class ShortcutTriggerClickListener implements View.OnClickListener {
    public final Shortcut owner;
    public final EditText editText;
    public final EditorInputView inputView;

    public ShortcutTriggerClickListener(Shortcut shortcut, EditText editText, EditorInputView editorInputView) {
        this.owner = shortcut;
        this.editText = editText;
        this.inputView = editorInputView;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the other shortcut listeners, no feedback is given and getClickListener is called
        // twice, so the action runs only if both calls return a listener.
        if (this.owner.getClickListener() != null) this.owner.getClickListener().invoke(this.editText, this.inputView);
    }
}
