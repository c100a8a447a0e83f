/*
 * Keeps a sliding window of the five most recently added doubles and reduces it to a weighted
 * average in weightedSum. add advances start once five values are held, and moves the window to
 * the front of a doubled array when end reaches the last slot. It then writes the value at the new
 * end.
 */
package app.output

internal class RingBuffer {
    private var values: DoubleArray = DoubleArray(16)
    private var end = -1
    private var start = -1

    companion object {

        fun weightedSum(buffer: RingBuffer): Double {
            var inclusionCount = buffer.end - buffer.start + 1
            require(inclusionCount >= 1) { "inclusionCount cannot be less than 1." }
            require(inclusionCount <= buffer.end - buffer.start + 1) {
                "inclusionCount cannot be greater than the inserted value count."
            }

            var total = 0.0
            var weight = 0.0
            for (i in 1..inclusionCount) {
                weight += i.toDouble()
            }
            var i = buffer.end
            val last = buffer.end - (inclusionCount - 1)
            // Newer values get linearly higher weights.
            while (i >= last) {
                // With five values, weight is 15, so the newest value gets 5/15 and the oldest
                // gets 1/15; the weights sum to 1.
                val w: Double = inclusionCount / weight
                total += w * buffer.values[i]
                --inclusionCount
                --i
            }

            return total
        }
    }

    fun add(value: Double) {
        // Only the five most recent values are kept in the window.
        if (this.end - this.start + 1 == 5) {
            this.start++
        }
        if (this.end == this.values.size - 1) {
            val newValues = DoubleArray(this.values.size * 2)
            val len = this.end - this.start + 1
            System.arraycopy(this.values, this.start, newValues, 0, len)
            values = newValues
            this.start = 0
            this.end = len - 1
        }
        // The first add moves end from -1 to 0 and also sets start to 0.
        if (++end == 0) {
            start = end
        }

        values[end] = value
    }
}
