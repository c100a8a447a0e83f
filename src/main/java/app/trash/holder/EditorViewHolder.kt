/*
 * Shows a text note in the trash list. The editor wiring, link handling and font size are set up
 * once when the holder is created, and each bind only replaces the text.
 */
package app.trash.holder

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.core.LinkClickMovementMethod
import app.editor.setup.EditorFactory
import app.model2.Note
import app.notes3.NoteViewModel
import kotlinx.android.synthetic.main.holder_trash_note_content_editor.view.*
import net.idik.timo.R
import net.idik.timo.ui.trash.TrashActivity
import preference.TimoPreference
import textwatch.ChainedWatcher

class EditorViewHolder(
    activity: TrashActivity,
    parent: ViewGroup,
    viewModel: NoteViewModel
) : NoteViewHolder(activity, viewModel, parent, LayoutInflater.from(activity), R.layout.holder_trash_note_content_editor) {

    init {
        val editorTextView = EditorFactory.createEditor(
            activity,
            textView = itemView.contentTextView,
            container = itemView.editorContainer,
            maxRenderLength = com.google.firebase.a_2.ʽ(180),
        )
        ChainedWatcher.Binder2.bind(editorTextView, itemView.contentTextView, null)
        itemView.contentTextView.movementMethod = LinkClickMovementMethod(itemView)
        // The size is read from the legacy editor font preference, in sp, only once, so a later
        // preference change does not reach holders that already exist.
        itemView.contentTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            TimoPreference.legacyEditorFontsize.get()
        )
    }
    override fun bindContent(data: Note) {
        // Both branches write the text, so a recycled row never keeps the previous note's content,
        // and the view is then forced visible.
        if (data.content.isNotEmpty()) {
            itemView.contentTextView.text = data.content
        } else {
            itemView.contentTextView.text = ""
        }
        itemView.contentTextView.isVisible = true
    }
}
