/*
 * A ReplacementSpan that reserves room inside a TextView and hands the actual drawing to an
 * abstract SpanController. getSize sets the line's font metrics from fontSize and returns
 * measuredWidth, while draw computes a vertical band around the baseline and passes it to the
 * controller. The controller reports its real width and font size through a SpacingUpdater. When
 * either value changes, the span stores it and forces the TextView to remeasure, so getSize runs
 * again with the new values.
 */
package span

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.text.Layout
import android.text.style.ReplacementSpan
import android.widget.TextView
import app.span.SpanCallbacks
import app.markdown.Theme

abstract class AbstractTextSpan(
    theme: Theme,
    val textView: TextView,
    val spanWidth: Int = android.view.ViewGroup.LayoutParams.MATCH_PARENT,
    private val spanHeight: Int = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
) : ReplacementSpan(), SpanCallbacks {

    abstract val spanController: SpanController

    /**
     * This starts as spanHeight, so with the default WRAP_CONTENT (-2) it is not positive and the
     * paint's own metrics are used.
     */
    private var fontSize: Int = spanHeight
    private var measuredWidth: Int = spanWidth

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
        // Without a layout there is nothing to draw against, so the controller is not called.
        if (textView.layout == null) {
            return
        }

        spanController.bindSpanHandle(SpacingUpdater())
        // With a positive fontSize, the band is centred on the baseline; for example, y=100 and
        // fontSize=40 give 80 to 120. Otherwise the band uses the paint's top and bottom.
        spanController.drawSpan(y + if (fontSize > 0) -(fontSize shr 1) else paint.fontMetricsInt.top,
            y + if (fontSize > 0) fontSize shr 1 else paint.fontMetricsInt.bottom,
            spanWidth,
            spanHeight,
            canvas,
            textView.layout
        )
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        if (fontSize > 0) {
            if (fm != null) {
                // The line height becomes fontSize split evenly about the baseline. Because of
                // integer division, 41 gives an ascent of -20 and a descent of 20.
                fm.ascent = -fontSize / 2
                fm.descent = -fm.ascent
                fm.bottom = fm.descent
                fm.top = fm.ascent
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            fm?.let {
                val paintMetrics = paint.fontMetricsInt
                it.top = paintMetrics.top
                it.ascent = paintMetrics.ascent
                it.bottom = paintMetrics.bottom
                it.descent = paintMetrics.descent
                it.leading = paintMetrics.leading
            }
        }

        // MATCH_PARENT takes the layout's width, or 0 before a layout exists.
        return if (measuredWidth == android.view.ViewGroup.LayoutParams.MATCH_PARENT) textView.layout?.width ?: 0 else measuredWidth
    }

    override fun onAdded() {

    }

    override fun onChanged() {
    }

    override fun onRemoved() {
        spanController.bindSpanHandle(SpacingUpdater())
        spanController.dismiss()
    }

    inner class SpacingUpdater {
        fun updateLineSpacing(width: Int, fontSize: Int) {
            // Remeasuring only on a change stops repeated identical reports from looping through
            // relayout and redraw.
            if (width != measuredWidth || fontSize != this@AbstractTextSpan.fontSize) {
                measuredWidth = width
                this@AbstractTextSpan.fontSize = fontSize

                val spacingExtra = textView.lineSpacingExtra
                val spacingMultiplier = textView.lineSpacingMultiplier

                // Resetting the spacing makes the text view measure its lines again
                textView.setLineSpacing(0f, 0f)
                textView.setLineSpacing(spacingExtra, spacingMultiplier)
            }
        }
    }

    /**
     * drawSpan receives the band's top and bottom, the requested size, the canvas and the layout.
     * bindSpanHandle gives the controller the updater it uses to report its size back.
     */
    interface SpanController {
        var spanHandle: SpacingUpdater

        fun drawSpan(
            spanTop: Int,
            spacingBottom: Int,
            spanWidth: Int,
            spanHeight: Int,
            canvas: Canvas,
            layout: Layout
        )

        fun dismiss()

        fun bindSpanHandle(updater: SpacingUpdater)
    }
}
