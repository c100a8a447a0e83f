/*
 * Shows notes as app-wide floating windows through EasyFloat and keeps them in step with note
 * data. On each change of user id, init dismisses every window, loads the ids of visible notes and
 * opens one window per id when the permission check passes. Each window is backed by a LiveData
 * snapshot of its note, observed forever; every emission either creates the window or rebinds the
 * existing one. The notes and noteObservers maps share the note id as key, and the window tag is
 * that id as a string, so dismissFloat can close a window and detach its observer together.
 * pinToTop, createToggleAction and openNoteFloat go through the repositories before showing or
 * dismissing on the main thread.
 */
package app.floating

import android.app.Application
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.data.AccountRepository
import app.data.NowRepository
import app.data.TopicNoteRepository
import app.editor3.EditorTextFormatter
import app.feedback.MessageHelper
import app.lifecycle.AppRuntime
import app.livedata.toLiveData
import app.model2.Note
import app.model2.User
import app.util.observeOnIO
import app.util.subscribeCompletable
import app.util.subscribeSafely
import app.util.subscribeMaybe
import io.reactivex.schedulers.Schedulers
import app.util6.GsonHelper
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.permission.PermissionUtils
import com.yanzhenjie.album.app.album.AlbumActivity
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import net.idik.timo.R
import net.idik.timo.exception.AuthException
import net.idik.timo.exception.SubscriptionServiceException
import net.idik.timo.repository.db.entities.ArticleInfo
import net.idik.timo.ui.editor.EditorActivity
import net.idik.timo.ui.editor.editor.EditorTextView
import net.idik.timo.ui.preview.PreviewActivity

class FloatingNoteManager(
        private val application: Application,
        private val userRepository: AccountRepository,
        private val noteRepository: TopicNoteRepository,
        private val nowRepository: NowRepository
) {

    // note type -> layout inflated into the floating window
    private val noteTypeColors = mapOf(
            0 to R.layout.popup_floating_text_note,
            4 to R.layout.popup_floating_article,
            5 to 2131558734
    )

    /**
     * applyTextColor draws text black on these background colours and on null, and white on every
     * other colour.
     */
    private val lightBackgroundColors: Set<Int>

    init {
        val colorWhite = com.google.firebase.a_2.ˉ(R.color.color_white)
        val colorNoteRed = com.google.firebase.a_2.ˉ(R.color.color_note_red)
        val colorNoteYellow = com.google.firebase.a_2.ˉ(R.color.color_note_yellow)
        val colorNoteGreen = com.google.firebase.a_2.ˉ(R.color.color_note_green)

        lightBackgroundColors = setOf(colorWhite, colorNoteRed, colorNoteYellow, colorNoteGreen)
    }

    /**
     * Keyed by note id; an entry is added in showFloat and removed only by dismissFloat, together
     * with the matching noteObservers entry, whose observer is needed to detach from this
     * LiveData.
     */
    private val notes = HashMap<Long, LiveData<Note>>()
    private val noteObservers = HashMap<Long, Observer<Note>>()

    init {
        EasyFloat.init(application)

        // distinctUntilChanged compares ids only, so a new User object for the same account does
        // not reset the windows; the first user always passes.
        userRepository.observeUser()
                .subscribeOn(Schedulers.io())
                .distinctUntilChanged { previous, current -> previous.id == current.id }
                .observeOn(AndroidSchedulers.mainThread())
                // a changed user starts from an empty set of floating windows
                .doOnNext { dismissAllFloats() }
                .observeOnIO()
                .flatMapSingle { user -> loadForUser(user) }
                .flatMap(ListToObservableMapper)
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeMaybe {
                    // Without permission the id is skipped and nothing is recorded, so this
                    // pipeline does not retry it.
                    if (PermissionUtils.checkPermission(application)) {
                        showFloat(it)
                    }
                }
    }

    /**
     * Returns the repository's id list for this user; init consumes it with flatMapSingle, one
     * list per distinct user.
     */
    fun loadForUser(user: User) = nowRepository.observeVisibleNoteIds(user.id)

    private fun showFloat(id: Long) {
        // The same string tag is used by getAppFloatView, dismissFloat and createFloatAction to
        // find this window.
        val tag = id.toString()
        val liveData = noteRepository.getNoteSnapshot(id).toLiveData()
        notes[id] = liveData
        // Runs on every emission of the note snapshot: with no window under the tag it builds one,
        // otherwise it refreshes the existing view in place.
        val liveDataObserver = Observer<Note> { note ->
            val floatingView = EasyFloat.getAppFloatView(tag)
            if (floatingView == null) {
                // With no current activity, or a type missing from noteTypeColors, this emission
                // is dropped; the observer stays registered, so the next emission tries again.
                val topActivity = AppRuntime.getCurrentActivity() ?: return@Observer
                val layoutRes = noteTypeColors[note.type] ?: return@Observer
                EasyFloat.with(topActivity)
                        .registerCallback {
                            // If EasyFloat fails to create the window, a snackbar asking for the
                            // global floating window permission appears only when that permission
                            // is missing, and dismissFloat then drops the LiveData and observer so
                            // no later emission retries.
                            createResult { isCreated, _, _ ->
                                if (!isCreated) {
                                    if (!PermissionUtils.checkPermission(topActivity)) {
                                        MessageHelper.showSnackbarWithAction("该功能需要开启Timo的全局浮窗权限，请授权后再使用该功能", topActivity, "确定", null)
                                    }
                                    dismissFloat(id)
                                }
                            }
                        }
                        .setLayout(R.layout.float_note_hidden_container) { rootView ->
                            bindNoteView(note, layoutRes, this@FloatingNoteManager, id, rootView)
                        }
                        .setTag(tag)
                        .setFilter(
                                EditorActivity::class.java,
                                PreviewActivity::class.java,
                                AlbumActivity::class.java
                        )
                        .setSidePattern(SidePattern.RESULT_SIDE)
                        .setShowPattern(ShowPattern.ALL_TIME)
                        .show()
            } else {
                // When the root's tag differs from the note id, the container's children are
                // replaced by a fresh inflation of the layout for the current type before binding.
                if (floatingView.tag != note.id) {
                    val container = floatingView.findViewById<ViewGroup>(R.id.container)
                    // An unmapped type returns before binding, leaving the old content on screen.
                    val layoutRes = noteTypeColors[note.type] ?: return@Observer
                    container.removeAllViews()
                    LayoutInflater.from(floatingView.context).inflate(layoutRes, container)
                }
                val mainCard = floatingView.findViewById<View>(R.id.container)
                bindNoteContent(mainCard, note)
            }
        }
        noteObservers[id] = liveDataObserver
        // observeForever has no lifecycle owner, so the observer is detached only through
        // dismissFloat.
        liveData.observeForever(liveDataObserver)
    }

    /**
     * A null colour gives a transparent card with black text; for types other than 0, 4 and 5 only
     * the background is set.
     */
    private fun bindNoteContent(card: View, note: Note) {
        val color = note.color
        if (color != null) {
            card.setBackgroundColor(color)
        } else {
            card.setBackgroundColor(Color.TRANSPARENT)
        }
        when (note.type) {
            0, 5 -> {
                val editorTextView = card.findViewById<EditorTextView>(R.id.content)
                applyTextColor(editorTextView, color)
                editorTextView.setTextFuture(EditorTextFormatter.formatAsync(note.content, editorTextView, null))
            }
            // article note: title plus the summary stored in the extension JSON
            4 -> {
                val titleTextView = card.findViewById<TextView>(R.id.title)
                val contentTextView = card.findViewById<TextView>(R.id.content)
                applyTextColor(titleTextView, color)
                applyTextColor(contentTextView, color)
                titleTextView.text = note.title
                // A null extension or summary assigns null, which leaves the text view empty.
                contentTextView.text = note.extension?.let { GsonHelper.fromJson(it, ArticleInfo::class.java) }?.summary
            }
        }
    }

    private fun applyTextColor(textView: TextView, colorValue: Int?) {
        val textColor: Int = if (colorValue != null && !lightBackgroundColors.contains(colorValue)) {
            Color.WHITE
        } else {
            Color.BLACK
        }
        textView.setTextColor(textColor)
    }

    /**
     * Tags the root with the note type, inflates layoutRes into the container, attaches click and
     * long-click listeners there (the long-click one receives the manager and id) and binds
     * content through manager.
     */
    private fun bindNoteView(note: Note, layoutRes: Int, manager: FloatingNoteManager, id: Long, rootView: View) {
        rootView.tag = note.type
        LayoutInflater.from(rootView.context).inflate(layoutRes, rootView.findViewById<FrameLayout>(R.id.container))
        rootView.findViewById<FrameLayout>(R.id.container).setOnClickListener(NoteClickListener(note))
        rootView.findViewById<FrameLayout>(R.id.container).setOnLongClickListener(NoteLongClickListener(manager, id))
        val mainCard = rootView.findViewById<FrameLayout>(R.id.container)
        manager.bindNoteContent(mainCard, note)
    }

    private fun dismissFloat(id: Long) {
        EasyFloat.dismissAppFloat(id.toString())
        // The notes entry is removed and detached only when an observer was recorded; for an
        // unknown id only the EasyFloat dismiss call happens.
        noteObservers.remove(id)?.let {
            notes.remove(id)?.removeObserver(it)
        }
    }

    private fun dismissAllFloats() {
        // Keys are copied first because dismissFloat removes entries from notes while the loop
        // runs.
        notes.keys.toLongArray().forEach {
            dismissFloat(it)
        }
    }

    fun createToggleAction(note: Note): Completable {
        val id = note.id
        // With no window for this note it completes at once; otherwise createFloatAction takes its
        // existing-window branch, which dismisses it.
        return if (EasyFloat.getAppFloatView(id.toString()) == null) {
            Completable.complete()
        } else {
            val tag = id.toString()
            userRepository.observeUser()
                    .firstOrError()
                    .flatMapCompletable { user ->
                        createFloatAction(tag, user, id)
                    }
        }
    }

    fun pinToTop(note: Note): Completable {
        val id = note.id
        // Only types listed in noteTypeColors (0, 4 and 5) can be pinned; others fail with
        // IllegalArgumentException before the user is read.
        if (!noteTypeColors.containsKey(note.type)) {
            return Completable.error(IllegalArgumentException("该类型笔记不支持全局置顶"))
        }
        val tag = id.toString()
        return userRepository.observeUser()
                .firstOrError()
                .flatMapCompletable { user ->
                    createFloatAction(tag, user, id)
                }
    }

    private fun createFloatAction(tag: String, user: User, id: Long): Completable {
        // Existing window: observeNowBetween must complete before the window is dismissed on the
        // main thread. No window: an anonymous user gets AuthException(0) and an inactive
        // subscription SubscriptionServiceException(0), thrown inside flatMapCompletable and so
        // delivered as the Completable's error.
        return if (EasyFloat.getAppFloatView(tag) != null) {
            nowRepository.observeNowBetween(user.id, id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .andThen(Completable.fromAction { dismissFloat(id) })
        } else {
            if (user.isAnonymous()) {
                throw AuthException(0)
            } else if (!user.isSubscriptionActive()) {
                throw SubscriptionServiceException(0)
            } else {
                // queryNowBetween must complete before showFloat runs on the main thread.
                nowRepository.queryNowBetween(user.id, id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .andThen(Completable.fromAction { showFloat(id) })
            }
        }
    }

    fun openNoteFloat(id: Long) {
        // Takes the dismissing path: after observeNowBetween completes for the current user, the
        // window for id is closed on the main thread; the chain is subscribed here through
        // subscribeSafely with null.
        userRepository.observeUser()
                .firstOrError()
                .flatMapCompletable { user ->
                    nowRepository.observeNowBetween(user.id, id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .andThen(Completable.fromAction { dismissFloat(id) })
                }
                .subscribeSafely(null)
    }
}
