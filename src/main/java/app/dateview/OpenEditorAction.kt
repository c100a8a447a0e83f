/*
 * A no-argument callback that opens EditorActivity for the captured note, using the holder's
 * activity both to build the intent and to start it.
 */
package app.dateview

import androidx.core.content.ContextCompat
import app.model2.Note
import net.idik.timo.ui.editor.EditorActivity

internal class OpenEditorAction(private val holder: NoteHolder, private val item: Note) : () -> Unit {
    override fun invoke() {
        val activity = holder.activity
        val intent = EditorActivity.IntentFactory.createIntent(holder.activity, item)
        ContextCompat.startActivity(activity, intent, null)
    }
}
