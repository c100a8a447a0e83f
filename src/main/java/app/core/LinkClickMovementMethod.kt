/*
 * Turns a touch on a TextView's text into a character offset. A ClickableSpan at that offset is
 * clicked on ACTION_UP and selected on ACTION_DOWN, and touches that hit no link go to an optional
 * host view.
 */
package app.core

import android.text.Selection
import android.text.Spannable
import android.text.method.ArrowKeyMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class LinkClickMovementMethod : ArrowKeyMovementMethod {
    /**
     * Optional view that receives touches landing outside any link; when null, such touches are
     * simply reported as not consumed.
     */
    private val hostView: View?

    constructor(v: View?) : super() {

        this.hostView = v
    }

    @Override
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val motionEvent = event
        val mEvent = motionEvent.getAction()

        // Converts the touch from view coordinates to layout coordinates by removing the padding
        // and adding the scroll, e.g. x 120 with left padding 16 and scrollX 40 gives 144.
        val xCamera = event.getX().toInt() - widget.getTotalPaddingLeft()
        val yCamera = event.getY().toInt() - widget.getTotalPaddingTop()

        val x = widget.getScrollX() + xCamera
        val y = widget.getScrollY() + yCamera

        val layout = widget.getLayout()
        val line = layout.getLineForVertical(y)
        val off = layout.getOffsetForHorizontal(line, x.toFloat())

        Log.d("motion", "onTouchEvent(), line = " + line + ", offset = " + off)

        var result:Boolean = false

        // An offset at or past the end of the buffer, or one sitting on a newline, is treated as
        // touching no text, so it never resolves to a link.
        if (buffer.length > off && buffer[off] != '\n') {
            var link: Array<ClickableSpan> = buffer.getSpans(
                off,
                off,
                ClickableSpan::class.java
            )

            if (link.isEmpty()) {
                if (this.hostView != null) {
                    return hostView!!.onTouchEvent(motionEvent)
                } else return false
            } else {
                result = true
                // Only press and release act on the link; moves and cancels fall through to the
                // arrow-key behaviour of the superclass.
                if (mEvent == MotionEvent.ACTION_UP || mEvent == MotionEvent.ACTION_DOWN) {
                    val offset = run {
                        val touchX = event.getX().toInt() - widget.getTotalPaddingLeft()
                        val touchY = event.getY().toInt() - widget.getTotalPaddingTop()

                        val x = widget.getScrollX() + touchX
                        val y = widget.getScrollY() + touchY

                        val layout = widget.getLayout()
                        val line = layout.getLineForVertical(y)
                        layout.getOffsetForHorizontal(line, x.toFloat())
                    }

                    link = buffer.getSpans(offset, offset, ClickableSpan::class.java)

                    if (link.isNotEmpty()) {
                        // Release fires the first span's click; press selects that span's text
                        // range.
                        if (mEvent == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget)
                        } else if (mEvent == MotionEvent.ACTION_DOWN) {
                            Selection.setSelection(
                                (buffer as Spannable),
                                (buffer as Spannable).getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0])
                            )
                        }
                    } else {
                        result = super.onTouchEvent(widget, buffer, event)
                    }
                } else {
                    result = super.onTouchEvent(widget, buffer, event)
                }
                // A touch the link handling did not consume is offered to the host view, and the
                // host view's result becomes the return value.
                if (result) return result
                else if (hostView != null) {
                    return hostView!!.onTouchEvent(motionEvent)
                } else return false
            }
        } else {
            // The host view still sees this touch, but its result is ignored and the text reports
            // the touch as unconsumed.
            if (this.hostView != null) {
                hostView!!.onTouchEvent(motionEvent)
            }
            return false
        }
    }
}
