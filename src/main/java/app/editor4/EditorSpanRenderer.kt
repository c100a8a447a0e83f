package app.editor4

import app.node.Node
import app.spans.DimSpan
import net.idik.timo.ui.editor.editor.Editor

class EditorSpanRenderer(
    editor: Editor,
) : ModeSwitchingSpanRenderer<Node>(
    editor, spans.EmptySpan.EmptySpanFactory(), DimSpan.DimSpanFactory()
) {

    /**
     * This flag is separate from the parent's. On each real mode change, an EditorSpanRunnable is
     * posted to re-render.
     */
    private var editMode: Boolean = editor.isEditMode

    private val cache = EditorHelper()

    init {
        editor.onEditModeChangedListeners += { value: Boolean ->
            if (value != editMode) {
                editMode = value
                editor.post(EditorSpanRunnable(editor, this))
            }
        }
    }
}
