/*
 * A RelativeLayout that inflates the editor input bar and holds the target editor, a shortcut
 * click callback, an undo/redo history and the keyboard height. Assigning a non-null editor
 * empties both shortcut containers, and changing the keyboard height moves the bar up through its
 * bottom margin. Call updateEditorHistorian after setting targetEditor, since it does nothing
 * without one.
 */
package net.idik.timo.ui.editor.lite.inputbar

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import kotlinx.android.synthetic.main.timo_layout_editor_input_bar.view.*
import net.idik.timo.R
import net.idik.timo.ui.editor.editor.Editor
import net.idik.timo.ui.editor.lite.inputbar.shortcut.Shortcut
import textundo.UndoRedoHistory

class EditorInputView(context: Context, attributeSet: AttributeSet?): RelativeLayout(context, attributeSet, 0) {
    var targetEditor: Editor? = null
        set(value) {
            field = value

            // Assigning null keeps any shortcut views already shown.
            if (field == null) return

            pinnedShortcutContainer?.apply { removeAllViews() }
            shortcutContainer?.apply { removeAllViews() }
        }
    var onShortcutClicked: ((Shortcut) -> Boolean)? = null
    var editorHistorian: UndoRedoHistory? = null
    var keyboardHeight: Int = 0
        set(value) {
            // The equality check skips a needless relayout when the same height is reported again.
            if (field == value) return

            field = value

            // Update input bar layout
            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                // The margin only changes when the layout params are margin params; otherwise the
                // height is stored but the bar does not move.
                bottomMargin = value
            }
            requestLayout()
        }

    init {
        inflate(context, R.layout.timo_layout_editor_input_bar, this)
    }

    /**
     * Creates a historian for the target editor, or clears the existing one
     */
    fun updateEditorHistorian() {
        targetEditor?.also {
            // An existing history is cleared and kept; a new one is built only when none exists
            // yet.
            editorHistorian?.apply {
                clear()
                return
            }
            editorHistorian = UndoRedoHistory(it)
        }
    }
}
