/*
 * Serializes calls to a wrapped subject so signals arriving from several threads reach it one at a
 * time. The thread that finds emitting false becomes the emitter and calls the wrapped subject
 * directly. Others append their signal to a queue, as NotificationLite for non-items, and the
 * emitter drains that queue in emitLoop before giving up the role. Subscriptions bypass all this
 * and go straight to the wrapped subject, and done blocks every signal after the first terminal
 * one.
 */
package subjects;

import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class SerializedSubject<T> extends Subject<T> implements AppendOnlyLinkedArrayList.NonThrowingPredicate<Object> {
    final Subject<T> actual;

    /**
     * Volatile so the unlocked fast-path checks can reject late signals cheaply; each is checked
     * again under the lock.
     */
    volatile boolean done;

    /**
     * emitting and queue are read and written only while holding this object's monitor.
     */
    boolean emitting;
    AppendOnlyLinkedArrayList<Object> queue;

    SerializedSubject(PublishSubject<T> actual) {
        this.actual = actual;
    }

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        actual.subscribe(observer);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        boolean cancel;
        if (!done) {
            synchronized (this) {
                if (done) {
                    cancel = true;
                } else {
                    if (emitting) {
                        AppendOnlyLinkedArrayList<Object> a = queue;
                        if (a == null) {
                            a = new AppendOnlyLinkedArrayList<Object>(4);
                            queue = a;
                        }
                        // Wrapped so the drain loop later passes it to actual.onSubscribe in its
                        // place in the order.
                        a.add(NotificationLite.disposable(disposable));
                        return;
                    }
                    emitting = true;
                    cancel = false;
                }
            }
        } else {
            cancel = true;
        }
        if (cancel) {
            disposable.dispose();
        } else {
            actual.onSubscribe(disposable);
            emitLoop();
        }
    }

    @Override
    public final void onNext(T t) {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // Another thread holds the emitter role, so the item is queued for it to deliver
            // rather than delivered concurrently.
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> a = queue;
                if (a == null) {
                    a = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = a;
                }
                a.add(t);
                return;
            }
            emitting = true;
        }

        actual.onNext(t);

        emitLoop();
    }

    @Override
    public final void onError(Throwable t) {
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }

        boolean report;
        synchronized (this) {
            if (done) {
                report = true;
            } else {
                done = true;
                if (emitting) {
                    AppendOnlyLinkedArrayList<Object> a = queue;
                    if (a == null) {
                        a = new AppendOnlyLinkedArrayList<Object>(4);
                        queue = a;
                    }
                    // Put at the head of the queue so the emitter delivers the error ahead of
                    // items still queued.
                    a.setFirst(NotificationLite.error(t));
                    return;
                }
                emitting = true;
                report = false;
            }
        }
        if (report) {
            RxJavaPlugins.onError(t);
        } else {
            // No drain is needed here because emitting was false, which emitLoop allows only once
            // the queue is empty.
            actual.onError(t);
        }
    }

    @Override
    public final void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> a = queue;
                if (a == null) {
                    a = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = a;
                }
                // Appended at the end, so completion follows every item already queued.
                a.add(NotificationLite.COMPLETE);
                return;
            }
            emitting = true;
        }

        // As with onError, emitting was false, so the queue is empty; emitting stays true, and
        // done keeps other threads out.
        actual.onComplete();


    }

    // Drains events queued by other threads while this one was emitting.
    final void emitLoop() {
        for (; ; ) {

            AppendOnlyLinkedArrayList<Object> a;
            synchronized (this) {
                // The whole batch is detached under the lock and delivered outside it, so
                // producers can start a fresh queue while this one drains.
                a = queue;
                if (a == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // Calls test on each entry in order and stops early when test returns true.
            a.forEachWhile(this);
        }
    }

    @Override
    public final boolean test(Object o) {
        // Delivers a plain item, or unwraps a queued disposable, error or completion for actual; a
        // terminal event returns true, ending the batch.
        return NotificationLite.acceptFull(o, actual);
    }
}
