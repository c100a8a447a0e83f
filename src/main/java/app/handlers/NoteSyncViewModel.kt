/*
 * Drives a note search: a query set through setSearchQuery feeds searchQuery, whose switchMap
 * re-runs searchTopics and exposes the rows through getSearchQuery. Each search reads the user
 * once, checks the guard's lock state, and asks the note repository for matching notes, which
 * NoteListMapper turns into list rows.
 */
package app.handlers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.biometric.DataAccessGuard
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.livedata.toLiveData
import app.model2.Topic
import app.model2.User
import app.rx2.SyncService
import app.state.StateLiveData

class NoteSyncViewModel(
    private val userRepository: AccountRepository,
    private val noteRepository: TopicNoteRepository,
    private val securityService: DataAccessGuard,
    val syncRepository: SyncService
) : ViewModel() {

    val userLiveData: LiveData<User> = userRepository.observeUser().toLiveData()
    val topicsLiveData = MutableLiveData<Topic>()

    private val searchQuery = StateLiveData<String>()
    /**
     * switchMap drops the previous search's source whenever the query changes, so only the latest
     * query's rows reach observers, and the search runs only while noteList is observed.
     */
    private val noteList =
        Transformations.switchMap(searchQuery) { query -> searchTopics(this, query) }
    val pageNumber = StateLiveData(1)

    init {
        syncRepository.observeState().toLiveData()
    }

    fun getSearchQuery(): LiveData<*> {
        return noteList
    }

    fun setSearchQuery(query: CharSequence?) {
        // A null query stays null, which searchTopics answers with an empty list instead of a
        // search.
        searchQuery.value = query?.toString()
    }

    companion object {
        /**
         * The notes found for the query, as search rows; a null query gives none.
         */
        @JvmStatic
        fun searchTopics(viewModel: NoteSyncViewModel, query: String?): LiveData<List<*>> =
            if (query == null) {
                MutableLiveData<List<*>>(emptyList<Any>())
            } else {
                viewModel.userRepository.observeUser()
                    .firstOrError()
                    .flatMap {
                        // Notes of locked topics are left out while the guard reports the data as
                        // locked (its unlockedFlow holds the locked state).
                        val locked = viewModel.securityService.unlockedFlow.blockingFirst()
                        viewModel.noteRepository.searchNotesWithFlag(it.id, query, locked)
                    }
                    .map { notes -> NoteListMapper.instance.apply(notes) as List<*> }
                    .toFlowable()
                    .toLiveData()
            }
    }
}
