/*
 * A SimpleQueue that redeclares poll unchanged and adds no operations.
 */
package app.collections;

public interface PollableQueue<T> extends SimpleQueue<T> {
     @Override
     T poll();
}
