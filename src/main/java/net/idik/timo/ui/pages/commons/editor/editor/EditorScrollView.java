/*
 * Nested scroll view holding an optional Editor and a pixel slop, both supplied through setters.
 * onSizeChanged compares the height loss with the slop to decide whether the editor needs a new
 * layout pass. With no editor set, size changes only reach the superclass.
 */
package net.idik.timo.ui.pages.commons.editor.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import checks.NullChecks;

public final class EditorScrollView extends NestedScrollView {
    private Editor editor;
    /**
     * Defaults to 0, so until it is set, any shrink at all triggers the layout.
     */
    private int offsetSlop;

    public EditorScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        NullChecks.checkParameter(context, "context");
    }

    // Re-lays out the editor when the view shrinks by more than the slop.
    @Override // android.view.View
    protected final void onSizeChanged(int i, int i2, int i3, int i4) {
        // i4 is the old height and i2 the new one. With slop 100, going from 1800 to 1000 gives
        // 800 and triggers; a view that grows never does.
        if (i4 - i2 > this.offsetSlop) {
            View view = this.editor;
            if (view != null) {
                view.requestLayout();
            }
        }
        super.onSizeChanged(i, i2, i3, i4);
    }

    public final Editor getEditor() {
        return this.editor;
    }

    public final int getOffsetSlop() {
        return this.offsetSlop;
    }

    public final void setEditor(Editor editor) {
        this.editor = editor;
    }

    public final void setOffsetSlop(int i) {
        this.offsetSlop = i;
    }
}
