/*
 * Hands span creation, span-class lookup and validity checks to one of two renderers, chosen on
 * each call by the current edit mode. The edit-mode renderer is used while editing and the
 * view-mode renderer otherwise. The mode is read from the editor at construction and kept current
 * by a listener on the editor's edit-mode changes.
 */
package app.editor4

import android.text.Spannable
import app.markdown.Theme
import com.vladsch.flexmark.util.ast.Node
import app.spans.DimSpan
import consumer.SpanRenderer
import net.idik.timo.ui.editor.editor.Editor
import spans.EmptySpan

abstract class ModeSwitchingSpanRenderer<T : Node>(
    editor: Editor,
    viewRenderer: EmptySpan.EmptySpanFactory,
    editRenderer: DimSpan.DimSpanFactory
) : SpanRenderer<T> {
    /**
     * The factories are cast to SpanRenderer<T> here, so a factory that does not implement
     * SpanRenderer fails at construction.
     */
    private val viewRenderer: SpanRenderer<T> = viewRenderer as SpanRenderer<T>
    private val editRenderer: SpanRenderer<T> = editRenderer as SpanRenderer<T>
    private var editMode: Boolean = editor.isEditMode

    init {
        editor.onEditModeChangedListeners.addListener { value: Boolean ->
            if (value != editMode) {
                editMode = value
            }
        }
    }

    override fun createSpan(theme: Theme, node: T, block: Int, text: Spannable?, start: Int, end: Int): Any {
        return if (this.editMode) this.editRenderer.createSpan(theme, node, block, text, start, end)
        else this.viewRenderer.createSpan(theme, node, block, text, start, end)
    }

    /**
     * The class returned changes with the mode, so spans created before a switch are looked up
     * under another class afterward.
     */
    override fun getSpanClass(): Class<*> =
        if (this.editMode) this.editRenderer.getSpanClass() else this.viewRenderer.getSpanClass()

    override fun isSpanValid(span: Any?, theme: Theme, node: T, block: Int, text: Spannable?, start: Int, end: Int): Boolean {
        return if (this.editMode) this.editRenderer.isSpanValid(span, theme, node, block, text, start, end)
        else this.viewRenderer.isSpanValid(span, theme, node, block, text, start, end)
    }
}
