/*
 * Minimal queue contract: test emptiness, add with offer, take with poll, clear.
 */
package app.collections;

public interface SimpleQueue<T> {
     boolean isEmpty();
     boolean offer(T object);

     T poll();

     void clear();
}
