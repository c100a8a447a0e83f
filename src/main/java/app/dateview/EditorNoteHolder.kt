/*
 * Shows a note's content in a row, formats that text asynchronously into an editor text view, and
 * saves the user's edits back to the note. NoteHolder's onBind stores the note and then calls
 * bindContent. bindContent records the bound text in content, then either hides the editor
 * container for empty text or loads the formatted text into it. A text watcher compares each edit
 * with content and sends changed text to noteRepository.updateContent for the bound note. A
 * progress observer shows the progress bar only for non-null, non-negative values.
 */
package app.dateview

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.core.LinkClickMovementMethod
import app.editor3.EditorTextFormatter
import app.model2.Note
import app.rx.subscribeOnMain
import net.idik.timo.R
import net.idik.timo.ui.editor.editor.EditorContainer
import net.idik.timo.ui.editor.editor.EditorTextView
import kotlin.math.roundToInt

class EditorNoteHolder(parent: ViewGroup, activity: BaseActivity) : NoteHolder(
    activity,
    LayoutInflater.from(parent.context),
    parent,
    R.layout.item_note_editor
) {
    /**
     * Text of the note most recently bound here, set before any formatting starts; the text
     * watcher writes nothing back when the view's text equals it.
     */
    var content: String? = null
        private set

    companion object {
    }

    override fun bindContent(note: Note) {
        content = note.content
        if (note.content.isEmpty()) {
            itemView.findViewById<EditorContainer>(R.id.editorContainer).removeExtraViews()
            itemView.findViewById<EditorContainer>(R.id.editorContainer).visibility = View.GONE
        } else {
            itemView.findViewById<EditorContainer>(R.id.editorContainer).visibility = View.VISIBLE
            // content!! cannot fail here, because it was just set from note.content, which this
            // branch has found non-empty.
            itemView.findViewById<EditorTextView>(R.id.contentTextView).setTextFuture(
                EditorTextFormatter.formatAsync(
                    content!!,
                    itemView.findViewById<EditorTextView>(R.id.contentTextView),
                    itemView.findViewById<EditorContainer>(R.id.editorContainer)
                )
            )
        }
    }

    init {
        itemView.findViewById<EditorTextView>(R.id.contentTextView).apply {
            movementMethod = LinkClickMovementMethod(itemView)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int, count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val newContent = s.toString()
                    // Skips the write while the holder has no adapter position; the saved text is
                    // read from the view again rather than taken from s.
                    if (content != newContent && adapterPosition != RecyclerView.NO_POSITION) {
                        itemView.findViewById<EditorTextView>(R.id.contentTextView).text?.let { text ->
                            noteRepository.updateContent(note!!, text.toString())
                                .subscribeOnMain(null)
                        }
                    }
                }
            })
        }

        itemView.findViewById<EditorContainer>(R.id.editorContainer).apply {
            limitHeightUptoWidth = 0.7f
        }

        // A missing or negative value hides the bar; for example 42.6 shows the bar with progress
        // 43 after roundToInt.
        progressModel.progress.observe(this) {
            itemView.findViewById<ProgressBar>(R.id.progressBar).visibility =
                if (it != null && it >= 0) View.VISIBLE else View.GONE
            if (it != null && it >= 0) {
                itemView.findViewById<ProgressBar>(R.id.progressBar).progress = it.roundToInt()
            }
        }
    }
}
