/*
 * Compares by b.compareTo(a); reversed() returns NaturalOrder, so reversing twice gives back the
 * natural-order object.
 */
package sorting

internal object ReverseNaturalOrder : Comparator<Comparable<Any>> {
  override fun compare(a: Comparable<Any>, b: Comparable<Any>) =
      b.compareTo(a)

  override fun reversed(): Comparator<Comparable<Any>> =
      NaturalOrder
}
