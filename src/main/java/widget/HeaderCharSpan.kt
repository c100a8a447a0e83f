/*
 * Draws an icon sized from the font, then headerChar, in place of the spanned text. getSize has to
 * run before draw, because it sets the icon bounds that draw uses to place the icon and the text.
 * getSize makes the icon a square, sets the line metrics to the icon height, and returns the icon
 * width plus two paddings plus the text width.
 */
package widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.style.ReplacementSpan
import android.text.style.UpdateAppearance
import com.google.firebase.ʽ
import net.idik.timo.R
import java.lang.ref.WeakReference
import spans.SpanPaints

/**
 * Draws an icon followed by [headerChar] in place of the spanned text.
 */
class HeaderCharSpan(
    context: Context,
    private val headerChar: String,
    private val textColor: Int?,
    private val callback: () -> Unit
) : ReplacementSpan(), UpdateAppearance {
    private val underline = true
    private val scale = 1.0f
    private val heightRatio = 1.2f
    private val icon = context.getDrawable(R.drawable.ic_clear_black_24dp)!!
    private val workPaint: TextPaint = SpanPaints.getTextPaint()
    private var cachedDrawable: WeakReference<Drawable>? = null
    private val padding = 4.ʽ

    private fun obtainDrawable(): Drawable {
        cachedDrawable?.let {
            // The icon field holds this drawable strongly, so the weak cache and icon always refer
            // to the same object.
            it.get()?.apply { return this }
        }
        return icon.apply {
            cachedDrawable = WeakReference(this)
        }
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = obtainDrawable()
        canvas.save()

        // The icon's bounds start at top 0, so this puts the icon's bottom at the baseline plus
        // the paint's descent.
        val deltaYForDrawable =
            y - drawable.bounds.bottom + paint.fontMetrics.descent
        val xForDrawable = (x + padding).toFloat()
        canvas.translate(xForDrawable, deltaYForDrawable.toFloat())
        drawable.draw(canvas)
        canvas.restore()

        // Copies the host paint into workPaint, so the colour and underline changes leave the
        // caller's paint untouched.
        workPaint.set(paint)
        updateDrawState(workPaint)
        canvas.drawText(
            headerChar,
            x + (padding shl 1) + drawable.bounds.width(),
            y.toFloat(),
            workPaint
        )
    }

    override fun getSize(
        paint: Paint, text: CharSequence?, start: Int, end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val drawable = obtainDrawable()
        val fontSize = paint.textSize
        val rect = Rect()
        rect.left = 0
        rect.top = 0
        // With textSize 40, the bounds become 48 by 48, because scale is 1.0.
        rect.bottom = Math.round(fontSize * heightRatio)
        rect.right = Math.round(rect.bottom * scale)
        obtainDrawable().bounds = rect
        val drawableRect = drawable.bounds
        val textWidth = paint.measureText(headerChar)

        if (fm != null) {
            val iconHeight = drawableRect.bottom
            // For a 48-pixel icon, ascent becomes -48 and descent 0, so the line is exactly as
            // tall as the icon above the baseline.
            fm.ascent = -iconHeight
            fm.descent = 0
            fm.top = fm.ascent
            fm.bottom = 0
        }
        // Matches draw: one padding before the icon and one between the icon and the text.
        val width = drawableRect.width() + (padding shl 1) + textWidth.toInt()
        return width
    }

    override fun updateDrawState(ds: TextPaint) {
        textColor?.apply { ds.color = this }
        ds.isUnderlineText = underline
    }
}
