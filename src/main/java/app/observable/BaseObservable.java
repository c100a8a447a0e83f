package app.observable;

import util.functional.Callback;

import reactive.ClickSource;

import subscription.Subscription;

/**
 * Subclasses supply connect, which hands the callback a Subscription.
 */
public abstract class BaseObservable<T> extends ClickSource<T> {

    public abstract void connect(Callback<? super Subscription> callback);
}
