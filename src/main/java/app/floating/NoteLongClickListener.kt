package app.floating

import android.view.View

/**
 * A long press on a floating note takes it off the screen (it is no longer pinned).
 */
class NoteLongClickListener(private val manager: FloatingNoteManager, private val id: Long) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        manager.openNoteFloat(id)
        return true
    }
}
