package app.notes.dao

import androidx.paging.PagingSource
import app.model2.Note
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.Date

/**
 * DAO of the notes table (NoteDaoImpl). A note with id 0 is new; saveNotes inserts it and writes
 * the row id back into it, and updates every other note in place.
 */
abstract class NoteRepository {

    protected abstract fun createNotes(vararg notes: Note): Single<List<Long>>

    /** Updates the given notes (by id) in one transaction. */
    protected abstract fun insertNotes(vararg notes: Note): Completable

    /** Inserts the new notes (id 0) and updates the others; NoteDaoImpl runs it in one transaction. */
    protected open fun saveNotes(vararg notes: Note) {
        val created = notes.filter { it.id == 0L }
        val existing = notes.filter { it.id != 0L }
        if (created.isNotEmpty()) {
            val ids = createNotes(*created.toTypedArray()).blockingGet()
            created.forEachIndexed { index, note -> note.id = ids[index] }
        }
        if (existing.isNotEmpty()) {
            insertNotes(*existing.toTypedArray()).blockingAwait()
        }
    }

    /** Marks every trashed note of the user as destroyed at the given time. */
    abstract fun clearUserNotes(userId: Long, timestamp: Date): Completable

    /** The note with this id, emitted again on every change of the notes table. */
    abstract fun observeNotes(noteId: Long): Flowable<Note>

    /** The trashed (deleted, not destroyed) notes of a user, last deleted first. */
    abstract fun observeNote(userId: Long): Flowable<List<Note>>

    /** Number of live notes in a topic. */
    abstract fun observeTopics(topicId: Long): Flowable<Int>

    /** Number of live notes of one type for a user. */
    abstract fun observeNotesByStatus(userId: Long, noteStatus: Int): Flowable<Int>

    /** Live, unarchived notes of a topic, pinned first, newest first. */
    abstract fun notePagesByTopic(topicId: Long): PagingSource<Int, Note>

    /** Live notes of a topic, archived ones included. */
    abstract fun notePagesAll(topicId: Long): PagingSource<Int, Note>

    abstract fun findNote(userId: Long, keyword: String): Single<List<Note>>

    /** Search of live notes outside locked topics (title or content). */
    abstract fun findNoteByRemoteId(userId: Long, keyword: String): Single<List<Note>>

    /** Search of live notes (title or content). */
    abstract fun findNoteByKey(userId: Long, keyword: String): Single<List<Note>>

    /** Saves the notes with their updatedAt set to now. */
    fun updateNotes(vararg notes: Note): Completable =
        Completable.fromAction(NotesTouchTask(arrayOf(*notes), this)).subscribeOn(io.reactivex.schedulers.Schedulers.io())

    /** Saves the notes as they are. */
    fun putNotes(vararg notes: Note): Completable = Completable.fromAction { saveNotes(*notes) }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
}
