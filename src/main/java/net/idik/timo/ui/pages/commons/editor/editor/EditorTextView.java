/*
 * Plain AppCompat text view whose constructors mirror EditorContainer's flag handling for the
 * attribute set.
 */
package net.idik.timo.ui.pages.commons.editor.editor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import checks.NullChecks;

public final class EditorTextView extends AppCompatTextView {

    public EditorTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 4);
        NullChecks.checkParameter(context, "context");
    }

    public EditorTextView(Context context, AttributeSet attributeSet, int i) {
        // The two-argument constructor passes 4; since 4 & 2 is 0, its attributes reach the
        // superclass.
        super(context, (i & 2) != 0 ? null : attributeSet, 0);
        NullChecks.checkParameter(context, "context");
    }
}
