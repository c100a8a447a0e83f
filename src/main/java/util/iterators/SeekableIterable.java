/*
 * Narrows iterator() further, so implementations must return a SeekableIterator.
 */
package util.iterators;

public interface SeekableIterable<E> extends SeekIterable<E> {
   SeekableIterator<E> iterator();
}
