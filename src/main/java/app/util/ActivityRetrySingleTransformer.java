/*
 * Wraps a Single so its subscription and results happen on the Android main thread, running an
 * EditorCallbacks made from the activity with code 5 at subscribe time, while the value or error
 * passes through unchanged.
 */
package app.util;

import android.app.Activity;

import app.ui.callbacks.EditorCallbacks;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ActivityRetrySingleTransformer<T> implements SingleTransformer<T, T> {
    public final Activity activity;

    public ActivityRetrySingleTransformer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final SingleSource<T> apply(Single<T> it) {
        Single<T> subscribed = it.doOnSubscribe(new EditorCallbacks(activity, 5)).subscribeOn(AndroidSchedulers.mainThread());
        Single<T> observed = subscribed.observeOn(AndroidSchedulers.mainThread());
        // CheckOrLogConsumer.LOGGING has kind 1 and ErrorLogOrCheckConsumer.LOGGING has kind 0,
        // and both of these reach SimpleHud.dismissCurrent, so the HUD closes on either outcome.
        Single<T> withError = observed.doOnError(CheckOrLogConsumer.LOGGING);
        return withError.doOnSuccess(ErrorLogOrCheckConsumer.LOGGING);
    }
}
