/*
 * Wraps a Single for screens that use a StatefulLayout: subscription and results run on the
 * Android main thread, a DispatchingListener with code 4 runs on subscribe, errors go to a
 * TopicsHomeCallback holding the layout and retry function, and success runs an EditorCallbacks
 * built from the layout with code 6.
 */
package app.util;

import ui.adapter.TopicsHomeCallback;
import app.ui.callbacks.DispatchingListener;
import app.ui.callbacks.EditorCallbacks;
import com.gturedi.views.StatefulLayout;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.jvm.functions.Function1;

public final class StatefulRetrySingleTransformer<T> implements SingleTransformer<T, T> {
    public final StatefulLayout layout;
    /**
     * The retry function is only handed to TopicsHomeCallback; this class never calls it itself.
     */
    public final Function1 onRetry;

    public StatefulRetrySingleTransformer(StatefulLayout layout, Function1 onRetry) {
        this.layout = layout;
        this.onRetry = onRetry;
    }

    @Override
    public final SingleSource<T> apply(Single<T> it) {
        Single<T> subscribed = it.doOnSubscribe(new DispatchingListener(layout, 4)).subscribeOn(AndroidSchedulers.mainThread());
        Single<T> observed = subscribed.observeOn(AndroidSchedulers.mainThread());
        Single<T> withError = observed.doOnError(new TopicsHomeCallback(layout, onRetry));
        // The value passes through unchanged, because doOnSuccess only observes it.
        return withError.doOnSuccess(new EditorCallbacks(layout, 6));
    }
}
