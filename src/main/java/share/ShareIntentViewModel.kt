package share

import android.content.Intent
import android.net.Uri
import android.os.Parcelable

import androidx.lifecycle.ViewModel

import app.data.AccountRepository
import app.data.TopicNoteRepository

import app.files.mapping.NoteFileStore

import app.model2.Note
import app.model2.Topic
import app.model2.User

import app.util.RxLifecycleUtils

import app.util4.AppUtils

import app.util6.GsonHelper
import app.util6.LinkPatterns

import net.idik.timo.repository.db.entities.GalleryInfo
import net.idik.timo.repository.db.entities.LinkInfo
import net.idik.timo.ui.share.ins.ShareinActivity

import java.io.File
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.internal.operators.completable.CompletableError

/**
 * 获取分享的图片或文本
 */
class ShareIntentViewModel(
    private val userRepository: AccountRepository,
    private val noteRepository: TopicNoteRepository,
    private val fileStore: NoteFileStore
) : ViewModel() {

    /**
     * Turns a share intent into a note for the given topic. Unsupported actions or types, and
     * missing extras, yield CompletableError with an IllegalArgumentException instead of throwing.
     */
    fun parseShareIntent(
        activity: ShareinActivity, intent: Intent, topic: Topic
    ): CompletableAndThenCompletable {
        val result: io.reactivex.Completable = when (intent.action) {
            Intent.ACTION_SEND -> {
                // A missing MIME type counts as not text.
                val isText = intent.type?.startsWith("text/") ?: false
                if (isText) {
                    val content = intent.getStringExtra(Intent.EXTRA_TEXT)
                    // A text share without EXTRA_TEXT has nothing to save.
                    if (content == null) {
                        CompletableError(IllegalArgumentException())
                    } else {
                        gb.l_2(
                            gb.q_2(RxLifecycleUtils.toSingleOnMain(io.reactivex.Single.just(content))) { _: String ->
                                val matcher = LinkPatterns.LINK.matcher(content)
                                val note: Note
                                // matches() needs the whole text to be one link, so such a note
                                // keeps no title.
                                if (matcher.matches()) { // just an link
                                    note = Note(
                                        topicId = topic.id,
                                        userId = userRepository.observeUser().blockingFirst().id,
                                        type = 2, // link
                                        extension = GsonHelper.toJson(LinkInfo(matcher.group()))
                                    )
                                } else if (matcher.find()) { // has link and text
                                    // Text around a link is kept whole as the note's text,
                                    // and the found link goes in its extension.
                                    note = Note(
                                        topicId = topic.id,
                                        userId = userRepository.observeUser().blockingFirst().id,
                                        type = 2, // link
                                        content = content,
                                        extension = GsonHelper.toJson(
                                            LinkInfo(matcher.group())
                                        )
                                    )
                                } else {
                                    // No link at all gives a plain-text note of the text.
                                    note = Note(
                                        topicId = topic.id,
                                        userId = userRepository.observeUser().blockingFirst().id,
                                        type = 0, // plain text
                                        content = content
                                    )
                                }
                                note
                            }
                        ) { note: Note -> saveNote(note) }
                    }
                } else if (intent.type?.startsWith("image/") ?: false) {
                    // The user is read once here and reused by the later steps.
                    val user = userRepository.observeUser().blockingFirst()
                    val stream = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
                    // Files inside the app's own data directory are refused, so a share cannot
                    // import the app's private files.
                    if (stream == null || isAppPrivateFile(activity, stream)) {
                        CompletableError(IllegalArgumentException())
                    } else {
                        val fileSource = fileSourceOf(activity, stream, user)
                        // The stored path becomes a gallery note with a single entry.
                        gb.l_2(fileSource) { path: String ->
                            noteRepository.updateNotes(
                                arrayOf(
                                    Note(
                                        topicId = topic.id,
                                        userId = user.id,
                                        type = 3, // gallery
                                        extension = GsonHelper.toJson(
                                            GalleryInfo(
                                                listOf(
                                                    path
                                                )
                                            )
                                        )
                                    )
                                ), false
                            )
                        }
                    }
                } else {
                    CompletableError(IllegalArgumentException())
                }
            }
            Intent.ACTION_SEND_MULTIPLE -> {
                // == true treats a missing type as not an image.
                if (intent.type?.startsWith("image/") == true) {
                    val user = userRepository.observeUser().blockingFirst()
                    val streams = intent.getParcelableArrayListExtra<Parcelable>(
                        Intent.EXTRA_STREAM
                    )?.map { it as? Uri }
                    // As for one image: an empty list, or any missing or app-private stream, fails the share.
                    if (streams.isNullOrEmpty() || streams.any { it == null || isAppPrivateFile(activity, it) }) {
                        CompletableError(IllegalArgumentException())
                    } else {
                        // The stored paths, in the list's order, become one gallery note.
                        gb.l_2(io.reactivex.Single.concat(streams.map { fileSourceOf(activity, it!!, user) }).toList()) { paths: List<String> ->
                            noteRepository.updateNotes(
                                arrayOf(Note(topicId = topic.id, userId = user.id, type = 3, extension = GsonHelper.toJson(GalleryInfo(paths)))), false
                            )
                        }
                    }
                } else {
                    CompletableError(IllegalArgumentException())
                }
            }
            else -> {
                CompletableError(IllegalArgumentException())
            }
        }
        // Every branch, success or failure, is wrapped the same way here.
        return CompletableAndThenCompletable(CompletableEmpty.INSTANCE, result)
    }

    /** One shared stream read into the file store, giving the stored file's path. */
    fun saveNote(note: Note) = noteRepository.updateNotes(arrayOf(note), false)

    private fun fileSourceOf(activity: ShareinActivity, stream: Uri, user: User): io.reactivex.Single<String> {
        // A file: URI with a path is used directly; any other URI is read through
        // the content resolver.
        val fileSource: io.reactivex.Single<String> = if ("file" == stream.scheme && stream.path != null) {
            with(AppUtils) { File(stream.path!!).createFileSource(fileStore, user.id) }
        } else {
            // no file path: read the stream into a file first
            RxLifecycleUtils.toSingleOnMain(
                io.reactivex.Single.defer(
                    SaveImageCallable(
                        activity.contentResolver.openInputStream(stream), this
                    )
                )
            ).flatMap { file: File ->
                io.reactivex.Single.wrap<String>(with(AppUtils) { file.createFileSource(fileStore, user.id) })
                    .doFinally { file.delete() }
            }
        }
        return fileSource
    }

    /**
     * Only file: URIs can be private; other schemes and a null path return false. canonicalPath
     * resolves ".." and symlinks before comparing. The separator keeps a sibling out: with data
     * dir "/d/app", "/d/appx" does not match but "/d/app/f" does.
     */
    private fun isAppPrivateFile(activity: ShareinActivity, uri: Uri): Boolean {
        if ("file" != uri.scheme) return false
        val path = uri.path ?: return false
        return try {
            val dataDir = File(activity.applicationInfo.dataDir).canonicalPath
            val target = File(path).canonicalPath
            target == dataDir || target.startsWith(dataDir + File.separator)
        } catch (e: Exception) {
            // If a path cannot be resolved, the file is treated as private and refused.
            true
        }
    }

}
