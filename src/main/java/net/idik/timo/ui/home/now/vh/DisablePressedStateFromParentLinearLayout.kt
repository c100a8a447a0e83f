package net.idik.timo.ui.home.now.vh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A row that does not take the pressed state from its parent: pressing the list item leaves it
 * unpressed, and only its own touch handling (setPressed on it) presses it.
 */
class DisablePressedStateFromParentLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    override fun setPressed(pressed: Boolean) {
        // A press that comes with the parent's own press is the parent passing its state down.
        if (pressed && (parent as? View)?.isPressed == true) {
            return
        }
        super.setPressed(pressed)
    }
}
