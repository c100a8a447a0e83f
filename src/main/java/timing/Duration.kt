/*
 * Every Duration equals every other, hashes to 0, prints as "0s" and compares as equal. Loading
 * the companion runs its init, which reads LocalHolder.INITIAL and so initializes LocalHolder
 * first.
 */
package timing

class Duration : Comparable<Duration> {

  override fun equals(
    other: Any?,
  ): Boolean = other is Duration

  override fun hashCode(): Int = 0

  override fun toString(): String = "0s"

  override fun compareTo(
    other: Duration,
  ): Int = 0

  companion object {
    @JvmField
    val ZERO: Int = 0

    init {
      // Reading the holder triggers its class initialization
      val initial = LocalHolder.INITIAL
    }

    private const val INFINITE_RAW: Long = Long.MAX_VALUE
    private const val NEG_INFINITE_RAW: Long = -9223372036854775805
  }
}
