/*
 * Base class for chart animators: holds a duration (1000 ms, or 3000 after setLongDuration) and a
 * decelerating interpolator.
 */
package chart.animation

import android.view.animation.DecelerateInterpolator

abstract class ChartAnimator<T> {

    var duration: Long = 1000
        private set

    fun setLongDuration() {
        duration = 3000
    }

    val interpolator = DecelerateInterpolator()

    abstract fun animate(data: List<T>, callback: () -> Unit): ChartAnimator<*>
}
