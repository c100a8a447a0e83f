/*
 * Adds to the queue operations a lookup that returns an int for an index.
 */
package app.collections;

public interface IndexedCollection<T> extends SimpleQueue<T> {
    int getItemAt(int index);

}
