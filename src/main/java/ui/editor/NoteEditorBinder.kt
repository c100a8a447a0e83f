/*
 * Binds a note's title and its JSON-encoded account fields to four edit fields and writes them
 * back when they change. Construction decodes note.extension, keeps the decoded values as the
 * baseline and fills the fields. persistChanges compares the fields with that baseline and returns
 * a Completable. Once subscribed, it copies the field text into the note and saves it through the
 * view model.
 */
package ui.editor

import android.widget.EditText
import app.base.BaseActivity
import app.model2.Note
import app.ui.callbacks.NoteEditViewModel
import app.util.ActivityRetryTransformerAlt
import app.util6.GsonHelper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.idik.timo.repository.db.entities.AccountInfo

class NoteEditorBinder(
    private val editorViewModel: NoteEditViewModel,
    private val note: Note,
    private val titleField: EditText,
    private val accountField: EditText,
    private val tokenField: EditText,
    private val descriptionField: EditText
) {

    private val originalTitle: String = note.title ?: ""
    private val originalAccount: String
    private val originalToken: String
    private val originalDescription: String

    init {
        val accountInfo: AccountInfo? =
            GsonHelper.fromJson(note.extension ?: "", AccountInfo::class.java)
        // A null decode result leaves all three account values empty.
        originalAccount = accountInfo?.account ?: ""
        originalToken = accountInfo?.token ?: ""
        originalDescription = accountInfo?.description ?: ""

        titleField.setText(originalTitle)
        accountField.setText(originalAccount)
        tokenField.setText(originalToken)
        descriptionField.setText(originalDescription)
    }


    fun persistChanges(activity: BaseActivity): Completable {
        val title = titleField.text.toString()
        val token = tokenField.text.toString()
        val account = accountField.text.toString()
        val description = descriptionField.text.toString()
        // A new note (id 0) left entirely empty is not saved.
        if (note.id == 0L && title.isEmpty() && token.isEmpty() && account.isEmpty() && description.isEmpty()) {
            return Completable.complete()
        } else {
            if (originalTitle != title || originalToken != token || originalAccount != account || originalDescription != description) {
                // Nothing runs until the result is subscribed. The note is then updated on the
                // main thread, because that step reads the edit fields, and saved on an IO thread.
                // saveAccountInfo reads the fields again at that point, so the saved text is what
                // they hold when the chain runs, not what was compared above.
                val source = Single.just(note).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                val savedStep = source.doOnSuccess { saveAccountInfo() }
                return savedStep.observeOn(Schedulers.io()).flatMapCompletable { updateNote(it) }
                    .compose(ActivityRetryTransformerAlt(activity))
            } else {
                return Completable.complete()
            }
        }
    }

    private fun saveAccountInfo() {
        note.title = titleField.text.toString()
        note.extension = GsonHelper.toJson(
            AccountInfo(
                account = accountField.text.toString(),
                token = tokenField.text.toString(),
                description = descriptionField.text.toString()
            )
        )
    }

    fun updateNote(note: Note) = editorViewModel.saveNote(note)

}
