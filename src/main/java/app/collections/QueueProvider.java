/*
 * Supplies a Flowable of items for the caller to subscribe to.
 */
package app.collections;

import io.reactivex.Flowable;

public interface QueueProvider<T> {
    Flowable<T> getQueue();
}
