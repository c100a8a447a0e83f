/*
 * View model for editing notes: selectedNoteId drives a LiveData chain that loads the matching
 * Topic and then decides whether it may be shown. Text, clipboard and photo imports each build a
 * Note with the selected id as topicId and the current user's id, then save it through
 * noteRepository.saveNotes. The note builders need an id selected and a user loaded, otherwise
 * their !! throws.
 */
package app.gallery2

import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import app.biometric.DataAccessGuard
import app.cache.ReferenceCache
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.files.mapping.NoteFileStore
import app.lifecycle.AppRuntime
import app.livedata.LiveDataConverter
import app.media.MediaScanner
import app.model2.Note
import app.model2.Topic
import app.model2.User
import com.yanzhenjie.album.AlbumFile
import app.util4.AppUtils
import app.util6.GsonHelper

import io.reactivex.Completable
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import net.idik.timo.repository.db.entities.GalleryInfo

/**
 * 笔记编辑页面 ViewModel
 */
class NoteEditViewModel(
    private val userRepository: AccountRepository,
    private val noteRepository: TopicNoteRepository,
    private val fileStore: NoteFileStore,
    private val securityService: DataAccessGuard
) : ViewModel() {
    private val mediaScanner by lazy { MediaScanner(AppRuntime.application) }
    private val noteRef by lazy { ReferenceCache(null, null) }

    // 记事 id
    val selectedNoteId = MutableLiveData<Long>()
    /**
     * switchMap drops the source for the previous id, so selectedNote follows only the latest
     * selection, and lockStatus is recomputed for each topic it emits.
     */
    val selectedNote = Transformations.switchMap(selectedNoteId) { noteId ->
        loadNoteLiveData(this, noteId)
    }
    // 是否可访问：未加锁时直接为 true，加锁时由安全校验决定
    val lockStatus = Transformations.switchMap(selectedNote) { note ->
        checkLockStatus(this, note)
    }

    /**
     * 导入图片列表
     */
    fun importPhotos(mediaItems: ArrayList<AlbumFile>): Completable {
        // An empty selection completes at once without reading the user.
        return if (mediaItems.isEmpty()) {
            Completable.complete()
        } else {
            // The user is read once from the LiveData's current value; if it is still null, the
            // user!! in the import steps fails the stream with an error.
            val currentUser = userRepository.observeUser().value
            // Nothing runs until subscribed. concatMap imports one photo at a time in selection
            // order, so three photos yield a list of three strings and one gallery note.
            Observable.fromIterable(mediaItems)
                .subscribeOn(Schedulers.io())
                .concatMap { importPhotoAsync(this, currentUser, it) }
                .toList()
                .map { buildNoteFromPhotos(this, currentUser, it) }
                .flatMapCompletable { saveNote(this, it) }
        }
    }

    /**
     * Adds a note with this text to the selected topic.
     */
    fun addNote(content: CharSequence): Completable =
        Completable.defer { saveTextNote(this, buildNoteFromText(this, content)) }

    /**
     * Adds the clipboard's text as a note of the selected topic; an empty clipboard is an error.
     */
    fun addNoteFromClipboard(context: Context): Completable = Completable.defer {
        // Because of Completable.defer, the clipboard is read at subscription, not when this
        // method is called.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the first clip item is used, and coerceToText also turns non-text items into text.
        // A missing clip or zero items gives null, and whitespace-only text counts as empty.
        val text = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context)
        if (text.isNullOrBlank()) {
            Completable.error(IllegalStateException("剪贴板中没有文本"))
        } else {
            addNote(text)
        }
    }

    companion object {
        /**
         * 保存单条记事
         */
        @JvmStatic
        fun saveNote(viewModel: NoteEditViewModel, note: Note): Completable =
            viewModel.noteRepository.saveNotes(arrayOf(note), false)

        /**
         * 保存由文本构建的记事
         */
        @JvmStatic
        fun saveTextNote(viewModel: NoteEditViewModel, note: Note): Completable =
            viewModel.noteRepository.saveNotes(arrayOf(note), false)

        /**
         * 根据文本内容构建记事，以 "# " 开头且有实际内容时类型为 4
         */
        @JvmStatic
        fun buildNoteFromText(viewModel: NoteEditViewModel, content: CharSequence): Note {
            val text = content.toString()
            // When reached through addNote's defer, a missing selection or user makes these !!
            // fail the returned Completable instead of throwing at the call.
            val topicId = viewModel.selectedNoteId.value!!
            val userId = viewModel.userRepository.observeUser().value!!.id
            // For example, "# Title" starts with "# " and trims to length 7, giving 4. "# " trims
            // to "#" of length 1 and "#Title" lacks the space, so both give 0.
            val type = if (content.startsWith("# ") && content.trim().length > 2) 4 else 0
            return Note(topicId = topicId, userId = userId, type = type, content = text)
        }

        /**
         * 根据 id 加载数据，id 为空时返回值为 null 的 LiveData
         */
        @JvmStatic
        fun loadNoteLiveData(viewModel: NoteEditViewModel, noteId: Long?): LiveData<Topic?> {
            val data = noteId?.let { LiveDataConverter.fromPublisher(viewModel.noteRepository.getTopicChildren(it)) as LiveData<Topic?> }
            // A null id yields null, which checkLockStatus maps to false.
            return data ?: MutableLiveData<Topic?>(null)
        }

        /**
         * 由导入后的图片列表构建图集记事（类型 3）
         */
        @JvmStatic
        fun buildNoteFromPhotos(viewModel: NoteEditViewModel, user: User?, images: List<String>): Note {
            // The imported strings are stored as GalleryInfo JSON in extension rather than in
            // content.
            val gallery = GsonHelper.toJson(GalleryInfo(images))
            val topicId = viewModel.selectedNoteId.value!!
            val userId = user!!.id
            return Note(topicId = topicId, userId = userId, type = 3, extension = gallery)
        }

        /**
         * 检查访问状态
         */
        @JvmStatic
        fun checkLockStatus(viewModel: NoteEditViewModel, topic: Topic?): LiveData<Boolean> {
            // A null topic gives false and an unencrypted one gives true; only an encrypted one
            // follows the security service.
            return if (topic == null) {
                MutableLiveData(false)
            } else if (!topic.isEncrypted) {
                MutableLiveData(true)
            } else {
                // toFlowable turns the unlock stream into a Publisher for the LiveData, and LATEST
                // keeps just the newest value when the consumer lags.
                LiveDataConverter.fromPublisher(viewModel.securityService.unlockedFlow.toFlowable(BackpressureStrategy.LATEST).map(LockStateMapper)) as LiveData<Boolean>
            }
        }

        /**
         * 导入单张图片
         */
        @JvmStatic
        fun importPhotoAsync(viewModel: NoteEditViewModel, user: User?, photo: AlbumFile): Observable<String> =
            with(AppUtils) { photo.createMediaItemSource(viewModel.fileStore, user!!.id) }.toObservable().cast(String::class.java)
    }
}
