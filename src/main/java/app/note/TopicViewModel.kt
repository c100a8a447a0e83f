/*
 * Chains three LiveData values. The topic id set by the screen feeds a switchMap that loads that
 * topic from TopicNoteRepository, and each loaded topic feeds a second switchMap that picks the
 * Boolean in visibleNotes. An encrypted topic follows the guard's unlockedFlow; any other topic
 * yields a fixed false.
 */
package app.note

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.biometric.DataAccessGuard
import app.data.TopicNoteRepository
import app.livedata.LiveDataConverter
import app.model2.Topic
import app.state.StateLiveData
import io.reactivex.BackpressureStrategy

class TopicViewModel : ViewModel {
    private val noteRepository: TopicNoteRepository
    private val securityService: DataAccessGuard
    /**
     * Initialised at declaration, so it already exists when the constructor body reads it through
     * topicId.
     */
    private val topicIdLiveData: StateLiveData<Long> = StateLiveData<Long>()
    private val notesByTopic: LiveData<Topic>

    val topicId: StateLiveData<Long>
        get() = this.topicIdLiveData

    val visibleNotes: LiveData<Boolean>

    /** The topic of topicId (the detail screen reads it under this name). */
    val topic: LiveData<Topic>
        get() = this.notesByTopic

    constructor(noteRepository: TopicNoteRepository, securityService: DataAccessGuard) {
        this.noteRepository = noteRepository
        this.securityService = securityService

        val tlId: StateLiveData<Long> = topicId
        // switchMap drops the previous source on each new value, so changing the id stops updates
        // for the old topic.
        this.notesByTopic = Transformations.`switchMap`(tlId) { loadNotesForTopic(this, it) }
        this.visibleNotes = Transformations.`switchMap`(notesByTopic) { mapUnlockState(this, it) }
    }

    companion object {
        @JvmStatic
        fun mapUnlockState(viewModel: TopicViewModel, topic: Topic): LiveData<Boolean> {
            // LATEST keeps only the newest unlock state when the consumer lags behind.
            return if (topic.isEncrypted) LiveDataConverter.fromPublisher(
                viewModel.securityService.unlockedFlow.toFlowable(BackpressureStrategy.LATEST)
            ) else MutableLiveData<Boolean>(java.lang.Boolean.FALSE)
        }

        @JvmStatic
        fun loadNotesForTopic(viewModel: TopicViewModel, id: Long): LiveData<Topic> {
            return LiveDataConverter.fromPublisher(viewModel.noteRepository.getTopicChildren(id))
        }
    }

}
