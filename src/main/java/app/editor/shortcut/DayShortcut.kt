/*
 * A shortcut whose view shows today's day of the month. It is built with 20 and
 * ShortcutRegistry.InsertDateAction, and clicks on its view go to ShortcutClickListener.
 */
package app.editor.shortcut

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import net.idik.timo.R
import net.idik.timo.ui.editor.assistant.EditorInputView
import net.idik.timo.ui.editor.lite.inputbar.shortcut.Shortcut
import java.util.Calendar

class DayShortcut : Shortcut(20, ShortcutRegistry.InsertDateAction) {

    override fun createView(
        context: Context,
        layout: LinearLayout?,
        editText: EditText,
        inputView: EditorInputView
    ): View {
        // attachToRoot is false, so the view is not added to layout. The layout may be null and
        // only supplies layout parameters; the caller must add the view.
        val view = LayoutInflater.from(context).inflate(2131558580, layout, false)
        // This is read once for each createView call, so the number (1 to 31) is the day on which
        // the view was built.
        val numDayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val dayTextView = view.findViewById<TextView>(R.id.dayTextView)
        dayTextView.text = numDayOfMonth.toString()
        view.setOnClickListener(ShortcutClickListener(this, editText, inputView))
        return view
    }
}
