/*
 * Abstract Observable base whose subclasses implement subscribeActual, which takes a callback over
 * Disposable.
 */
package observable;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import util.functional.Callback;

public abstract class BaseObservable<T> extends Observable<T> {
    public abstract void subscribeActual(Callback<? super Disposable> callback);
}
