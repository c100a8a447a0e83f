package timing

abstract class AbstractTimeSource(
  unit: DurationUnit,
) {

  /**
   * Mark type returned by TimeSourceHolder.markNow. It declares no members of its own.
   */
  internal class ValueMark : TimeMark()
}
