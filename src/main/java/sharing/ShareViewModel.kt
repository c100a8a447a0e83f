package sharing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.data.TopicNoteRepository
import app.meta.DataMeta
import app.model2.Note
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The note shown as a share card: [selectedId] picks it, [note] is loaded from the repository,
 * [editorContent] is the rendered card's DataMeta and [shareState] the card's footer line.
 */
class ShareViewModel(private val noteRepository: TopicNoteRepository) : ViewModel() {

    val selectedId = MutableLiveData<Long>()

    val note: LiveData<Note> = Transformations.switchMap(selectedId) { id ->
        val data = MutableLiveData<Note>()
        noteRepository.getNoteSnapshot(id)
            .subscribeOn(Schedulers.io())
            .subscribe({ data.postValue(it) }, { it.printStackTrace() })
        data
    }

    val editorContent = MutableLiveData<DataMeta>()

    val shareState: LiveData<String> = Transformations.map(editorContent) { meta ->
        "${meta.charsCount}字 · " + SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()) + " · 来自 Timo"
    }
}
