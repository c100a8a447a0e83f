package app.floating

import android.app.Activity
import android.content.Intent
import android.view.View
import app.model2.Note
import net.idik.timo.ui.editor.EditorActivity

/**
 * A tap on a floating note opens the note's editor.
 */
class NoteClickListener(private val note: Note) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = view.context
        val intent = EditorActivity.IntentFactory.createIntent(context, note)
        // The floating window may sit on the application context, which needs a new task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
