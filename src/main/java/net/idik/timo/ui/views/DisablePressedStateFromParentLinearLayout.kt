/*
 * LinearLayout that always reports itself as clickable.
 */
package net.idik.timo.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class DisablePressedStateFromParentLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    /**
     * ViewGroup does not pass a parent's pressed state to children that report clickable, so this
     * layout keeps its own pressed look.
     */
    override fun isClickable() = true
}
