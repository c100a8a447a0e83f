/*
 * Joins RxJava disposal with the indexed queue operations of IndexedCollection.
 */
package app.collections;

public interface Composite<T> extends io.reactivex.disposables.Disposable, IndexedCollection<T> {
}
