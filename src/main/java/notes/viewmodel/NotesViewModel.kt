/*
 * Exposes the current user's notes as LiveData. The user stream is converted once into `data`, and
 * each exposed list is a switchMap over it that runs one repository query keyed by that user's id.
 */
package notes.viewmodel

import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.livedata.LiveDataConverter.fromPublisher
import app.model2.User

class NotesViewModel(userRepository: AccountRepository, private val noteRepository: TopicNoteRepository) : ViewModel() {
    // Every list below is reloaded whenever the current user changes.
    private val data = fromPublisher(userRepository.observeUser())
    /**
     * switchMap drops the previous user's query source when a new user arrives, so one list never
     * mixes two users' notes.
     */
    val allNotes = Transformations.switchMap(data) { queryAllNotes(it) }
    val type1Notes = Transformations.switchMap(data) { queryType1Notes(it) }
    val type2Notes = Transformations.switchMap(data) { queryType2Notes(it) }
    val type4Notes = Transformations.switchMap(data) { queryType4Notes(it) }
    val type3Notes = Transformations.switchMap(data) { queryType3Notes(it) }
    val type0Notes= Transformations.switchMap(data) { queryType0Notes(it) }
    private fun queryType1Notes(it: User) =
            fromPublisher(noteRepository.getNotePage(it.id, 1))

    /**
     * Public, unlike the other queries, and reads getTopicNotes instead of getNotePage with a
     * fixed second argument.
     */
    fun queryAllNotes(user: User) =
            fromPublisher(noteRepository.getTopicNotes(user.id))

    private fun queryType4Notes(it: User) =
            fromPublisher(noteRepository.getNotePage(it.id, 4))

    private fun queryType3Notes(it: User) =
            fromPublisher(noteRepository.getNotePage(it.id, 3))


    private fun queryType0Notes(it: User) =
            fromPublisher(noteRepository.getNotePage(it.id, 0))
    private fun queryType2Notes(it: User) =
            fromPublisher(noteRepository.getNotePage(it.id, 2))


}
