/*
 * Completable counterpart of the Single wrappers: subscription and terminal events run on the
 * Android main thread, an EditorCallbacks with code 5 runs on subscribe, and the current SimpleHud
 * is dismissed on completion or error.
 */
package app.util;

import android.app.Activity;

import app.hud.SimpleHud;
import app.ui.callbacks.EditorCallbacks;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ActivityRetryTransformer implements CompletableTransformer {
    public final Activity activity;

    public ActivityRetryTransformer(Activity activty) {
        this.activity = activty;
    }

    @Override
    public final CompletableSource apply(Completable it) {
        Completable subscribed = it
                .doOnSubscribe(new EditorCallbacks(activity, 5))
                .subscribeOn(AndroidSchedulers.mainThread());
        // observeOn comes before doOnError and doOnComplete so the HUD is dismissed from the main
        // thread; CheckOrLogConsumerAlt.LOGGING has kind 1, which reaches dismissCurrent.
        return subscribed.observeOn(AndroidSchedulers.mainThread())
                .doOnError(CheckOrLogConsumerAlt.LOGGING)
                .doOnComplete(SimpleHud::dismissCurrent);
    }
}
