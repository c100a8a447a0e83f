package app.gallery

import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.files.mapping.NoteFileStore
import org.koin.java.KoinJavaComponent
import app.lifecycle.AppRuntime
import app.media.MediaScanner
import app.model2.Note
import app.model2.User
import app.util4.AppUtils
import app.util6.GsonHelper
import com.bumptech.glide.Glide
import com.yanzhenjie.album.AlbumFile
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.idik.timo.repository.db.entities.GalleryInfo
import java.io.File

/**
 * The gallery note (type 3) of the gallery screen and the image preview: its images are kept in
 * the note's extension as GalleryInfo JSON, the picked pictures are stored in the note file store
 * (timo:// uris), and an image can be saved to the device's pictures.
 */
class GalleryViewModel(
    private val userRepository: AccountRepository,
    private val noteRepository: TopicNoteRepository
) : ViewModel() {

    /** The id of the note to show; -1 (no note) shows nothing. */
    val noteIdTrigger = MutableLiveData<Long>()

    val noteLiveData: LiveData<Note> = Transformations.switchMap(noteIdTrigger) { noteId -> one(this, noteId) }

    val galleryInfo: LiveData<GalleryInfo> = Transformations.map(noteLiveData) { note -> parse(note) }

    /** Saves the note (its description) and has it synced. */
    fun saveNote(note: Note): Completable = noteRepository.updateNotes(arrayOf(note), true)

    /** Stores the picked pictures in the note file store and appends them to the note's images. */
    fun importPhotos(items: ArrayList<*>): Completable =
        Single.fromCallable<List<String>> { items.filterIsInstance<AlbumFile>().map { mapItem(this, userRepository.observeUser().value, it) } }
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { paths -> addImages(this, paths) }

    /** Removes the image at [position] from the note. */
    fun deleteImageAt(position: Int): Completable =
        deleteImage(this, galleryInfo.value?.images ?: emptyList<String>(), position)

    /** Saves the image at [path] (a file or a url) into the device's pictures. */
    fun fetchImage(path: String): Completable = Completable.fromAction {
        // The note's own pictures are local files (a timo:// uri names one in the file store); only a web
        // image goes through Glide's download (its data cache, which fails on this JVM host for local files).
        val source = when {
            path.startsWith(NoteFileStore.URI_PREFIX) -> File(KoinJavaComponent.get(NoteFileStore::class.java).getFileByUri(path).blockingGet())
            path.startsWith("/") -> File(path)
            else -> Glide.with(AppRuntime.application).asFile().load(path).submit().get()
        }
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Timo")
        dir.mkdirs()
        val target = File(dir, "timo_" + System.currentTimeMillis() + "." + extensionOf(path))
        source.copyTo(target, overwrite = true)
        MediaScanner(AppRuntime.application).enqueue(target.absolutePath)
    }.subscribeOn(Schedulers.io())

    companion object {

        private fun parse(note: Note): GalleryInfo =
            GsonHelper.fromJson(note.extension ?: "", GalleryInfo::class.java) ?: GalleryInfo(emptyList())

        private fun extensionOf(path: String): String =
            path.substringAfterLast('/').substringAfterLast('.', "jpg").ifEmpty { "jpg" }

        /** The note with [noteId], loaded once; an unknown id (-1) gives no value. */
        @JvmStatic
        fun one(viewModel: GalleryViewModel, noteId: Long?): LiveData<Note> {
            val data = MutableLiveData<Note>()
            if (noteId != null && noteId != -1L) {
                viewModel.noteRepository.getNoteSnapshot(noteId)
                    .subscribeOn(Schedulers.io())
                    .subscribe({ note -> data.postValue(note) }, { it.printStackTrace() })
            }
            return data
        }

        /** Appends [paths] to the current note's images and saves the note. */
        @JvmStatic
        fun addImages(viewModel: GalleryViewModel, paths: List<*>): Completable {
            val note = viewModel.noteLiveData.value ?: return Completable.complete()
            val images = parse(note).images + paths.map { it.toString() }
            note.extension = GsonHelper.toJson(GalleryInfo(images))
            return viewModel.saveNote(note)
                .andThen(Completable.fromAction { viewModel.noteIdTrigger.postValue(note.id) })
        }

        /** Removes the image at [index] of [images] from the current note and saves it. */
        @JvmStatic
        fun deleteImage(viewModel: GalleryViewModel, images: List<*>, index: Int?): Completable {
            val note = viewModel.noteLiveData.value ?: return Completable.complete()
            if (index == null || index < 0 || index >= images.size) {
                return Completable.error(IndexOutOfBoundsException("no image at $index"))
            }
            val left = images.filterIndexed { i, _ -> i != index }.map { it.toString() }
            note.extension = GsonHelper.toJson(GalleryInfo(left))
            return viewModel.saveNote(note)
                .andThen(Completable.fromAction { viewModel.noteIdTrigger.postValue(note.id) })
        }

        /** Stores a picked picture in the note file store, as Home's import does, and gives its timo:// uri. */
        @JvmStatic
        fun mapItem(viewModel: GalleryViewModel, user: User?, item: AlbumFile): String =
            with(AppUtils) { item.createMediaItemSource(KoinJavaComponent.get(NoteFileStore::class.java), user!!.id) }.blockingGet()
    }
}
