/*
 * Stores up to ten int fields with a bitmask of which ones are set; bit i marks slot i. The typed
 * getters return a default for an absent field, e.g. getSlot4 gives Int.MAX_VALUE until put(4, 9)
 * sets bit 16. getSlot returns the raw slot, which is 0 when unset.
 */
package bitmask

import java.util.Arrays

class FieldSet {
  private var presentMask: Int = 0
  private val slots = IntArray(10)

  fun clear() {
    presentMask = 0
    Arrays.fill(this.slots, 0)
  }

  fun getSlot(index: Int): Int {
    return slots[index]
  }

  fun getSlot1(): Int {
    return if ((presentMask and 2) != 0) slots[1] else -1
  }

  fun getSlot4(): Int {
    return if ((presentMask and 16) != 0) slots[4] else 2147483647
  }

  fun getSlot5(defaultValue: Int): Int {
    return if ((presentMask and 32) != 0) slots[5] else defaultValue
  }

  fun getSlot7(): Int {
    return if ((presentMask and 128) != 0) slots[7] else 65535
  }

  fun has(index: Int): Boolean {
    return ((1 shl index) and presentMask) != 0
  }

  /**
   * Copies only the fields present in other and overwrites the matching fields here.
   */
  fun putAll(other: FieldSet) {
    for (i in 0..9) {
      if (other.has(i)) {
        put(i, other.slots[i])
      }
    }
  }

  // Out-of-range indices are ignored
  fun put(index: Int, value: Int) {
    if (index >= 0 && index < slots.size) {
      presentMask = presentMask or (1 shl index)
      slots[index] = value
    }
  }

  fun size(): Int {
    return Integer.bitCount(presentMask)
  }
}
