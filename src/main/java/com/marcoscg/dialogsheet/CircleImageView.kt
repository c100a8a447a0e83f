/*
 * Draws its image clipped to a circle, then strokes a white ring on top. onMeasure sets the
 * center, radius and circular clip path, and recomputes them only when half the measured width or
 * height changes. onDraw clips to that path while the image is drawn, restores the canvas, and
 * draws the border circle with the same center and radius.
 */
package com.marcoscg.dialogsheet

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class CircleImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private var centerX = 0
    private var centerY = 0
    private var radius = 0f

    /**
     * Border stroke width in pixels, 3dp plus half a pixel; at density 2 this is 6.5px.
     */
    private val borderWidth = 3 * resources.displayMetrics.density + 0.5f
    private val borderPaint = Paint()

    private val clipPath = Path()

    override fun onDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        // The canvas is restored before the border is drawn, so the outer half of the stroke is
        // not cut off by the clip.
        canvas.restoreToCount(save)
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius, borderPaint)
    }

    init {
        borderPaint.apply {
            isAntiAlias = true
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = borderWidth
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        val height = measuredHeight
        // If the width or height has changed, update the center
        if (width / 2 != centerX || height / 2 != centerY) {
            // Update the center
            centerX = width / 2
            centerY = height / 2
            // The circle fits inside the view, leaving room for half of the border stroke
            radius = Math.min(centerX, centerY) - borderWidth / 2
            // Set the new mask path
            clipPath.reset()
            // For a 200x100 view at density 2, the center is (100,50) and the radius is
            // min(100,50) minus 3.25, which is 46.75.
            clipPath.addCircle(centerX.toFloat(), centerY.toFloat(), radius, Path.Direction.CW)
            clipPath.close()
        }
    }
}
