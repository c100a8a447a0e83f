package app.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.model2.Note
import app.model2.Topic
import app.notes.dao.ChangeTracker
import app.notes.dao.NoteRepository
import app.notes.dao.PropertyRepository
import app.notes.dao.TopicRepository
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Date
import kotlinx.coroutines.rx2.asFlowable

/**
 * The notes and topics of the local database, for the screens: notes are created (id 0), edited,
 * moved (a new topicId), trashed (deletedAt), restored, destroyed (destroyedAt) by saving them;
 * topics are created, renamed, archived and locked the same way, and their order is kept in the
 * user's key_topics_order property.
 */
class TopicNoteRepository(
    private val topicDao: TopicRepository,
    private val noteDao: NoteRepository,
    private val propertyDao: PropertyRepository,
    private val changeTracker: ChangeTracker,
) {

    private val syncRequests = PublishSubject.create<Date>()

    /** Emits each time a save asked for a sync of the user's data. */
    fun observeSyncRequests(): Observable<Date> = syncRequests

    private fun Completable.thenSync(sync: Boolean): Completable =
        if (sync) doOnComplete { syncRequests.onNext(Date()) } else this

    // ---- notes

    /** Saves the notes (new ones, id 0, are inserted and get their id) with updatedAt set to now. */
    fun updateNotes(notes: Array<Note>, sync: Boolean): Completable =
        noteDao.updateNotes(*notes).thenSync(sync)

    /** Saves the notes as they are. */
    fun saveNotes(notes: Array<Note>, sync: Boolean): Completable =
        noteDao.putNotes(*notes).thenSync(sync)

    /** The note with this id, again on every change. */
    fun getNoteSnapshot(noteId: Long): Flowable<Note> = noteDao.observeNotes(noteId)

    /** The note with this id, again on every change. */
    fun observeTopic(noteId: Long): Flowable<Note> = noteDao.observeNotes(noteId)

    /** The user's trash: deleted, not destroyed notes, last deleted first. */
    fun getNoteById(userId: Long): Flowable<List<Note>> = noteDao.observeNote(userId)

    /** Empties the user's trash: every trashed note is destroyed. */
    fun observeUpcomingNotes(userId: Long): Completable = noteDao.clearUserNotes(userId, Date())

    /** Restores notes into their trashed topic: the topic and the notes are saved together. */
    fun addNotesToTopic(topic: Topic, vararg notes: Note): Completable {
        val date = Date()
        topic.state.updatedAt = date
        notes.forEach { it.state.updatedAt = date }
        return topicDao.putTopicWithNotes(topic, *notes)
    }

    /** Number of the user's live notes of one type (0 text, 1 account, 2 link, 3 gallery, 4 article, 5 list). */
    fun getNotePage(userId: Long, type: Int): Flowable<Int> = noteDao.observeNotesByStatus(userId, type)

    /** Number of the user's topics (archived ones included). */
    fun getTopicNotes(userId: Long): Flowable<Int> = topicDao.observeTopicTitles(userId)

    /** Number of live notes in the topic, now. */
    fun countNotes(topicId: Long): Single<Int> = noteDao.observeTopics(topicId).firstOrError()

    /**
     * Live notes whose title or content holds the text; with [excludeLocked] the notes of locked
     * topics are left out.
     */
    fun searchNotesWithFlag(userId: Long, text: String, excludeLocked: Boolean): Single<List<Note>> {
        val keyword = "%$text%"
        // Room refuses queries on the main thread, where the search view's query arrives.
        return (if (excludeLocked) noteDao.findNoteByRemoteId(userId, keyword) else noteDao.findNoteByKey(userId, keyword))
            .subscribeOn(Schedulers.io())
    }

    /** Pages of the topic's live, unarchived notes, pinned first, newest first. */
    fun observePinnedNotes(topicId: Long): Flowable<PagingData<Note>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE)) { noteDao.notePagesByTopic(topicId) }.flow.asFlowable()

    /** Pages of all the topic's live notes, archived ones included. */
    fun observeNotes(topicId: Long): Flowable<PagingData<Note>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE)) { noteDao.notePagesAll(topicId) }.flow.asFlowable()

    // ---- topics

    /** Saves the topics (new ones, id 0, are inserted and get their id) with updatedAt set to now. */
    fun updateTopics(vararg topics: Topic): Completable = topicDao.updateTopics(*topics)

    /** The user's active topics (neither archived nor deleted). */
    fun getTopicById(userId: Long): Flowable<List<Topic>> = topicDao.observeTopicCount(userId)

    /** The user's archived topics. */
    fun getTopicParent(userId: Long): Flowable<List<Topic>> = topicDao.observeTopicList(userId)

    /** All the user's topics not deleted, archived ones included. */
    fun getTopicDetail(userId: Long): Flowable<List<Topic>> = topicDao.observeTopicsForSync(userId)

    /** The topic with this id, again on every change. */
    fun getTopicChildren(topicId: Long): Flowable<Topic> = topicDao.observeTopicById(topicId)

    /** The ids of the user's topics in their saved order (key_topics_order); empty before any. */
    fun getPropertyValue(userId: Long): Flowable<List<Long>> =
        Flowable.fromCallable { PropertyRepository.parseIds(propertyDao.getProperty(PropertyRepository.KEY_TOPICS_ORDER, userId)?.value ?: "") }
            .subscribeOn(Schedulers.io())
            .concatWith(propertyDao.observeTopicOrder(userId))
            .distinctUntilChanged()

    /** Saves the order of the user's topics. */
    fun setPropertyValues(userId: Long, topicIds: List<Long>): Completable =
        propertyDao.saveTopicOrder(userId, topicIds)

    // ---- users

    /** Moves the guest's topics, notes, properties and file keys to the user who logged in. */
    fun getTransferData(userId: Long): Completable = changeTracker.moveGuestData(userId)

    companion object {
        const val PAGE_SIZE = 20

        @JvmStatic
        fun updateTopics(repository: TopicNoteRepository, vararg topics: Topic): Completable =
            repository.updateTopics(*topics)
    }
}
