/*
 * Multicasts each item to the observers subscribed at the moment it is emitted, with no buffering,
 * so late subscribers miss earlier items. The observer list is an array held in an AtomicReference
 * and replaced copy-on-write by compare-and-set in add and remove, so onNext can iterate it
 * without locking. A terminal event swaps in the TERMINATED marker, after which new subscribers
 * get the stored error or completion at once. Each subscription is a PublishDisposable whose
 * boolean flips once and removes it from its parent.
 */
package subjects;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class PublishSubject<T> extends Subject<T> {
    public static <T> PublishSubject<T> create() {
        return new PublishSubject<T>();
    }

    // Marker arrays: the subject has terminated / has no subscribers.
    static final PublishDisposable[] TERMINATED = new PublishDisposable[0];

    /**
     * Both markers are empty arrays, so they are told apart only by identity, which is why every
     * check uses == rather than length.
     */
    static final PublishDisposable[] EMPTY = new PublishDisposable[0];

    final AtomicReference<PublishDisposable<T>[]> subscribers;

    /**
     * Written before subscribers is swapped to TERMINATED, so a subscriber that sees TERMINATED
     * also sees it; null there means the subject completed.
     */
    Throwable error;

    PublishSubject() {
        subscribers = new AtomicReference<PublishDisposable<T>[]>(EMPTY);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // An upstream arriving after termination is disposed; otherwise nothing is stored, since
        // the subject keeps no upstream reference.
        if (subscribers.get() == TERMINATED) {
            d.dispose();
        }
    }

    @Override
    public final void onNext(T t) {
        Objects.requireNonNull(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // Iterates a snapshot, so observers added during the loop miss this item and disposed ones
        // are skipped by their flag.
        for (PublishDisposable<T> s : subscribers.get()) {
            if (!s.get()) {
                s.actual.onNext(t);
            }
        }
    }

    @Override
    public final void onError(Throwable t) {
        Objects.requireNonNull(t, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        PublishDisposable<T>[] a = subscribers.get();
        // A second error after termination goes to the global handler rather than being dropped.
        if (a == TERMINATED) {
            RxJavaPlugins.onError(t);
            return;
        }
        error = t;
        for (PublishDisposable<T> s : subscribers.getAndSet(TERMINATED)) {
            // A disposed observer can't receive the error, so it is sent to RxJavaPlugins in its
            // place.
            if (s.get()) {
                RxJavaPlugins.onError(t);
            } else {
                s.actual.onError(t);
            }
        }
    }

    @Override
    public final void onComplete() {
        PublishDisposable<T>[] a = subscribers.get();
        if (a == TERMINATED) {
            return;
        }
        for (PublishDisposable<T> s : subscribers.getAndSet(TERMINATED)) {
            if (!s.get()) {
                s.actual.onComplete();
            }
        }
    }

    @Override
    protected final void subscribeActual(Observer<? super T> t) {
        PublishDisposable<T> ps = new PublishDisposable<T>(t, this);
        // onSubscribe runs before add, so the observer may dispose during it while remove finds
        // nothing yet; the check after add takes it out again.
        t.onSubscribe(ps);
        if (add(ps)) {
            // Disposed while being added: take it out again.
            if (ps.get()) {
                remove(ps);
            }
        } else {
            // add failed only because the subject had terminated, so the stored terminal event is
            // replayed.
            Throwable ex = error;
            if (ex != null) {
                t.onError(ex);
            } else {
                t.onComplete();
            }
        }
    }

    final boolean add(PublishDisposable<T> ps) {
        for (; ; ) {
            PublishDisposable<T>[] a = subscribers.get();
            if (a == TERMINATED) {
                return false;
            }
            int n = a.length;
            // Copies into an array one longer; if another thread replaced the array in the
            // meantime, compareAndSet fails and the loop retries against the newer one.
            PublishDisposable<T>[] b = new PublishDisposable[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = ps;
            if (subscribers.compareAndSet(a, b)) {
                return true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    final void remove(PublishDisposable<T> ps) {
        for (; ; ) {

            PublishDisposable<T>[] a = subscribers.get();
            if (a == TERMINATED || a == EMPTY) {
                return;
            }

            int n = a.length;

            int j = -1;
            for (int i = 0; i < n; i++) {
                if (a[i] == ps) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }

            PublishDisposable<T>[] b;

            // Removing the only observer reuses EMPTY. Otherwise, with [A, B, C] and j 1, A is
            // copied and then C is shifted into slot 1.
            if (n == 1) {
                b = EMPTY;
            } else {
                b = new PublishDisposable[n - 1];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }
            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    /**
     * The inherited boolean is the disposed flag; compareAndSet in dispose makes removal happen
     * once even under repeated or concurrent calls.
     */
    static final class PublishDisposable<T> extends AtomicBoolean implements Disposable {
        final Observer<? super T> actual;
        final PublishSubject<T> parent;

        PublishDisposable(Observer<? super T> actual, PublishSubject<T> parent) {
            this.actual = actual;
            this.parent = parent;
        }

        @Override
        public final boolean isDisposed() {
            return get();
        }

        @Override
        public final void dispose() {
            if (compareAndSet(false, true)) {
                parent.remove(this);
            }
        }
    }
}
