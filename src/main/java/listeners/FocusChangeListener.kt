package listeners

import android.view.View
import android.widget.EditText
import kotlinx.android.synthetic.main.activity_editor_link.linkView
import net.idik.timo.ui.editor.typemore.link.LinkEditorActivity

/**
 * When the url field loses focus, the link preview loads the url typed there.
 */
class FocusChangeListener(private val activity: LinkEditorActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            activity.linkView.setLink((view as EditText).text.toString())
        }
    }
}
