package app.util;

import android.app.Activity;

import app.storage.FileCallback;
import ra.a0_2;
import ra.z_2;

public final class ActivityRetrySingleTransformerAlt implements a0_2 {
    public final Activity activity;

    public ActivityRetrySingleTransformerAlt(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final z_2 ʻ(ra.v_2 it) {
        gb.u_2 subscribed = new gb.g_2<>(it, new FileCallback(activity, 9)).ˉ(ta.a_2.ʻ());
        gb.r_2 observed = new gb.r_2<>(subscribed, ta.a_2.ʻ());
        // Both IgnoreErrorConsumer and IgnoreErrorConsumerObj only dismiss the current HUD,
        // matching ActivityRetrySingleTransformer's consumers.
        gb.f_2 withError = new gb.f_2<>(observed, IgnoreErrorConsumer.INSTANCE);
        return new gb.h_2<>(withError, IgnoreErrorConsumerObj.INSTANCE);
    }
}
