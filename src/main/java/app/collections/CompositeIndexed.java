/*
 * Joins an indexed queue with a Reactive Streams subscription's request and cancel.
 */
package app.collections;

public interface CompositeIndexed<T> extends IndexedCollection<T>, org.reactivestreams.Subscription {}
