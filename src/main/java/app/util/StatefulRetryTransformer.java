/*
 * Completable version of StatefulRetrySingleTransformer: a FileCallback with code 10 runs on
 * subscribe, errors go to a TopicsHomeCallback with the layout and retry function, and completion
 * runs an ActionRunnable with code 4, all on the Android main thread.
 */
package app.util;

import app.storage.FileCallback;
import ui.adapter.TopicsHomeCallback;
import actions.ActionRunnable;
import com.gturedi.views.StatefulLayout;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.jvm.functions.Function1;

public final class StatefulRetryTransformer implements CompletableTransformer {
    public final StatefulLayout layout;
    public final Function1 onRetry;

    public StatefulRetryTransformer(StatefulLayout layout, Function1 onRetry) {
        this.layout = layout;
        this.onRetry = onRetry;
    }

    @Override
    public final CompletableSource apply(Completable share) {
        Completable subscribed = share
                .doOnSubscribe(new FileCallback(layout, 10))
                .subscribeOn(AndroidSchedulers.mainThread());
        // Because observeOn comes before the hooks, the error and completion handlers run on the
        // main thread even when upstream work finishes elsewhere, and subscribeOn puts the
        // subscribe hook there as well.
        return subscribed.observeOn(AndroidSchedulers.mainThread())
                .doOnError(new TopicsHomeCallback(layout, onRetry))
                .doOnComplete(new ActionRunnable(layout, 4));
    }
}
