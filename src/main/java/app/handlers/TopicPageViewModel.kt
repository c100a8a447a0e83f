package app.handlers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import app.data.TopicNoteRepository
import app.livedata.LiveDataConverter
import app.model.NoteWrapper
import app.model2.Note
import io.reactivex.rxjava3.core.Flowable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.reactive.asPublisher
import java.text.DateFormat

/**
 * ViewModel for topic page
 */
class TopicPageViewModel(private val noteRepository: TopicNoteRepository) : ViewModel() {
    /**
     * A null id gives both note streams empty paging data; each new id replaces the previous
     * stream.
     */
    val selectedId = MutableLiveData<Long?>()
    private var notesScope: CoroutineScope? = null
    private val notesLiveData =
        Transformations.switchMap(selectedId) { id ->
            fetchNotes(id)
        }

    private fun fetchNotes(id: Long?): LiveData<PagingData<Any>> {
        notesScope?.cancel()
        notesScope = null
        return if (id != null) {
            val scope = CoroutineScope(viewModelScope.coroutineContext + Job(viewModelScope.coroutineContext[Job]))
            notesScope = scope
            // Separators are added before cachedIn, so the cached pages already hold the headers
            // and are not rebuilt for each new observer in the view model scope.
            val pagingFlowable = noteRepository
                .observePinnedNotes(id)
                .map { insertSeparators(it) }
            // Cache the paging stream in a child of the view model scope, cancelled on the next switch
            LiveDataConverter.fromPublisher(
                Flowable.fromPublisher(
                    pagingFlowable.asFlow().cachedIn(scope).asPublisher(),
                ),
            )
        } else {
            // Emitting empty data clears the list rather than leaving the previous topic's notes
            // shown.
            MutableLiveData(PagingData.empty())
        }
    }

    private var pagedNotesScope: CoroutineScope? = null
    private val pagedNotesLiveData =
        Transformations.switchMap(selectedId) { id ->
            fetchPagedNotes(
                id,
            )
        }

    /**
     * Same pipeline as fetchNotes, but over all notes rather than pinned ones.
     */
    private fun fetchPagedNotes(id: Long?): LiveData<PagingData<Any>> {
        pagedNotesScope?.cancel()
        pagedNotesScope = null
        return if (id != null) {
            val scope = CoroutineScope(viewModelScope.coroutineContext + Job(viewModelScope.coroutineContext[Job]))
            pagedNotesScope = scope
            val pagingFlowable = noteRepository
                .observeNotes(id)
                .map { insertSeparators(it) }
            LiveDataConverter.fromPublisher(
                Flowable.fromPublisher(
                    pagingFlowable.asFlow().cachedIn(scope).asPublisher(),
                ),
            )
        } else {
            MutableLiveData(PagingData.empty())
        }
    }

    /**
     * Date-only format in the default locale, so notes created on the same calendar day format
     * equal and share one header.
     */
    private val dateFormat = DateFormat.getDateInstance()

    /**
     * Wraps each [Note] in a [NoteWrapper] and inserts separator headers between them.
     *
     * Three header cases:
     * 1. `before == null && after != null`  → the first item gets a header.
     * 2. `after` has an updated date → no header.
     * 3. `before` has an updated date, or the date changes  → a date header above `after`.
     */
    fun insertSeparators(pagingData: PagingData<Note>): PagingData<Any> =
        pagingData
            .map { NoteWrapper(it) }
            .insertSeparators { before, after ->
                separatorBetween(before, after, dateFormat)
            }

    fun getNotesLiveData(): LiveData<PagingData<Any>> = notesLiveData

    fun getPagedNotesLiveData(): LiveData<PagingData<Any>> = pagedNotesLiveData

    companion object {
        /**
         * The paged notes (all of them, with date headers) of the topic with this id.
         */
        @JvmStatic
        fun fetchPagedNotes(viewModel: TopicPageViewModel, id: Long?): LiveData<PagingData<Any>> =
            viewModel.fetchPagedNotes(id)
    }
}
