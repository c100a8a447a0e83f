package net.idik.timo.ui.editor.lite

import android.view.View
import app.editor2.KeyboardPopup
import kotlinx.android.synthetic.main.activity_lite_editor.*

/**
 * # KeyboardHeightListener
 *
 * Switches the lite editor between edit and read mode as the keyboard height changes.
 */
class KeyboardHeightListener(
    private val activity: LiteEditorActivity
) : KeyboardPopup.HeightListener {

    private var keyboardOffset = 0

    init {
        com.google.firebase.a_2.ʻ(
            android.R.attr.windowBackground,
            activity
        )
    }

    override fun onKeyboardHeightChanged(height: Int) {
        // Non-positive heights are kept as the baseline subtracted from later heights
        if (height <= 0) {
            keyboardOffset = height
        }

        if (height > 0) {
            // With a stored baseline of -48, a reported height of 600 gives 648. If no
            // non-positive height has arrived yet, the baseline stays 0.
            val keyboardHeight = height - keyboardOffset

            activity.editor.setEditMode(true)
            activity.editorInputView
                .setKeyboardHeight(keyboardHeight)
            activity.editorInputView.setVisibility(View.VISIBLE)

            activity.animatedToolbarHelper.show()
        } else {
            // A zero or negative height means no keyboard, so edit mode ends and the input panel
            // and toolbar are hidden.
            activity.editor.setEditMode(false)
            activity.editorInputView.setVisibility(View.GONE)

            activity.animatedToolbarHelper.hide()
        }
    }
}
