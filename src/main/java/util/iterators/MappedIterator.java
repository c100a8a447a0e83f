/*
 * Turns a stream of indices into the source elements at those indices and fails fast like the
 * standard collections. The source's modification count is captured at construction and checked
 * before each next and remove. remove deletes through removeAt and then takes the new count as
 * expected, so its own removal does not trip the check.
 */
package util.iterators;

import java.util.function.Consumer;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

public final class MappedIterator<R, S, I extends SeekIterator<Integer>> implements SeekIterator {
   private final IndexedSource<S> source;
   private final I iterator;
   private int lastIndex;
   private int expectedModCount;

   public MappedIterator(IndexedSource<S> source, I iterator) {
      this.source = source;
      this.iterator = iterator;
      this.lastIndex = -1;
      this.expectedModCount = source.getModCount();
   }

   public void forEachRemaining(Consumer consumer) {
      while(this.hasNext()) {
         consumer.accept(this.next());
      }
   }

   /**
    * hasNext does not check the modification count; only next and remove do.
    */
   public boolean hasNext() {
      return this.iterator.hasNext();
   }

   public R next() {
      if (this.expectedModCount == this.source.getModCount()) {
         // The index is kept so remove knows which element to delete.
         int index = this.iterator.next();
         this.lastIndex = index;
         return (R) this.source.get(index);
      } else {
         throw new ConcurrentModificationException();
      }
   }

   public void remove() {
      IndexedSource<S> source;
      if (this.lastIndex != -1) {
         if (this.expectedModCount == this.source.getModCount()) {
            source = this.source;
            source.removeAt(this.lastIndex);
            // A second remove() without next() now throws IllegalStateException.
            this.lastIndex = -1;
            this.expectedModCount = source.getModCount();
         } else {
            throw new ConcurrentModificationException();
         }
      } else {
         throw new IllegalStateException();
      }
   }
}
