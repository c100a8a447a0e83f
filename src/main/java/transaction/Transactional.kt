/*
 * Exposes a mutable item list and a move-to-index step, both used by ListSlot.
 */
package transaction

interface Transactional<T> {
  fun getItems(): ArrayList<T>
  fun moveTo(index: Int)
}
