/*
 * Chooses between empty spans for viewing and dim spans for editing through the mode-switching
 * base, and posts an EditorSpanRunnable on the editor when the edit mode changes.
 */
package app.editor4

import com.vladsch.flexmark.util.ast.Node
import app.spans.DimSpan
import net.idik.timo.ui.editor.editor.Editor

class EditorSpanRenderer(
    editor: Editor,
) : ModeSwitchingSpanRenderer<Node>(
    editor, spans.EmptySpan.EmptySpanFactory(), DimSpan.DimSpanFactory()
) {

    private var editMode: Boolean = editor.isEditMode

    private val cache = EditorHelper()

    init {
        editor.onEditModeChangedListeners.addListener { value: Boolean ->
            if (value != editMode) {
                editMode = value
                editor.post(EditorSpanRunnable(editor, this))
            }
        }
    }

    companion object {
        /** The marker span EditorSpanRunnable re-sets to have the text rendered again. */
        @JvmStatic
        fun getCache(owner: EditorSpanRenderer): Any = owner.cache
    }
}
