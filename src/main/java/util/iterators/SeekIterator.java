/*
 * Iterator that adds hasMore, a default that simply returns hasNext.
 */
package util.iterators;

import java.util.Iterator;

public interface SeekIterator<E> extends Iterator<E> {
   default boolean hasMore() {
      return hasNext();
   }
}
