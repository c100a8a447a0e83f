// Stand-in for florent37's RxLifecycle (florent37.github.com.rxlifecycle): ends an Rx stream when its LifecycleOwner reaches an event.
package florent37.github.com.rxlifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import org.reactivestreams.Publisher;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxLifecycle {
    private RxLifecycle() {
    }

    public static <T> LifecycleTransformer<T> disposeOnDestroy(LifecycleOwner owner) {
        return new LifecycleTransformer<>(owner, Lifecycle.Event.ON_DESTROY);
    }

    public static <T> LifecycleTransformer<T> disposeOnStop(LifecycleOwner owner) {
        return new LifecycleTransformer<>(owner, Lifecycle.Event.ON_STOP);
    }

    public static <T> LifecycleTransformer<T> disposeOnPause(LifecycleOwner owner) {
        return new LifecycleTransformer<>(owner, Lifecycle.Event.ON_PAUSE);
    }

    /** Ends the stream it is composed into at the owner's event (or at once when the owner is already destroyed). */
    public static final class LifecycleTransformer<T> implements ObservableTransformer<T, T>, SingleTransformer<T, T>,
            CompletableTransformer, FlowableTransformer<T, T>, MaybeTransformer<T, T> {
        private final Observable<Lifecycle.Event> event;

        LifecycleTransformer(LifecycleOwner owner, Lifecycle.Event target) {
            this.event = Observable.<Lifecycle.Event>create(emitter -> {
                Lifecycle lifecycle = owner.getLifecycle();
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    emitter.onNext(Lifecycle.Event.ON_DESTROY);
                    return;
                }
                LifecycleEventObserver observer = (source, happened) -> {
                    if (happened == target || happened == Lifecycle.Event.ON_DESTROY) {
                        emitter.onNext(happened);
                    }
                };
                lifecycle.addObserver(observer);
                emitter.setCancellable(() -> lifecycle.removeObserver(observer));
            }).subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread()).take(1);
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.takeUntil(event);
        }

        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            return upstream.takeUntil(event.ignoreElements());
        }

        @Override
        public CompletableSource apply(Completable upstream) {
            return upstream.takeUntil(event.ignoreElements());
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            return upstream.takeUntil(event.toFlowable(BackpressureStrategy.LATEST));
        }

        @Override
        public MaybeSource<T> apply(Maybe<T> upstream) {
            return upstream.takeUntil(event.firstElement());
        }
    }
}
