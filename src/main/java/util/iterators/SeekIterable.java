/*
 * Narrows iterator() to return a SeekIterator, so callers can use hasMore.
 */
package util.iterators;

public interface SeekIterable<E> extends Iterable<E> {
   SeekIterator<E> iterator();
}
