/*
 * Animates each donut point's screenDegrees from zero up to its current value. A separate
 * ValueAnimator with the same duration and interpolator calls the callback on every frame.
 */
package chart.animation

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import com.db.williamchart.data.DonutDataPoint as DataPoint

class PointAnimator : ChartAnimator<DataPoint>() {

    override fun animate(
        data: List<DataPoint>,
        callback: () -> Unit
    ): ChartAnimator<*> {

        // Each point gets its own ObjectAnimator, which writes screenDegrees through that
        // property's setter.
        data.forEach {
            ObjectAnimator.ofFloat(it, "screenDegrees", 0f, it.screenDegrees)
                .apply {
                    duration = this@PointAnimator.duration
                    interpolator = this@PointAnimator.interpolator
                }
                .start()
        }

        // The 0-to-1 values are ignored; this animator only times the callback calls.
        ValueAnimator.ofInt(0, 1)
            .apply {
                addUpdateListener(UpdateCallbackListener(callback))
               duration = this@PointAnimator.duration
                interpolator = this@PointAnimator.interpolator
            }
            .start()

        return this
    }
}
