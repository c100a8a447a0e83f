/*
 * Supplies an Observable of items for the caller to subscribe to.
 */
package app.collections;

import io.reactivex.Observable;

public interface SourceProvider<T> {
    Observable<T> getSource();
}
