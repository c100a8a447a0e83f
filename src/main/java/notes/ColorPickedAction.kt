package notes

import app.model2.Note
import net.idik.timo.ui.editor.action.ColorPickerActionView
import io.reactivex.functions.Consumer

/**
 * When changing the note's colour fails, the picker goes back to the colour the note has.
 */
class ColorPickedAction(
    private val picker: ColorPickerActionView?,
    private val note: Note
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        picker?.selectedColor = note.color
    }
}
