/*
 * Moves the current note to a chosen topic by reading its newest snapshot, setting its topicId and
 * writing it back through the repository.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.TopicNoteRepository
import app.model2.Note
import app.model2.Topic
import io.reactivex.Completable

class TopicSwitchViewModel constructor(
    private val noteRepository: TopicNoteRepository
) : ViewModel() {

    val topicId = MutableLiveData<Long>()

    fun switchTopic(topic: Topic): Completable {
        // With no topicId set, run is skipped and the null falls through to the error Completable.
        val noteSingle: Completable? = topicId.value?.run {
            // Only the first snapshot is used, and firstOrError fails the chain if the repository
            // emits none.
            noteRepository.getNoteSnapshot(this).firstOrError().flatMapCompletable {
                applyTopicToNote(this@TopicSwitchViewModel, topic, it)
            }
        }

        return noteSingle ?: Completable.error(IllegalArgumentException("切换主题失败，请稍后再试"))
    }

    companion object {
        fun applyTopicToNote(viewModel: TopicSwitchViewModel, topic: Topic, note: Note): Completable {
            // The note is changed in place before it is passed on.
            return viewModel.noteRepository.updateNotes(arrayOf(note.apply {
                topicId = topic.id
            }), false)
        }
    }
}
