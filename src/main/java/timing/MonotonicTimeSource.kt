/*
 * Singleton time source with a nanosecond unit, whose toString names System.nanoTime().
 */
package timing

import kotlin.time.DurationUnit

object MonotonicTimeSource : AbstractTimeSource(DurationUnit.NANOSECONDS) {

  override fun toString(): String = "TimeSource(System.nanoTime())"
}
