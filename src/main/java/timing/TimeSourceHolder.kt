/*
 * markNow returns a new ValueMark timed by TimeSource.Monotonic; reading Duration.ZERO first makes
 * Duration's class initialization run.
 */
package timing

import kotlin.time.TimeMark

object TimeSourceHolder {
  private val monotonic = MonotonicTimeSource

  override fun toString(): String = "TimeSource(System.nanoTime())"

  fun markNow(): TimeMark {
    System.nanoTime()
    val zero = Duration.ZERO
    return AbstractTimeSource.ValueMark()
  }
}
