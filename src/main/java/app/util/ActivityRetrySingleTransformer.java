package app.util;

import android.app.Activity;

import app.ui.callbacks.EditorCallbacks;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import ra.a0_2;

public final class ActivityRetrySingleTransformer<T> implements a0_2<T, T> {
    public final Activity activity;

    public ActivityRetrySingleTransformer(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final SingleSource<T> ʻ(Single<T> it) {
        gb.u_2 subscribed = new gb.g_2<>(it, new EditorCallbacks(activity, 5)).ˉ(ta.a_2.ʻ());
        gb.r_2 observed = new gb.r_2<>(subscribed, ta.a_2.ʻ());
        // Both consumers dismiss the HUD. LOGGING is kind 1 in CheckOrLogConsumer but kind 0 in
        // ErrorLogOrCheckConsumer.
        gb.f_2 withError = new gb.f_2<>(observed, CheckOrLogConsumer.LOGGING);
        return (SingleSource<T>) new gb.h_2<>(withError, ErrorLogOrCheckConsumer.LOGGING);
    }
}
