/*
 * Wraps a no-argument callback as an update listener that calls it on every animation frame.
 */
package chart.animation

import android.animation.ValueAnimator

internal class UpdateCallbackListener(private val callback: () -> Unit)
    : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        callback()
    }
}
