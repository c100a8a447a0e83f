package observable;

import cancellation.CancelHandle;

import reactive.Source;

import util.functional.Callback;

/**
 * Base for observables; subclasses implement subscription in subscribeActual, whose callback
 * accepts a CancelHandle or any supertype.
 */
public abstract class BaseObservable<T> extends Source<T> {
    public abstract void subscribeActual(Callback<? super CancelHandle> callback);
}
