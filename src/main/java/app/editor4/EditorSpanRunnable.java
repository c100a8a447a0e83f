/*
 * Runnable that moves the renderer's cached span back to the very start of the editor's text by
 * removing it and re-inserting it on an empty SpannableString at offset 0.
 */
package app.editor4;

import android.text.Editable;
import android.text.SpannableString;

import net.idik.timo.ui.editor.editor.Editor;

public final class EditorSpanRunnable implements Runnable {
    public final Editor editor;
    public final EditorSpanRenderer owner;

    public EditorSpanRunnable(Editor editor, EditorSpanRenderer owner) {
        this.editor = editor;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Re-attach the cached span at the start of the text
        editor.getEditableText().removeSpan(EditorSpanRenderer.getCache(owner));
        Editable editableText = this.editor.getEditableText();
        EditorSpanRenderer owner = this.owner;
        SpannableString spannableString = new SpannableString("");
        // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, which permits this zero-length span at
        // 0..0.
        spannableString.setSpan(EditorSpanRenderer.getCache(owner), 0, 0, 17);
        editableText.insert(0, spannableString);
    }
}
