/*
 * An animator that starts nothing and never calls the callback; it just returns itself.
 */
package chart.animation

import com.db.williamchart.data.DonutDataPoint as DataPoint

class NoOpAnimator : ChartAnimator<DataPoint>() {

    override fun animate(
        data: List<DataPoint>,
        callback: () -> Unit
    ): ChartAnimator<*> {

        return this
    }
}
