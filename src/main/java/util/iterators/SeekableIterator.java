/*
 * Marker subtype of SeekIterator that adds no members of its own.
 */
package util.iterators;

public interface SeekableIterator<E> extends SeekIterator<E> {
}
