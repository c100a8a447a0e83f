/*
 * Exposes the current user's notes as LiveData and offers Completable actions that stamp or clear
 * deletion dates on notes and topics and save them through the note repository. Date fields are
 * changed on the passed objects when a method is called, before its Completable is returned.
 */
package app.notes3

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Completable
import app.livedata.LiveDataConverter
import app.model2.Note
import app.model2.Topic
import app.model2.User
import app.data.AccountRepository
import app.data.TopicNoteRepository
import java.util.Date

class NoteViewModel constructor(
        private val noteRepository: TopicNoteRepository,
        private val userRepository: AccountRepository) : ViewModel() {

    /**
     * switchMap drops the previous user's query when a new user is emitted, so only the latest
     * user's notes reach the LiveData.
     */
    val notes: LiveData<List<Note>> = LiveDataConverter.fromPublisher(
            userRepository.observeUser().switchMap { queryNotes(this, it) })

    fun updateNoteDate(note: Note): Completable {
        note.state.destroyedAt = Date()
        return noteRepository.updateNotes(arrayOf(note), false)
    }

    companion object {

        // When the note's topic has a date set, it is cleared as well and the note is saved into that topic.
        @JvmStatic
        fun handleUserNote(viewModel: NoteViewModel, note: Note, topic: Topic): Completable {
            // With deletedAt null on the topic, the topic is left untouched and only the note is
            // updated.
            return if (topic.state.deletedAt == null) {
                note.state.deletedAt = null
                viewModel.noteRepository.updateNotes(arrayOf(note), false)
            } else {
                topic.state.deletedAt = null
                note.state.deletedAt = null
                viewModel.noteRepository.addNotesToTopic(topic, note)
            }
        }

        @JvmStatic
        fun queryNotes(viewModel: NoteViewModel, user: User): io.reactivex.Flowable<List<Note>> {
            return viewModel.noteRepository.getNoteById(user.id)
        }

        /**
         * Returns observeUpcomingNotes for the user's id; clearTrash passes its result to
         * flatMapCompletable.
         */
        @JvmStatic
        fun deleteAllNotes(viewModel: NoteViewModel, user: User) =
                viewModel.noteRepository.observeUpcomingNotes(user.id)
    }

    /** Empties the trash of the current user. */
    fun clearTrash(): Completable =
            userRepository.observeUser().firstOrError().flatMapCompletable { user -> deleteAllNotes(this, user) }

    /**
     * The lambda passes the Topic it receives, with this note, to handleUserNote.
     */
    fun removeNote(note: Note) =
            gb.l_2(cb.l_2(noteRepository.getTopicChildren(note.topicId)),
                    wa.h_2<Topic, Completable> { topic -> handleUserNote(this, note, topic) })

}
