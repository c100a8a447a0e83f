package app.util;

import android.app.Activity;

import app.hud.SimpleHud;
import handlers.ClickHandler;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import ra.f_2;

public final class ActivityRetryTransformer implements f_2 {
    public final Activity activity;

    public ActivityRetryTransformer(Activity activty) {
        this.activity = activty;
    }

    @Override
    public final CompletableSource ʽ(Completable it) {
        Completable subscribed = it
                .doOnSubscribe(new ClickHandler(activity, 11))
                .subscribeOn(ta.a_2.ʻ());
        // CheckOrLogConsumerAlt.LOGGING is kind 1, so both it and the final method reference
        // dismiss the current HUD.
        return new bb.m_2(subscribed, ta.a_2.ʻ())
                .ˉ(CheckOrLogConsumerAlt.LOGGING)
                .ˈ(SimpleHud::dismissCurrent);
    }
}
