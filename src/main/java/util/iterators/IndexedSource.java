/*
 * Index-addressed storage with a modification counter, which MappedIterator uses to detect changes
 * and remove.
 */
package util.iterators;

public interface IndexedSource<E> {
   E get(int index);

   int getModCount();

   void removeAt(int index);
}
