/*
 * Exposes the selected note and the page state as LiveData. Setting selectedId switches to that
 * note's snapshot stream. pageNumber starts at 0 and is mapped through PageStateMapper.
 */
package app.notes2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.livedata.toLiveData
import app.state.StateLiveData

class NoteListViewModel(userRepository: AccountRepository,
                        private val noteRepository: TopicNoteRepository) : ViewModel() {
    val selectedId = StateLiveData<Long>()
    val pageNumber = StateLiveData(0)
    val note = selectedId.switchMap { noteRepository.getNoteSnapshot(it).toLiveData() }
    val pageState = pageNumber.map(PageStateMapper)
}
