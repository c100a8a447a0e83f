package app.util;

import android.app.Activity;

import app.hud.SimpleHud;
import handlers.ClickHandler;
import ra.e_2;
import ra.f_2;

public final class ActivityRetryTransformer implements f_2 {
    public final Activity activity;

    public ActivityRetryTransformer(Activity activty) {
        this.activity = activty;
    }

    @Override
    public final e_2 ʽ(ra.a_2 it) {
        bb.o_2 subscribed = it
                .ˋ(new ClickHandler(activity, 11))
                .ˑ(ta.a_2.ʻ());
        // CheckOrLogConsumerAlt.LOGGING is kind 1, so both it and the final method reference
        // dismiss the current HUD.
        return new bb.m_2(subscribed, ta.a_2.ʻ())
                .ˉ(CheckOrLogConsumerAlt.LOGGING)
                .ˈ(SimpleHud::dismissCurrent);
    }
}
