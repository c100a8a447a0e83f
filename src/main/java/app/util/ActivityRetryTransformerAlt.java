/*
 * Same as ActivityRetryTransformer except that errors go to IgnoreThrowableConsumer, which also
 * only dismisses the current SimpleHud, so completion and failure have the same visible effect.
 */
package app.util;

import android.app.Activity;

import app.hud.SimpleHud;
import app.ui.callbacks.EditorCallbacks;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ActivityRetryTransformerAlt implements CompletableTransformer {
    public final Activity activity;

    public ActivityRetryTransformerAlt(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final CompletableSource apply(Completable it) {
        Completable subscribed = it
                .doOnSubscribe(new EditorCallbacks(activity, 5))
                .subscribeOn(AndroidSchedulers.mainThread());
        // Errors still reach downstream subscribers after the HUD is dismissed, because doOnError
        // only observes them.
        return subscribed.observeOn(AndroidSchedulers.mainThread())
                .doOnError(IgnoreThrowableConsumer.INSTANCE)
                .doOnComplete(SimpleHud::dismissCurrent);
    }
}
