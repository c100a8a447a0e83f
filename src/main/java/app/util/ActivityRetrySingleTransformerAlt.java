/*
 * Same main-thread Single wrapper as ActivityRetrySingleTransformer, except that the subscribe
 * hook is a FileCallback made from the activity with code 9.
 */
package app.util;

import android.app.Activity;

import app.storage.FileCallback;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ActivityRetrySingleTransformerAlt<T> implements SingleTransformer<T, T> {
    public final Activity activity;

    public ActivityRetrySingleTransformerAlt(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final SingleSource<T> apply(Single<T> it) {
        Single<T> subscribed = it.doOnSubscribe(new FileCallback(activity, 9)).subscribeOn(AndroidSchedulers.mainThread());
        Single<T> observed = subscribed.observeOn(AndroidSchedulers.mainThread());
        // IgnoreErrorConsumer and IgnoreErrorConsumerObj both only call SimpleHud.dismissCurrent,
        // so success and error end the same way and the item is not changed.
        Single<T> withError = observed.doOnError(IgnoreErrorConsumer.INSTANCE);
        return withError.doOnSuccess(IgnoreErrorConsumerObj.INSTANCE);
    }
}
