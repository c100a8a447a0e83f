/*
 * Wraps a Runnable so an executor can run it and a caller can cancel it through Disposable, with
 * all shared state held in three atomic slots. run() executes the task, sends any throwable to
 * RxJavaPlugins.onError, then marks the owner and future slots finished. dispose() puts a cancel
 * mark in the future slot, cancels any stored future, and detaches from the owner. setFuture may
 * be called before or after either one and acts on whichever mark it finds.
 */
package app.task;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceArray;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.plugins.RxJavaPlugins;

// Slot 0 holds the owning container, slot 1 the scheduled future, slot 2 the running thread.
public final class CancellableTask extends AtomicReferenceArray<Object> implements Runnable, Callable<Object>, Disposable {

    /**
     * Slot 0 becomes DISPOSED after dispose(), slot 1 a cancel mark, and either slot FINISHED once run()
     * completes.
     */
    static final Object DISPOSED = new Object();
    static final Object CANCEL_NO_INTERRUPT = new Object();
    static final Object CANCEL_INTERRUPT = new Object();

    /**
     * Set in slot 0 or slot 1 once run() completes, so later dispose() or setFuture calls do
     * nothing.
     */
    static final Object FINISHED = new Object();

    final Runnable task;

    public CancellableTask(Runnable runnable, DisposableContainer owner) {
        // The three slots start null, and a null owner is skipped by both run() and dispose().
        super(3);

        task = runnable;
        lazySet(0, owner);
    }

    @Override
    public Object call() {
        // Callable form of run(), whose result is always null.
        run();
        return null;
    }

    @Override
    public void run() {
        // Publish the running thread so dispose() can tell a self-cancel from an outside one.
        lazySet(2, Thread.currentThread());
        try {
            task.run();
        } catch (Throwable ex) {
            try {
                // A failing task does not propagate its throwable; the finally block still does
                // the cleanup, and the method then returns without rethrowing.
                RxJavaPlugins.onError(ex);
            } finally {
                lazySet(2, null);
                Object o = get(0);
                // The CAS makes sure the owner's delete is called once, whether completion or disposal
                // wins; a null owner is skipped.
                if (o != DISPOSED && compareAndSet(0, o, FINISHED)) {
                    if (o != null) {
                        ((DisposableContainer)o).delete(this);
                    }
                }

                // Spins until slot 1 holds a cancel mark or FINISHED; a cancel mark is left in
                // place. Example: slot 1 holds a future, the CAS swaps it for FINISHED and drops
                // the reference.
                for (;;) {
                    o = get(1);
                    if (o == CANCEL_NO_INTERRUPT || o == CANCEL_INTERRUPT || compareAndSet(1, o, FINISHED)) {
                        break;
                    }
                }
            }
            return;
        }
        // Normal completion does the same cleanup as the error path: clear the thread slot, then
        // finish the owner and the future slots.
        lazySet(2, null);
        Object o = get(0);
        if (o != DISPOSED && compareAndSet(0, o, FINISHED)) {
            if (o != null) {
                ((DisposableContainer)o).delete(this);
            }
        }

        for (;;) {
            o = get(1);
            if (o == CANCEL_NO_INTERRUPT || o == CANCEL_INTERRUPT || compareAndSet(1, o, FINISHED)) {
                break;
            }
        }
    }

    /**
     * Stores the executor's future in slot 1, unless run() or dispose() got there first.
     */
    public void setFuture(Future<?> future) {
        Object o;

        for (;;) {
            o = get(1);

            // The task already finished, so the future is not kept.
            if (o == FINISHED) {
                return;
            }
            // dispose() came first, so the future is cancelled at once with the interrupt choice
            // dispose() recorded.
            if (o == CANCEL_NO_INTERRUPT) {
                future.cancel(false);
                return;
            }
            if (o == CANCEL_INTERRUPT) {
                future.cancel(true);
                return;
            }

            // The CAS fails if another thread changed slot 1 meanwhile; the loop then reads it
            // again.
            if (compareAndSet(1, o, future)) {
                return;
            }
        }
    }

    @Override
    public boolean isDisposed() {
        // Completion counts as disposed, as well as dispose().
        Object o = get(0);
        return o == DISPOSED || o == FINISHED;
    }

    @Override
    public void dispose() {

        // First phase writes a cancel mark into slot 1 at most once; FINISHED or an existing mark
        // ends it with no cancel.
        for (;;) {
            Object o = get(1);
            if (o == FINISHED || o == CANCEL_NO_INTERRUPT || o == CANCEL_INTERRUPT) {
                break;
            }
            // Example: run() on thread A calls dispose(), slot 2 holds A, so interrupt is false
            // and CANCEL_NO_INTERRUPT is written.
            boolean interrupt = get(2) != Thread.currentThread();

            Object mark = interrupt ? CANCEL_INTERRUPT : CANCEL_NO_INTERRUPT;

            if (compareAndSet(1, o, mark)) {
                // A null slot means no future is stored yet; setFuture will see the mark and
                // cancel it then.
                if (o != null) {
                    ((Future<?>)o).cancel(interrupt);
                }
                break;
            }
        }

        // Second phase swaps the owner for DISPOSED and removes this task from it, unless run()
        // already did or there is no owner.
        for (;;) {
            Object o = get(0);
            if (o == FINISHED || o == DISPOSED || o == null) {
                break;
            }
            if (compareAndSet(0, o, DISPOSED)) {
                ((DisposableContainer)o).delete(this);
                break;
            }
        }
    }
}
