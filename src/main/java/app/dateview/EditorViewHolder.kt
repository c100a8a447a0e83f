/*
 * Shows a note's text content in an editable rich-text view and writes user edits back through
 * noteRepository. bindContent records the bound content in text and passes the formatting to
 * EditorTextFormatter, which runs asynchronously. The text watcher compares each change against
 * that recorded text, so only text that differs from the last bound content is saved. Empty
 * content hides the editor container instead of being formatted.
 */
package app.dateview

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseActivity
import app.core.LinkClickMovementMethod
import app.editor3.EditorTextFormatter
import app.model2.Note
import app.ui.callbacks.UiUpdateObserver
import app.rx.subscribeOnMain
import net.idik.timo.R
import net.idik.timo.ui.editor.editor.EditorContainer
import net.idik.timo.ui.editor.editor.EditorTextView

class EditorViewHolder(parent: ViewGroup, activity: BaseActivity) :
    NoteHolder(activity, LayoutInflater.from(parent.context), parent, 2131558588) {

    private var text: String? = null

    init {
        val editorTextView = itemView.findViewById<EditorTextView>(R.id.contentTextView)
        editorTextView.movementMethod = LinkClickMovementMethod(itemView)
        editorTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val newText = s.toString()
                // Only persist edits made by the user, not the text set while binding
                if (getBoundText() != newText && bindingAdapterPosition != -1) {
                    val textView = itemView.findViewById<EditorTextView>(R.id.contentTextView)
                    val content = textView.text ?: return
                    noteRepository.updateContent(getNote()!!, content.toString()).subscribeOnMain(null)
                }
            }
        })
        progressModel.liveData.observe(this, UiUpdateObserver(this, 2))
    }

    fun getBoundText(): String? {
        return text
    }

    override fun bindContent(data: Note) {
        // This is stored before any text is set, so the watcher already compares against the new
        // note's content when the formatted text arrives.
        text = data.content
        if (data.content.isEmpty()) {
            val editorContainer = itemView.findViewById<EditorContainer>(R.id.editorContainer)
            // Views left by an earlier non-empty binding are cleared before the container is
            // hidden.
            editorContainer.removeExtraViews()
            editorContainer.visibility = View.GONE
        } else {
            itemView.findViewById<EditorContainer>(R.id.editorContainer).visibility = View.VISIBLE
            itemView.findViewById<EditorTextView>(R.id.contentTextView).setTextFuture(
                EditorTextFormatter.formatAsync(
                    text!!,
                    itemView.findViewById<EditorTextView>(R.id.contentTextView),
                    itemView.findViewById<EditorContainer>(R.id.editorContainer)
                )
            )
        }
    }

    companion object {
        const val editorType = 0
    }
}
