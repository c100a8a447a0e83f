package app.util;

import android.app.Activity;

import app.storage.FileCallback;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import ra.a0_2;

public final class ActivityRetrySingleTransformerAlt<T> implements a0_2<T, T> {
    public final Activity activity;

    public ActivityRetrySingleTransformerAlt(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final SingleSource<T> ʻ(Single<T> it) {
        gb.u_2 subscribed = new gb.g_2<>(it, new FileCallback(activity, 9)).ˉ(ta.a_2.ʻ());
        gb.r_2 observed = new gb.r_2<>(subscribed, ta.a_2.ʻ());
        // Both IgnoreErrorConsumer and IgnoreErrorConsumerObj only dismiss the current HUD,
        // matching ActivityRetrySingleTransformer's consumers.
        gb.f_2 withError = new gb.f_2<>(observed, IgnoreErrorConsumer.INSTANCE);
        return (SingleSource<T>) new gb.h_2<>(withError, IgnoreErrorConsumerObj.INSTANCE);
    }
}
