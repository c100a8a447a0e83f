/*
 * Compares by a.compareTo(b); reversed() returns the ReverseNaturalOrder object rather than a new
 * wrapper.
 */
package sorting

internal object NaturalOrder : Comparator<Comparable<Any>> {
  override fun compare(a: Comparable<Any>, b: Comparable<Any>) =
      a.compareTo(b)

  override fun reversed(): Comparator<Comparable<Any>> =
      ReverseNaturalOrder
}
