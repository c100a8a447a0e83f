package app.topic.manage

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import net.idik.timo.R
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.livedata.LiveDataConverter
import app.model2.Topic
import app.model2.User
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.schedulers.Schedulers
import java.util.Date

/**
 * ViewModel for Topic management activity
 */
class TopicManageViewModel(
    private val noteRepository: TopicNoteRepository,
    private val userRepository: AccountRepository,
) : ViewModel() {

    /**
     * Topics follow their position in the stored id list; ids missing from it get index -1 and
     * come first. Example: order [5, 3] and topics 3, 5, 7 give 7, 5, 3.
     */
    private val topics: LiveData<List<Topic>> =
        LiveDataConverter.fromPublisher(
            userRepository
                .observeUser()
                .switchMap { user -> loadTopics(user) }
                .map { (topicList, order) -> topicList.sortedBy { order.indexOf(it.id) } },
        )

    private val followedTopics =
        LiveDataConverter.fromPublisher(
            userRepository
                .observeUser()
                .switchMap { user -> loadTopicFeeds(user) }
                .map { (topicList, order) -> topicList.sortedBy { order.indexOf(it.id) } },
        )

    /**
     * Emits [null, active..., null, archived...]; an equal list is not emitted twice.
     */
    private val topicSections: LiveData<List<Any?>> =
        LiveDataConverter.fromPublisher(
            userRepository
                .observeUser()
                .switchMap { user ->
                    Flowable.combineLatest(noteRepository.getTopicDetail(user.id).v3(), userPropertyValue()) { list, order -> Pair(list, order) }
                }
                .map { (topicList, order) -> topicList.sortedBy { order.indexOf(it.id) } }
                .map { topicList ->
                    // A header (null) precedes the active topics and another the archived ones
                    listOf<Any?>(null) + topicList.filter { it.state.archivedAt == null } +
                        listOf<Any?>(null) + topicList.filter { it.state.archivedAt != null }
                },
        ).distinctUntilChanged()

    /**
     * Save the order and the archived states of the topics in [topicsWithSection].
     *
     * The first item is the header of the active topics; the next non-topic item starts
     * the archived topics.
     */
    fun saveTopicSections(topicsWithSection: List<Any?>): Completable =
        Completable.fromAction {
            // The order is saved before the topic updates; blockingAwait rethrows, so if saving
            // the order fails no topic is updated.
            val selectedIdList = ArrayList<Long>()
            val latestTopicList = ArrayList<Topic>()
            // True while reading the first section; the second header flips it to false.
            var archived = true
            // One timestamp for every topic archived in this save.
            val dateArchived = Date()
            // Skips the first header; an empty list throws here, so at least that header is
            // required.
            for (item in topicsWithSection.listIterator(1)) {
                val topic = item as? Topic
                if (topic == null) {
                    // Move from active list to archived list
                    archived = false
                    continue
                }
                // Every topic goes into the order; only topics whose archive state changes are
                // written back.
                selectedIdList.add(topic.id)

                // Update current archived items
                if (archived && topic.state.archivedAt != null) {
                    // A topic placed in the first section loses its archive date.
                    topic.state.archivedAt = null
                    latestTopicList.add(topic)
                } else if (!archived && topic.state.archivedAt == null) {
                    topic.state.archivedAt = dateArchived
                    latestTopicList.add(topic)
                }
            }

            // Save the topic order
            noteRepository
                .setPropertyValues(
                    (userRepository.observeUser().value as User).id, selectedIdList,
                )
                .blockingAwait()
            // Update database
            noteRepository.updateTopics(*latestTopicList.toTypedArray()).blockingAwait()
        }

    fun loadTopics(user: User) =
        Flowable.combineLatest(noteRepository.getTopicById(user.id).v3(), userPropertyValue()) { list, order -> Pair(list, order) }

    fun loadTopicFeeds(user: User) =
        Flowable.combineLatest(noteRepository.getTopicParent(user.id).v3(), userPropertyValue()) { list, order -> Pair(list, order) }

    /**
     * Obtain user topic property
     */
    private fun userPropertyValue() =
        noteRepository
            .getPropertyValue((userRepository.observeUser().value as User).id)
            .v3()

    /**
     * Add a new topic
     *
     * This call will return error emitter if [topicName] is empty
     */
    fun createTopic(topicName: String): Completable {
        // Only an empty name is rejected; a name of spaces passes.
        if (topicName.isEmpty()) {
            return Completable.error(
                IllegalArgumentException(com.google.firebase.a_2.ˊ(R.string.hint_empty_name)),
            )
        }

        // Uses the first user emitted; a user stream that completes empty ends in an error.
        return userRepository
            .observeUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .firstOrError()
            .map { user ->
                Topic(name = topicName, userId = user.id)
            }
            // Update database
            .flatMapCompletable {
                noteRepository.updateTopics(it)
            }
            .v3()
    }

    /**
     * Set the topic's updated date to now
     */
    fun touchTopic(topic: Topic): Completable =
        noteRepository.updateTopics(
            topic.copy(state = topic.state.copy(updatedAt = Date())),
        ).v3()

    /**
     * Clear the topic's updated date (updated_at is NOT NULL, so it goes back to the epoch)
     */
    fun resetTopicDate(topic: Topic): Completable =
        noteRepository.updateTopics(
            topic.copy(
                state = topic.state.copy(updatedAt = Date(0)),
            ),
        ).v3()

    fun getTopics(): LiveData<List<Topic>> = topics

    /** The repositories are on RxJava 2; this view model hands out RxJava 3 types. */
    private fun <T : Any> io.reactivex.Flowable<T>.v3(): Flowable<T> = Flowable.fromPublisher(this)

    private fun io.reactivex.Completable.v3(): Completable = Flowable.fromPublisher(toFlowable<Any>()).ignoreElements()

    fun getTopicSections(): LiveData<List<Any?>> = topicSections
}
