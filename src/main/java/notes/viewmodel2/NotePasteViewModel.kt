/*
 * Turns pasted text into a note tied to the first topic given for a create time, then saves that
 * note through the note repository. pasteText takes that topic from getTopicChildren and builds a
 * (topic, note) pair with createNoteTriple. It then hands the pair to saveNote, which combines a
 * Single of the topic with the repository save in c_2. The helpers are static companion functions
 * that take the view model explicitly.
 */
package notes.viewmodel2

import androidx.lifecycle.ViewModel
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.model2.Note
import app.model2.Topic
import gb.c_2
import gb.k_2
import gb.q_2
import io.reactivex.Single

class NotePasteViewModel(
    private val userRepository: AccountRepository,
    private val noteRepository: TopicNoteRepository
) : ViewModel() {
    /**
     * Null or empty text gives an IllegalArgumentException through the Single and never reaches the
     * repositories.
     */
    fun pasteText(text: String?, createTime: Long): Single<Topic> = if (text.isNullOrEmpty()) {
        io.reactivex.Single.error(IllegalArgumentException("粘贴内容为空."))
    } else {
        // firstOrError turns a stream that completes without emitting into an error.
        val topicSource = noteRepository.getTopicChildren(createTime).firstOrError()
        k_2(
            q_2(topicSource) { topic: Topic ->
                createNoteTriple(text, this, createTime, topic)
            }
        ) { s: Pair<Topic, Note> -> saveNote(this, s) }
    }

    companion object{
        @JvmStatic
        fun createNoteTriple(
            text: CharSequence,
            viewModel: NotePasteViewModel,
            createTime: Long,
            topic: Topic
        ): Pair<Topic, Note> {
            // blockingFirst blocks the calling thread until the user stream emits.
            val userId = viewModel.userRepository
                .observeUser().blockingFirst().id
            // text opening with a markdown header is stored as note type 4
            val type =
                if (text.startsWith("# ") && text.trim().length > 2) 4
                else 0
            // With "# a", trim gives length 3, so the type is 4. A bare "# " trims to "#", length
            // 1, so the type is 0.
            val note = Note(createTime, userId, content = text.toString(), type = type)
            val topNote = Pair(topic, note)
            return topNote
        }

        @JvmStatic
        fun saveNote(viewModel: NotePasteViewModel, pair: Pair<Topic, Note>): c_2<Topic> {
            val save = viewModel.noteRepository.updateNotes(arrayOf(pair.second), false)
            return c_2(io.reactivex.Single.just(pair.first), save)
        }
    }

}
