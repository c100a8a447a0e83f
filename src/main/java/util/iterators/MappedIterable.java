/*
 * Pairs an IndexedSource with an iterable of indices. Each iterator() call wraps a fresh index
 * iterator in a MappedIterator.
 */
package util.iterators;

public final class MappedIterable<R, S, I extends SeekIterable<Integer>> implements SeekIterable {
   private final IndexedSource<S> source;
   private final SeekIterable<Integer> sourceIterable;

   public MappedIterable(IndexedSource source, BitSetIterable indices) {
      this.source = source;
      this.sourceIterable = indices;
   }

   public MappedIterator iterator() {
      return new MappedIterator(this.source, this.sourceIterable.iterator());
   }
}
