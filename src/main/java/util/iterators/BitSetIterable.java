/*
 * Wraps a BitSet so that each iterator() call starts a fresh forward BitSetIterator over the
 * indices of its set bits.
 */
package util.iterators;

import java.util.BitSet;

public final class BitSetIterable implements SeekIterable<Integer> {
   private final BitSet bits;

   public BitSetIterable(BitSet bits) {
      this.bits = bits;
   }

   @Override
   public final SeekIterator<Integer> iterator() {
      return new BitSetIterator(this.bits, false);
   }
}
