/*
 * RxJava Observable base that adds an abstract connect method taking a callback for a Disposable.
 */
package app.observable;

import util.functional.Callback;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

public abstract class BaseObservable<T> extends Observable<T> {

    public abstract void connect(Callback<? super Disposable> callback);
}
