/*
 * Loads or creates the note being edited and writes edits back through the note repository.
 * createOrUpdateNote yields the note and runs two load consumers when it succeeds. saveContent
 * later works on whatever noteLiveData holds at the moment its save is built. The companion
 * helpers take the view model as a parameter.
 */
package app.ui.callbacks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.files.mapping.NoteFileStore
import app.ui.callbacks.NoteLoadedConsumer
import app.ui.callbacks.NoteLoadedConsumer as FloatingNoteConsumer
import app.meta.DataMeta
import app.model2.Note
import app.model2.User
import app.util.RxLifecycleUtils
import app.util4.AppUtils
import app.util6.GsonHelper
import net.idik.timo.repository.db.entities.ArticleInfo
import rx.RequestSource
import rx.ShareAction
import rx.operators.CompletedAction
import rx.operators.DeferredAction
import rx.operators.ErrorSingle
import com.yanzhenjie.album.AlbumFile
import java.util.concurrent.Callable

class NoteEditViewModel(
    private val userRepository: AccountRepository,
    private val noteRepository: TopicNoteRepository,
    private val fileStore: NoteFileStore,
) : ViewModel() {

    val noteLiveData = MutableLiveData<Note>()
    val emptyNoteFlag = MutableLiveData(false)

    /**
     * blockingFirst waits on the calling thread until the user stream emits a value.
     */
    fun loadNoteSummary(mediaItem: AlbumFile) =
        with(AppUtils) { mediaItem.createMediaItemSource(fileStore, (userRepository.observeUser().blockingFirst() as User).id) }

    // noteId 为 -1 时按 topicId 新建笔记（topicId 也为 -1 则报错），否则从仓库读取
    fun createOrUpdateNote(noteId: Long, topicId: Long, type: Int): RequestSource<Note> {
        // Example: noteId -1 with topicId 5 gives a new note for topic 5, and noteId 42 reads note
        // 42.
        val baseFlow: RequestSource<Note> = if (noteId == -1L) {
            if (topicId != -1L) {
                // The user id is read here, while this method runs, and not at subscription.
                RxLifecycleUtils.wrapSingle(
                    RequestSource.just(
                        Note(
                            topicId = topicId,
                            userId = (userRepository.observeUser().blockingFirst() as User).id,
                            type = type
                        )
                    )
                )
            } else {
                RequestSource.error(IllegalArgumentException())
            }
        } else {
            // This fails if the snapshot stream completes without emitting.
            noteRepository.getNoteSnapshot(noteId).firstOrError()
        }

        val withNote = baseFlow.doOnSuccess(NoteLoadedConsumer(this, 0))
        // FloatingNoteConsumer is an import alias of NoteLoadedConsumer, so one class runs twice,
        // with kind 0 and then kind 1.
        return withNote.doOnSuccess(FloatingNoteConsumer(this, 1))
    }

    fun saveNote(note: Note): io.reactivex.Completable {
        return noteRepository.updateNotes(arrayOf(note), false)
    }

    /**
     * 更新当前笔记内容
     *
     * @param newContent 新的内容。
     * @param meta 内容的元数据，为空时返回错误。
     */
    fun saveContent(newContent: String, meta: DataMeta?, sync: Boolean): ShareAction {
        if (meta == null)
            return ErrorSingle(IllegalArgumentException("meta is null"))

        // The Callable delays buildSaveAction, so the current note is read when the Callable runs
        // rather than now.
        return RxLifecycleUtils.wrapCompletable(DeferredAction(Callable { buildSaveAction(this, newContent, meta, sync) }))
    }

    companion object {

        @JvmStatic
        fun flagIfEmpty(viewModel: NoteEditViewModel, note: Note) {
            if (note.content.isEmpty()) {
                viewModel.emptyNoteFlag.postValue(true)
            }
        }

        // 内容未变或没有当前笔记时直接完成
        @JvmStatic
        fun buildSaveAction(viewModel: NoteEditViewModel, newContent: String, meta: DataMeta, sync: Boolean): ShareAction {
            // Edits go onto the object that LiveData already holds, with no setValue or postValue,
            // so observers are not notified.
            val note = viewModel.noteLiveData.value
            return if (note == null) {
                CompletedAction.INSTANCE
            } else if (newContent != note.content) {
                note.content = newContent
                note.title = meta.title
                note.type = meta.type
                // A null summary becomes an empty string, and only the image urls are stored.
                note.extension = GsonHelper.toJson(ArticleInfo(meta.summary ?: "", meta.images.map { it.url }))
                viewModel.noteRepository.updateNotes(arrayOf(note), sync)
            } else {
                CompletedAction.INSTANCE
            }
        }

        @JvmStatic
        fun publishNote(viewModel: NoteEditViewModel, note: Note) {
            // postValue delivers on the main thread later, so value may still hold the old note
            // just after this call.
            viewModel.noteLiveData.postValue(note)
        }
    }
}
