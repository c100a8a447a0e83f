package net.idik.timo.ui.home.now.vh

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Always reports clickable, whatever the XML attribute says.
 */
class DisablePressedStateFromParentLinearLayout(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    // A clickable child does not receive the pressed state dispatched by its parent.
    override fun isClickable(): Boolean = true
}
