/*
 * Turns a Reactive Streams Publisher into an Android LiveData. Each time the LiveData becomes
 * active, onActive creates a new subscriber, records it in a shared AtomicReference and subscribes
 * it. onInactive clears that reference and cancels the subscriber's subscription. Values go out
 * through setValue or postValue depending on the calling thread. A terminal event clears the
 * reference, and an error is also thrown on the main thread.
 */
package app.livedata;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class LiveDataConverter {
    /**
     * Bound to the main looper and used only to post ErrorRunnable, so publisher errors surface on
     * the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <T> LiveData<T> fromPublisher(Publisher<T> flowable) {
        return new PublisherLiveData<>(flowable);
    }

    static final class PublisherLiveData<T> extends LiveData<T> {
        private final Publisher<T> publisher;
        /**
         * Holds the subscriber for the current active period. It is null while inactive and after
         * that subscriber completes or fails.
         */
        final AtomicReference<PublisherLiveData<T>.PublisherSubscriber> subscriber;

        PublisherLiveData(Publisher<T> flowable) {
            this.publisher = flowable;
            this.subscriber = new AtomicReference<>();
        }

        @Override // androidx.lifecycle.LiveData
        protected final void onActive() {
            PublisherSubscriber publisherSubscriber = new PublisherSubscriber();
            this.subscriber.set(publisherSubscriber);
            this.publisher.subscribe(publisherSubscriber);
        }

        @Override // androidx.lifecycle.LiveData
        protected final void onInactive() {
            // getAndSet(null) ensures only one caller takes the subscriber and cancels it. If
            // onSubscribe has not run yet, get() returns null and nothing is cancelled here.
            PublisherSubscriber andSet = this.subscriber.getAndSet(null);
            if (andSet != null) {
                Subscription subscription = andSet.get();
                if (subscription != null) {
                    subscription.cancel();
                }
            }
        }

        /**
         * Extends AtomicReference so it can hold its own Subscription, which is set once in
         * onSubscribe.
         */
        final class PublisherSubscriber extends AtomicReference<Subscription> implements Subscriber<T> {
            @Override
            public final void onError(Throwable error) {
                AtomicReference<PublisherSubscriber> atomicReference = PublisherLiveData.this.subscriber;
                // Detach this subscriber unless another one has already replaced it.
                do {
                } while (!atomicReference.compareAndSet(this, null) && atomicReference.get() == this);
                ErrorRunnable errorRunnable = new ErrorRunnable(error);
                // The exception is posted rather than thrown here, because throwing inside onError
                // would only reach the publisher's thread.
                LiveDataConverter.mainHandler.post(errorRunnable);
            }

            @Override
            public final void onComplete() {
                AtomicReference<PublisherSubscriber> atomicReference = PublisherLiveData.this.subscriber;
                // Detach this subscriber unless another one has already replaced it.
                do {
                } while (!atomicReference.compareAndSet(this, null) && atomicReference.get() == this);
            }

            @Override
            public final void onNext(T value) {
                // On the main thread setValue dispatches at once. From other threads postValue
                // hands the value to the main thread, where only the latest of several quick posts
                // may be delivered.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    PublisherLiveData.this.setValue(value);
                } else {
                    PublisherLiveData.this.postValue(value);
                }
            }

            @Override
            public final void onSubscribe(Subscription subscription) {
                // Only the first subscription is kept, and it gets unbounded demand. Any later
                // subscription is cancelled, as Reactive Streams requires for duplicates.
                if (compareAndSet(null, subscription)) {
                    subscription.request(Long.MAX_VALUE);
                } else {
                    subscription.cancel();
                }
            }
        }
    }
}
