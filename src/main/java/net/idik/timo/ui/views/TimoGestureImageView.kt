/*
 * Draws like its parent view, but any RuntimeException thrown while drawing is caught and dropped,
 * so that frame is skipped.
 */
package net.idik.timo.ui.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import gestures.GestureImageView

class TimoGestureImageView : GestureImageView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (ignore: RuntimeException) {
        }
    }
}
