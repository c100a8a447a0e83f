/*
 * Removes the item at a fixed index from a Transactional's list, keeps it, and moves to that
 * index, or one past it when inclusive.
 */
package transaction

class ListSlot<T>(
    private val index: Int,
    private val inclusive: Boolean
) {
  private var value: T? = null

  /**
   * removeAt throws when index is out of range; false comes back only when the removed element was
   * null.
   */
  fun takeFrom(transactional: Transactional<T>): Boolean {
    val taken = transactional.getItems().removeAt(index)
    return if (taken != null) {
      value = taken
      transactional.moveTo(index + (if (inclusive) 1 else 0))
      true
    } else {
      false
    }
  }
}
