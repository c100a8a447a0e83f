/*
 * Base for time sources; ValueMark is a TimeMark backed by a TimeSource.Monotonic mark taken when
 * it is constructed.
 */
package timing

import kotlin.time.DurationUnit
import kotlin.time.TimeMark
import kotlin.time.TimeSource

abstract class AbstractTimeSource(
  unit: DurationUnit,
) {

  internal class ValueMark : TimeMark by TimeSource.Monotonic.markNow()
}
