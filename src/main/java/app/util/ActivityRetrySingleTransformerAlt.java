package app.util;

import android.app.Activity;

import app.storage.FileCallback;
import ra.a0_2;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ActivityRetrySingleTransformerAlt implements a0_2 {
    public final Activity activity;

    public ActivityRetrySingleTransformerAlt(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final SingleSource ʻ(Single it) {
        Single subscribed = it.doOnSubscribe(new FileCallback(activity, 9)).subscribeOn(AndroidSchedulers.mainThread());
        Single observed = subscribed.observeOn(AndroidSchedulers.mainThread());
        // Both IgnoreErrorConsumer and IgnoreErrorConsumerObj only dismiss the current HUD,
        // matching ActivityRetrySingleTransformer's consumers.
        Single withError = observed.doOnError(IgnoreErrorConsumer.INSTANCE);
        return withError.doOnSuccess(IgnoreErrorConsumerObj.INSTANCE);
    }
}
