package app.util;

import android.app.Activity;

import app.ui.callbacks.EditorCallbacks;
import ra.a0_2;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ActivityRetrySingleTransformer implements a0_2 {
    public final Activity activity;

    public ActivityRetrySingleTransformer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final SingleSource ʻ(Single it) {
        Single subscribed = it.doOnSubscribe(new EditorCallbacks(activity, 5)).subscribeOn(AndroidSchedulers.mainThread());
        Single observed = subscribed.observeOn(AndroidSchedulers.mainThread());
        // Both consumers dismiss the HUD. LOGGING is kind 1 in CheckOrLogConsumer but kind 0 in
        // ErrorLogOrCheckConsumer.
        Single withError = observed.doOnError(CheckOrLogConsumer.LOGGING);
        return withError.doOnSuccess(ErrorLogOrCheckConsumer.LOGGING);
    }
}
