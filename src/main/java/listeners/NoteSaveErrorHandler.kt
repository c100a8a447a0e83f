package listeners

import app.model2.Note
import io.reactivex.functions.Consumer
import net.idik.timo.ui.editor.typemore.link.LinkEditorActivity

/**
 * When changing the note's colour fails, the picker goes back to the colour the note has.
 */
class NoteSaveErrorHandler(private val activity: LinkEditorActivity, private val note: Note) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        activity.colorPicker?.selectedColor = note.color
    }
}
