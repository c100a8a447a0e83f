package app.gallery2

import app.model2.Note
import app.model2.Topic
import app.notes.LinkViewModel
import io.reactivex.functions.Function

/**
 * Turns pasted text into the note to add to the topic: a link note when the text is or holds a
 * link, a text note otherwise (kind 1: the clipboard paste of CopyActivity).
 */
class NewLineAction(
        private val text: String,
        private val viewModel: LinkViewModel,
        private val topic: Topic,
        private val kind: Int
) : Function<String, Note> {
    override fun apply(value: String): Note = LinkViewModel.buildNote(value, viewModel, topic, text)
}
