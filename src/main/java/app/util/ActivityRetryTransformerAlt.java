package app.util;

import android.app.Activity;

import app.hud.SimpleHud;
import callbacks.ActivityCallback;
import ra.e_2;
import ra.f_2;

public final class ActivityRetryTransformerAlt implements f_2 {
    public final Activity activity;

    public ActivityRetryTransformerAlt(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final e_2 ʽ(ra.a_2 it) {
        bb.o_2 subscribed = it
                .ˋ(new ActivityCallback(activity, 7))
                .ˑ(ta.a_2.ʻ());
        // Both IgnoreThrowableConsumer and the final method reference dismiss the current HUD, the
        // same effects as ActivityRetryTransformer.
        return new bb.m_2(subscribed, ta.a_2.ʻ())
                .ˉ(IgnoreThrowableConsumer.INSTANCE)
                .ˈ(SimpleHud::dismissCurrent);
    }
}
