/*
 * A LinearLayout that adds one touch rule to its base class and otherwise lays out the same way.
 */
package net.idik.timo.ui.pages.commons.topickeyboard

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * On ACTION_DOWN asks the grandparent view not to intercept the following touch events.
 */
class SlidingFrameLayout(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            return false
        }

        // Masking drops the pointer index bits, so a second finger's ACTION_POINTER_DOWN never
        // matches.
        val actionMasked = ev.action and MotionEvent.ACTION_MASK
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            // Needs the view to sit at least two levels deep.
            parent.parent.requestDisallowInterceptTouchEvent(true)
        }

        // Interception itself is left to the base class.
        return super.onInterceptTouchEvent(ev)
    }
}
