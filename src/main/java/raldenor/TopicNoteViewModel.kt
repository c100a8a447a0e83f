/*
 * Holds one topic chosen by id and offers rename, an encryption flag and a soft delete on it.
 * Setting topicId switches topicNotes to that topic's repository stream. Each edit reads
 * topicNotes.value, copies it with the change and passes the copy to
 * TopicNoteRepository.updateTopics. While no topic is loaded, each edit returns an
 * IllegalArgumentException instead.
 */
package raldenor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.Transformations
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.livedata.fromPublisher
import app.model2.Topic
import rx.operators.ErrorSingle
import java.util.Date

class TopicNoteViewModel(
    userRepository: AccountRepository,
    private val noteRepository: TopicNoteRepository
) : ViewModel() {
    val topicId = MutableLiveData<Long>()
    val user = userRepository.observeUser().fromPublisher()
    /**
     * switchMap drops the previous id's source whenever topicId changes, so only the latest topic
     * feeds topicNotes. Its value stays null until something actively observes it, and until then
     * the edits below fail.
     */
    val topicNotes = Transformations.switchMap(topicId) { id -> loadTopic(id) }

    /** The topic with this id; a null id gives a LiveData holding null. */
    fun loadTopic(id: Long?) =
        when (id) {
            null -> null
            else -> noteRepository.getTopicChildren(id).fromPublisher()
        } ?: MutableLiveData<Topic>(null)

    fun renameTopic(newName: String) = topicNotes.value?.let { it ->
        TopicNoteRepository.updateTopics(noteRepository, it.copy(name = newName))
    } ?: ErrorSingle(IllegalArgumentException("操作异常，请稍后再试"))

    fun updateTopicFlag(encrypted: Boolean) = topicNotes.value?.let { it ->
        TopicNoteRepository.updateTopics(noteRepository, it.copy(isEncrypted = encrypted))
    } ?: ErrorSingle(IllegalArgumentException("操作异常，请稍后再试"))

    // Marks the current topic as deleted, refusing while it still contains notes
    fun saveTopic() = when (val topic = topicNotes.value) {
        null -> ErrorSingle(IllegalArgumentException("操作异常，请稍后再试"))
        else -> noteRepository.countNotes(topic.id).flatMapCompletable { noteSize ->
            when {
                // For example, a count of 2 fails with the error above, while a count of 0 saves a
                // copy whose state has deletedAt set to now. The topic is stamped as deleted, not
                // removed.
                noteSize > 0 -> ErrorSingle(IllegalStateException("当前主题内存在笔记，请先删除主题内笔记或移动到其他主题。"))
                else -> TopicNoteRepository.updateTopics(
                    noteRepository,
                    topic.copy(state = topic.state.copy(deletedAt = Date()))
                )
            }
        }
    }
}
