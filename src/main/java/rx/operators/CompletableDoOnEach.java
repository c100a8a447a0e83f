/*
 * A Completable operator that runs side-effect hooks around the signals of a source Completable.
 * Each subscriber gets its own DoOnEachObserver wrapping the downstream observer. That observer
 * calls the subscribe, error, complete and terminate hooks before forwarding each signal, and
 * calls the after-terminate hook after forwarding. The constructor sets both onAfterTerminate and
 * onDispose to the library's empty action, so only the four hooks passed in do any work.
 */
package rx.operators;

import io.reactivex.exceptions.CompositeException;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.Functions;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import util.functional.Callback;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

public final class CompletableDoOnEach extends Completable {
    final CompletableSource source;
    final Callback<? super Throwable> onError;
    final Callback<? super Disposable> onSubscribe;
    final Action onComplete;
    final Action onTerminate;
    final Action onAfterTerminate;
    final Action onDispose;

    /**
     * The arguments are, in order, the source, the subscribe callback, the error callback, the
     * complete action and the terminate action. Both Callback parameters are raw types, so their
     * element types are not checked at the call site.
     */
    public CompletableDoOnEach(CompletableSource completablesource, Callback callback, Callback callback1, Action action, Action action1)
    {
        Action action2 = Functions.EMPTY_ACTION;
        source = completablesource;
        onSubscribe = callback;
        onError = callback1;
        onComplete = action;
        onTerminate = action1;
        onAfterTerminate = action2;
        onDispose = action2;
    }

    @Override
    protected final void subscribeActual(CompletableObserver completableobserver)
    {
        source.subscribe(new DoOnEachObserver(completableobserver));
    }

    /**
     * Non-static, so it reads the hook fields of the enclosing operator instance.
     */
    final class DoOnEachObserver
        implements CompletableObserver, Disposable
    {

        final CompletableObserver downstream;
        /**
         * Set once in onSubscribe, or set to DISPOSED when the subscribe hook fails. Later signals
         * check it so they can be dropped.
         */
        Disposable upstream;

        @Override
        public final void dispose()
        {
            try
            {
                // The hook runs before the upstream is disposed. If it fails, the error is
                // reported to the global handler, but disposal still happens.
                onDispose.run();
            }
            catch (Throwable throwable)
            {
                Exceptions.throwIfFatal(throwable);
                RxJavaPlugins.onError(throwable);
            }
            upstream.dispose();
        }

        @Override
        public final boolean isDisposed()
        {
            return upstream.isDisposed();
        }

        @Override
        public final void onComplete()
        {
            // After a failed subscribe hook the downstream has already received an error, so this
            // completion is dropped to keep the downstream from getting a second terminal signal.
            if (upstream == DisposableHelper.DISPOSED)
            {
                return;
            }
            try
            {
                onComplete.run();
                onTerminate.run();
            }
            catch (Throwable throwable)
            {
                // If onComplete or onTerminate throws, the downstream receives that error instead
                // of completion, and the return skips afterTerminate.
                Exceptions.throwIfFatal(throwable);
                downstream.onError(throwable);
                return;
            }
            downstream.onComplete();
            afterTerminate();
        }

        @Override
        public final void onError(Throwable throwable)
        {
            if (upstream == DisposableHelper.DISPOSED)
            {
                // An error that can no longer be delivered downstream is sent to the global
                // handler so that it is not lost.
                RxJavaPlugins.onError(throwable);
                return;
            }
            try
            {
                onError.accept(throwable);
                onTerminate.run();
            }
            catch (Throwable throwable1)
            {
                Exceptions.throwIfFatal(throwable1);
                // The downstream receives both the source error and the hook's failure together.
                // For example, an IOException plus a NullPointerException thrown by the hook
                // arrive as one CompositeException holding both.
                throwable = new CompositeException(throwable, throwable1);
            }
            downstream.onError(throwable);
            afterTerminate();
        }

        @Override
        public final void onSubscribe(Disposable disposable)
        {
            try
            {
                onSubscribe.accept(disposable);
            }
            catch (Throwable throwable)
            {
                Exceptions.throwIfFatal(throwable);
                // When the subscribe hook throws, the upstream is disposed and marked DISPOSED,
                // and the downstream receives an empty disposable followed by the error, so this
                // observer is never handed downstream.
                disposable.dispose();
                upstream = DisposableHelper.DISPOSED;
                EmptyDisposable.error(throwable, downstream);
                return;
            }
            // validate rejects a second subscription, so upstream is assigned at most once and the
            // downstream is subscribed once.
            if (DisposableHelper.validate(upstream, disposable))
            {
                upstream = disposable;
                downstream.onSubscribe(this);
            }
        }

        final void afterTerminate()
        {
            try
            {
                onAfterTerminate.run();
            }
            catch (Throwable throwable)
            {
                Exceptions.throwIfFatal(throwable);
                RxJavaPlugins.onError(throwable);
            }
        }


        DoOnEachObserver(CompletableObserver completableobserver)
        {
            downstream = completableobserver;
        }
    }

}
