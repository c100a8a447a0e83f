/*
 * Iterates the indices of set bits in a BitSet, lowest first, or highest first when reverse is
 * true. It keeps the next index one step ahead of the caller, and -1 means iteration is finished.
 * remove clears the last returned bit in the shared BitSet. Example: for bits {1, 4, 6}, forward
 * yields 1, 4, 6 and reverse yields 6, 4, 1.
 */
package util.iterators;

import java.util.function.Consumer;

import java.util.BitSet;
import java.util.NoSuchElementException;

public final class BitSetIterator implements SeekIterator<Integer> {
   private final BitSet bits;
   private final boolean reverse;
   private int nextIndex;
   private int currentIndex;

   public BitSetIterator(BitSet bits, boolean reverse) {
      this.bits = bits;
      this.reverse = reverse;
      // length() is one past the highest set bit, so previousSetBit from there finds the highest
      // set bit. An empty BitSet gives -1 in either direction.
      this.nextIndex = reverse ? bits.previousSetBit(bits.length()) : bits.nextSetBit(0);
      this.currentIndex = -1;
   }

   public void forEachRemaining(Consumer consumer) {
      while(this.hasNext()) {
         consumer.accept(this.next());
      }
   }

   public boolean hasNext() {
      boolean result;
      if (this.nextIndex != -1) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public Integer next() {
      if (this.nextIndex != -1) {
         this.currentIndex = this.nextIndex;
         if (this.reverse) {
            int following;
            // Nothing lies below index 0, so reverse iteration ends after it.
            if (this.nextIndex == 0) {
               following = -1;
            } else {
               BitSet bits = this.bits;
               int index = this.nextIndex;
               --index;
               following = bits.previousSetBit(index);
            }

            this.nextIndex = following;
         } else {
            // The lookahead is computed while the current index is returned. A bit set later
            // between those two indices is skipped.
            this.nextIndex = this.bits.nextSetBit(this.nextIndex + 1);
         }

         return this.currentIndex;
      } else {
         throw new NoSuchElementException();
      }
   }

   public void remove() {
      int index = this.currentIndex;
      if (index != -1) {
         this.bits.clear(index);
      } else {
         throw new IllegalStateException();
      }
   }
}
