/*
 * Extends the library's GestureImageView with only the XML constructor. Its onDraw catches any
 * RuntimeException from the parent's drawing, so that frame may be left partly drawn.
 */
package net.idik.timo.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.alexvasilkov.gestures.views.GestureImageView

class TimoGestureImageView : GestureImageView {
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (ignored: RuntimeException) {
            // Drawing errors are swallowed so the view does not crash.
        }
    }
}
