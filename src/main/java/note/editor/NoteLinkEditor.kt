package note.editor

import android.widget.EditText
import app.base.BaseActivity
import app.model2.Note
import app.ui.callbacks.NoteEditViewModel
import app.util6.GsonHelper
import io.reactivex.Completable
import net.idik.timo.repository.db.entities.LinkInfo

/**
 * Binds a link note to its two fields: the url (kept in the extension as LinkInfo JSON) and the
 * description (the note's content). commitChanges saves only what was changed, and never an
 * empty new note.
 */
class NoteLinkEditor(
    val viewModel: NoteEditViewModel,
    private val note: Note,
    private val urlField: EditText,
    private val descriptionField: EditText
) {
    private val originalUrl: String =
        GsonHelper.fromJson(note.extension ?: "", LinkInfo::class.java)?.url ?: ""
    private val originalDescription: String = note.content

    init {
        urlField.setText(originalUrl)
        descriptionField.setText(originalDescription)
    }

    fun commitChanges(activity: BaseActivity): Completable {
        val url = urlField.text.toString()
        val description = descriptionField.text.toString()
        if (note.id == 0L && url.isEmpty() && description.isEmpty()) return Completable.complete()
        if (url == originalUrl && description == originalDescription) return Completable.complete()
        note.extension = GsonHelper.toJson(LinkInfo(url))
        note.content = description
        if (note.title.isNullOrEmpty()) note.title = url
        return viewModel.saveNote(note).subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }
}
