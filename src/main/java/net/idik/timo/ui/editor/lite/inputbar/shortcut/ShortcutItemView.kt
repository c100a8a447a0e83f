/*
 * A text view for keyboard-toolbar shortcuts that recognises taps and vertical swipes itself,
 * through a touch listener installed in the constructor. Click listeners passed to either setter
 * are only stored. The touch listener calls the stored listener when a touch ends within the touch
 * slop. A mostly vertical release beyond the slop calls the down-swipe or up-swipe callback
 * instead, and each of these paths first triggers feedback through AppUtils.
 */
package net.idik.timo.ui.editor.lite.inputbar.shortcut

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatTextView
import app.util4.AppUtils

/**
 * # ShortcutItemView
 *
 * TextView for keyboard toolbar shortcuts.
 * Handles taps through its own touch listener instead of onClick.
 * Supports swipe-up and swipe-down gestures.
 */
class ShortcutItemView : AppCompatTextView {

    /**
     * Called when a vertical release ends below its starting point (a positive y difference);
     * onTouchUpListener covers the opposite direction.
     */
    var onTouchDownListener: ((View) -> Unit)? = null
    var onTouchUpListener: ((View) -> Unit)? = null

    private var outerClickListener: OnClickListener? = null
    var outerOnClickListener: OnClickListener?
        get() = outerClickListener
        set(listener) { outerClickListener = listener }

    // Prevent the superclass from ever invoking click events
    override fun setOnClickListener(listener: OnClickListener?) {
        outerClickListener = listener
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setOnTouchListener(ShortcutTouchListener())
    }

    private inner class ShortcutTouchListener : OnTouchListener {

        private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
        private var clickCandidate = true

        private var downX = 0
        private var downY = 0
        private var dragging = false

        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            if (event != null && view != null) {
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        view.isPressed = true
                        clickCandidate = true
                        dragging = false
                        downX = event.x.toInt()
                        downY = event.y.toInt()
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val diffX = event.x - downX
                        val diffY = event.y - downY

                        // This is recomputed on every move, so a finger that leaves the slop and
                        // comes back inside it counts as a tap again. Squared distances avoid a
                        // square root: with a slop of 8, a move of (3, 5) gives 34 < 64 and stays
                        // a tap.
                        clickCandidate = touchSlop * touchSlop > diffX * diffX + diffY * diffY

                        // Once the motion is mostly vertical and past the slop, the parent is
                        // stopped from intercepting, so a scrolling container cannot take over the
                        // swipe. For example, a move of (4, 20) gives 400 > 16 and 400 > 64.
                        if (!dragging && diffY * diffY > diffX * diffX && diffY * diffY > touchSlop * touchSlop) {
                            dragging = true
                            view.parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        view.isPressed = false
                        if (clickCandidate) {
                            AppUtils.performFeedback(view, false)
                            outerOnClickListener?.onClick(view)
                        } else {
                            val diffX = event.x - downX
                            val diffY = event.y - downY

                            if (diffY * diffY > diffX * diffX && diffY * diffY > touchSlop * touchSlop) {
                                if (diffY > 0) {
                                    AppUtils.performFeedback(view, false)
                                    onTouchDownListener?.invoke(view)
                                } else {
                                    AppUtils.performFeedback(view, false)
                                    onTouchUpListener?.invoke(view)
                                }
                            }
                        }
                    }

                    // A cancel only clears the pressed state, and no callback fires.
                    MotionEvent.ACTION_CANCEL -> {
                        view.isPressed = false
                    }
                }
                // Consuming every event keeps the later MOVE and UP events coming to this
                // listener.
                return true
            }
            return false
        }
    }
}
