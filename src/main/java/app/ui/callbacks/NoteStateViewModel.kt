/*
 * Changes a note's state dates, color or content through the note repository. For a stored note,
 * the state and color methods write a copy that changes only one field, with sync off. They then
 * run a runnable on the original note once the write completes. archiveNote also runs the floating
 * note manager's toggle first.
 */
package app.ui.callbacks

import actions.ActionRunnable
import androidx.lifecycle.ViewModel
import app.data.AccountRepository
import app.ui.callbacks.NoteRestoreRunnable
import app.ui.callbacks.NoteRestoreRunnable as NotePinRunnable
import app.data.TopicNoteRepository
import app.floating.FloatingNoteManager
import app.model2.Note
import rx.ShareAction
import rx.operators.CallSingle
import io.reactivex.Completable
import java.util.Date

// id 为 0 的笔记不写入仓库，只执行对应的本地操作
class NoteStateViewModel(
    userRepository: AccountRepository,
    private val noteRepository: TopicNoteRepository,
    private val nowService: FloatingNoteManager,
) : ViewModel() {

    /**
     * 设置 state.deletedAt 为当前时间
     */
    fun moveToTrash(note: Note): ShareAction {
        val action: ShareAction

        if (note.id == 0L) {
            action = CallSingle(TimestampRunnable(note, 1))
        } else {
            // One Date goes into both the saved copy and the runnable, so both see the same time.
            val date = Date()
            val newState = note.state.copy(deletedAt = date)

            // note.copy leaves the caller's note unchanged, and the runnable still gets the
            // original.
            action = noteRepository.updateNotes(arrayOf(note.copy(state = newState)), false)
                .doOnComplete(NoteTimestampRunnable(note, date, 1))
        }

        return action
    }

    /**
     * 设置 state.archivedAt 为当前时间，并先执行 nowService 的切换操作
     */
    fun archiveNote(note: Note): Completable {
        // The toggle action is created at call time, even for a note with id 0.
        val toggleAction = nowService.createToggleAction(note)
        val update: ShareAction
        if (note.id == 0L) {
            update = CallSingle(TimestampRunnable(note, 0))
        } else {
            val date = Date()
            val newState = note.state.copy(archivedAt = date)

            update = noteRepository.updateNotes(arrayOf(note.copy(state = newState)), false)
                .doOnComplete(NoteTimestampRunnable(note, date, 0))
        }
        // andThen starts the update only after the toggle completes, and an error in the toggle
        // skips the update.
        return toggleAction.andThen(update)
    }

    /**
     * 设置 state.pinnedAt 为当前时间（置顶）
     */
    fun markDeleted(note: Note): ShareAction {
        if (note.id == 0L) {
            return CallSingle(ActionRunnable(note, 1))
        }
        val date = Date()
        // Only pinnedAt changes here; deletedAt and archivedAt keep their current values.
        val newState = note.state.copy(pinnedAt = date)

        return noteRepository.updateNotes(arrayOf(note.copy(state = newState)), false)
            .doOnComplete(NoteCreatedRunnable(note, date))
    }

    /**
     * 清除 state.pinnedAt（取消置顶）
     */
    fun unpinNote(note: Note): ShareAction {
        // Only pinnedAt is cleared; the other dates stay as they were.
        val action: ShareAction = if (note.id == 0L) {
            // The caller's note is changed in place here, because there is no repository write.
            CallSingle { note.state.pinnedAt = null }
        } else {
            val newState = note.state.copy(pinnedAt = null)
            noteRepository.updateNotes(arrayOf(note.copy(state = newState)), false)
                .doOnComplete(NoteClearRunnable(note))
        }
        return action
    }

    /**
     * 清除 state.archivedAt（标记进行中）
     */
    fun restoreNote(note: Note): ShareAction {
        val action: ShareAction = if (note.id == 0L) {
            // NotePinRunnable is an import alias of NoteRestoreRunnable, so both branches use one
            // class: kind 1 here and kind 0 after the write.
            CallSingle(NotePinRunnable(note, 1))
        } else {
            val newState = note.state.copy(archivedAt = null)
            noteRepository.updateNotes(arrayOf(note.copy(state = newState)), false)
                .doOnComplete(NoteRestoreRunnable(note, 0))
        }
        return action
    }

    /**
     * 设置笔记颜色
     */
    fun setPriority(note: Note, priority: Int?): ShareAction {
        val action: ShareAction
        if (note.id == 0L) {
            action = CallSingle(NoteValueRunnable(note, priority))
        } else {
            // The priority value goes into color, and a null priority clears the color in the
            // copy.
            action = noteRepository.updateNotes(arrayOf(note.copy(color = priority)), false)
                .doOnComplete(NoteCountRunnable(note, priority))
        }
        return action
    }

    /**
     * 更新笔记内容文本
     */
    fun updateContent(note: Note, newContent: String): Completable {
        // This method has no id-0 branch and no completion runnable, so every note, including id
        // 0, goes to the repository.
        return noteRepository.updateNotes(arrayOf(note.copy(content = newContent)), false)
    }
}
