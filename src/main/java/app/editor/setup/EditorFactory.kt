package app.editor.setup

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView
import app.click.ImageSpan
import app.view.listeners.CheckboxSpan
import app.core.ServiceState
import app.editor3.SpannableWriter
import app.markdown.Markdown
import app.meta.DataMeta
import com.vladsch.flexmark.ext.gfm.strikethrough.StrikethroughExtension
import com.vladsch.flexmark.ext.gfm.tasklist.TaskListExtension
import consumer.SpannableSource
import app.editor4.EditorSpanRenderer
import net.idik.timo.ui.editor.editor.Editor
import net.idik.timo.ui.editor.editor.EditorContainer
import stub.consumer.Consumer2

/**
 * Builds the markdown engine of the editors and note views: GFM strike-through and task lists,
 * spans written onto the text view's own text (or onto [renderer]'s text when one is given), and
 * the document's DataMeta (title, counts, images) handed to [onContentChanged] when it changes.
 */
object EditorFactory {

    fun createEditor(
        context: Context,
        textView: TextView?,
        container: EditorContainer?,
        renderer: Consumer2? = null,
        maxRenderLength: Int = -1,
        onContentChanged: ((DataMeta) -> Unit)? = null
    ): Markdown {
        val builder = Markdown.Builder()
        builder.setExtensions(listOf(StrikethroughExtension.create(), TaskListExtension.create()))
        val density = context.resources.displayMetrics.density
        builder.configureTheme { config ->
            config.setBlockMargin((24 * density).toInt())
            config.setBlockQuoteWidth((3 * density).toInt())
            config.setBulletListItemMargin((20 * density).toInt())
            config.setParagraphSpacing((8 * density).toInt())
            config.setTitleSpacing((8 * density).toInt())
        }
        builder.setRendererFactory { theme ->
            val images = if (textView != null && container != null) ImageSpan.ImageSpanFactory(textView, container, 0) else null
            (renderer ?: SpannableWriter(ViewTextSource(textView), maxRenderLength, images))
                .also { writer ->
                    (writer as? SpannableWriter)?.theme = theme
                    // A given writer (the note rows' formatter) draws the same images and task check boxes.
                    if (images != null) (writer as? SpannableWriter)?.imageFactory = images
                    if (textView != null && container != null) (writer as? SpannableWriter)?.checkboxFactory =
                        CheckboxSpan.CheckboxSpanFactory(textView, container, true, (24 * density).toInt())
                    if (textView is Editor) (writer as? SpannableWriter)?.markers = EditorSpanRenderer(textView)
                }
        }
        if (onContentChanged != null) {
            builder.setListener(ServiceState(onContentChanged))
        }
        return builder.build(context)
    }

    /**
     * The text shown by the view. Text that is not spannable (set as plain) is rendered on a copy.
     */
    private class ViewTextSource(private val textView: TextView?) : SpannableSource {
        override fun spannable(): Spannable =
            (textView?.text as? Spannable) ?: SpannableString(textView?.text ?: "")
    }
}

/**
 * The note editor's engine: spans on the editor's text, and every change of the document's
 * DataMeta passed to [viewCallback] (word count, type, autosave).
 */
fun setupEditorRenderer(
    context: Context,
    editor: TextView,
    editableDraftMount: EditorContainer?,
    viewCallback: (DataMeta) -> Unit
): Markdown = EditorFactory.createEditor(context, editor, editableDraftMount, onContentChanged = viewCallback)
