/*
 * Holds exactly two children, a background view at index 0 and a bottom sheet at index 1, and ties
 * them together: the background's alpha follows the sheet's slide offset, and tapping the
 * background collapses the sheet. expandSheet and collapseSheet change the sheet state only when
 * it differs, and each change is followed by throttled haptic feedback. Outside callers add and
 * remove their own sheet callbacks through this layout. Both children are resolved lazily, so they
 * are first read once inflation has finished.
 */
package net.idik.timo.ui.pages.commons.topickeyboard

import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.Date

class SlidingCoordinatorLayout(
    context: Context,
    attrs: AttributeSet?
) : CoordinatorLayout(context, attrs) {
    /**
     * When true, each ACTION_DOWN asks the parent not to intercept the rest of that gesture.
     */
    var disallowInterceptEnabled = false

    private val backgroundView: View by lazy { getChildAt(0) }
    private val bottomSheetBehavior: BottomSheetBehavior<View> by lazy {
        BottomSheetBehavior.from(getChildAt(1))
    }

    /**
     * Starts at -1 so the first call always fires, since any current time minus -1 exceeds 100.
     */
    var lastHapticFeedbackAt = -1L

    override fun onFinishInflate() {
        super.onFinishInflate()
        assert(childCount == 2)
        backgroundView.setOnClickListener {
            collapseSheet()
        }

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The offset is 0 when collapsed and 1 when fully expanded, so the background
                // fades in as the sheet opens.
                backgroundView.alpha = slideOffset
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) = Unit
        })
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN && disallowInterceptEnabled) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun addBottomSheetCallback(callback: BottomSheetCallback) {
        bottomSheetBehavior.addBottomSheetCallback(callback)
    }

    fun removeBottomSheetCallback(callback: BottomSheetCallback) {
        bottomSheetBehavior.removeBottomSheetCallback(callback)
    }

    fun expandSheet() {
        if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            performHapticFeedbackThrottled()
        }
    }

    fun collapseSheet() {
        if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            performHapticFeedbackThrottled()
        }
    }

    // Haptic feedback at most once every 100 ms
    fun performHapticFeedbackThrottled() {
        val ts = Date().time
        // Strictly more than 100 ms: with the last feedback at 1000, a call at 1100 is skipped and
        // a call at 1101 fires. Date().time is wall-clock time.
        if (ts - lastHapticFeedbackAt > 100) {
            performHapticFeedback(12)
            lastHapticFeedbackAt = ts
        }
    }
}
