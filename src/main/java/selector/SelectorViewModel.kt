/*
 * Turns the topics of the user observed from AccountRepository into LiveData for a topic selector.
 * Changing showAll rebuilds the stream through loadNotes, which follows the current user and pairs
 * that user's topics with a list of ordering ids.
 */
package selector

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.Transformations
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.livedata.LiveDataConverter
import app.model2.Topic
import app.model2.User
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import logging.LogReporter

class SelectorViewModel constructor(
    private val userRepository: AccountRepository,
    private val noteRepository: TopicNoteRepository,
    userPref: LogReporter
) : ViewModel() {

    /**
     * Starts false, so the active topics are the first ones loaded.
     */
    val showAll = MutableLiveData<Boolean>(false)
    val notes = MutableLiveData<Topic>()

    companion object {
        fun queryNotes(showAll: Boolean, selectorViewModel: SelectorViewModel, it: User) =
            selectorViewModel.noteRepository.run {
                // showAll chooses between all the user's topics (archived ones included) and the active ones.
                val query = if(showAll) getTopicDetail(it.id) else getTopicById(it.id)
                // combineLatest emits nothing until both the topic query and the order list have
                // emitted once, and then pairs the latest of each on every update. The order query
                // reads the user id with blockingFirst, which blocks until a user is available.
                Flowable.combineLatest(
                        query,
                        getPropertyValue(selectorViewModel.userRepository.observeUser().blockingFirst().id),
                        BiFunction { topics: List<Topic>, order: List<Long> -> Pair(topics, order) }
                )
            }

    }

    /**
     * switchMap drops the previous user's query when a new user arrives, and each pair passes
     * through NotesTransform.
     */
    fun loadNotes(flag: Boolean) =
        LiveDataConverter.fromPublisher(userRepository.observeUser().switchMap { queryNotes(flag, this, it) }.map(NotesTransform))

    /**
     * Each change to showAll replaces the source with a fresh loadNotes stream for the new flag.
     */
    val filteredNotes = Transformations.switchMap(showAll, this::loadNotes)

}
