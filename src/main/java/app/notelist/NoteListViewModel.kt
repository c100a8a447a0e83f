/*
 * Exposes the notes of whichever topic id is posted to selectedId. switchMap swaps the observed
 * source on each change, turning the repository's publisher into LiveData.
 */
package app.notelist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.livedata.LiveDataConverter

class NoteListViewModel(
    userRepository: AccountRepository,
    private val noteRepository: TopicNoteRepository
) : ViewModel() {

    val recycledViewPool = RecyclerView.RecycledViewPool()

    val selectedId = MutableLiveData<Long>()

    /**
     * A null id maps to an empty MutableLiveData, so observers get no values instead of the
     * previous topic's notes.
     */
    val notesLiveData = Transformations.switchMap(selectedId) { loadNotesFor(it) ?: MutableLiveData() }

    private fun loadNotesFor(selectedId: Long?) =
        if (selectedId == null) null else LiveDataConverter.fromPublisher(noteRepository.getTopicChildren(selectedId))
}
