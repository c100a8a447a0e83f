package app.notes.dao

import app.model2.Note
import app.model2.Topic
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.Date

/**
 * DAO of the topics table (TopicDaoImpl). A topic with id 0 is new; saveTopics inserts it and
 * writes the row id back into it, and updates every other topic.
 */
abstract class TopicRepository {

    /** Archived, not deleted topics of a user. */
    abstract fun observeTopicList(userId: Long): Flowable<List<Topic>>

    abstract fun observeTopicById(topicId: Long): Flowable<Topic>

    /** Topics neither deleted nor archived. */
    abstract fun observeTopicCount(userId: Long): Flowable<List<Topic>>

    /** Number of topics not deleted (archived ones included). */
    abstract fun observeTopicTitles(userId: Long): Flowable<Int>

    /** Topics not deleted, archived ones included. */
    abstract fun observeTopicsForSync(userId: Long): Flowable<List<Topic>>

    protected abstract fun createTopics(vararg topics: Topic): Single<List<Long>>

    /** Updates the given notes (by id). */
    protected abstract fun saveNotes(vararg notes: Note): Completable

    /** Updates the given topics (by id). */
    protected abstract fun insertTopics(vararg topics: Topic): Completable

    /** Inserts new topics (id 0) and updates the others; TopicDaoImpl runs it in one transaction. */
    protected open fun saveTopics(vararg topics: Topic) {
        val created = topics.filter { it.id == 0L }
        val existing = topics.filter { it.id != 0L }
        if (created.isNotEmpty()) {
            val ids = createTopics(*created.toTypedArray()).blockingGet()
            created.forEachIndexed { index, topic -> topic.id = ids[index] }
        }
        if (existing.isNotEmpty()) {
            insertTopics(*existing.toTypedArray()).blockingAwait()
        }
    }

    /** Saves a topic and notes of it together (TopicDaoImpl runs it in one transaction). */
    protected open fun saveTopicWithNotes(topic: Topic, vararg notes: Note) {
        saveTopics(topic)
        if (notes.isNotEmpty()) {
            saveNotes(*notes).blockingAwait()
        }
    }

    /** Saves the topics with their updatedAt set to now (on the io thread: Room refuses the main one). */
    fun updateTopics(vararg topics: Topic): Completable =
        Completable.fromAction { saveTopicsWithDate(arrayOf(*topics), this) }.subscribeOn(io.reactivex.schedulers.Schedulers.io())

    /** Marks the topic destroyed and saves the notes with it, all stamped with one date. */
    fun destroyTopic(topic: Topic, vararg notes: Note): Completable =
        Completable.fromAction(TopicNotesRunnable(topic, arrayOf(*notes), this))

    /** Saves a topic and notes of it together (a note restored into its trashed topic). */
    fun putTopicWithNotes(topic: Topic, vararg notes: Note): Completable =
        Completable.fromAction { saveTopicWithNotes(topic, *notes) }

    companion object {
        @JvmStatic
        fun saveTopicsWithDate(topics: Array<Topic>, repository: TopicRepository) {
            val date = Date()
            for (topic in topics) {
                topic.state.updatedAt = date
            }
            repository.saveTopics(*topics)
        }
    }
}
