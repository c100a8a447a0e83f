package topics

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.model2.Topic
import app.topic.manage.TopicManageViewModel
import java.util.Date

/**
 * The topics list: topics in their saved order in two sections, active then archived, each led by
 * a header item (1 for the active section, 2 for the archived one); creating, archiving and
 * saving the order and sections.
 */
class TopicsViewModel(
    private val noteRepository: TopicNoteRepository,
    userRepository: AccountRepository
) : ViewModel() {

    private val topicManager = TopicManageViewModel(noteRepository, userRepository)

    /**
     * [1, active topics..., 2, archived topics...]
     */
    val events: LiveData<List<Any>> = Transformations.map(topicManager.getTopicSections()) { sections ->
        var header = 0
        sections.map { it ?: ++header }
    }

    fun createTopic(name: String) = topicManager.createTopic(name)

    /**
     * Saves the order of the topics in [items] (the list as shown, headers included) and moves the
     * topics below the second header to the archive, those above it out of it.
     */
    fun saveTopicSections(items: List<Any?>) = topicManager.saveTopicSections(items)

    fun archive(topic: Topic) =
        noteRepository.updateTopics(topic.copy(state = topic.state.copy(archivedAt = Date())))

    fun unarchive(topic: Topic) =
        noteRepository.updateTopics(topic.copy(state = topic.state.copy(archivedAt = null)))
}
