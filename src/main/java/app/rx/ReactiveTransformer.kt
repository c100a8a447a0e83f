/*
 * Lets a Completable, Single or Maybe chain be cut off by a separate Completable. Each apply wraps
 * the upstream in an adapter. On subscription the adapter creates one xa.a_2 and hands it to the
 * downstream, then subscribes the shared source with index 0 and the upstream with index 1. Any
 * terminal event from either side calls ˋ() on that xa.a_2, and only the upstream's events reach
 * the downstream.
 */
package app.rx

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import ua.Disposable

/**
 * Disposes the upstream subscription once [source] completes or fails.
 */
class ReactiveTransformer<T>(source: db.c_2) : CompletableTransformer,
    SingleTransformer<T, T>, MaybeTransformer<T, T> {

    /**
     * Every adapter subscribes to this one instance anew for each downstream subscription.
     */
    val source: Completable = source

    inner class CompletableAdapter(private val upstream: CompletableSource) : Completable() {
        override fun subscribeActual(downstream: CompletableObserver) {
            val disposables = xa.a_2()
            // onSubscribe is called before either inner subscription, so the downstream already
            // holds the xa.a_2 when any event arrives, as RxJava requires.
            downstream.onSubscribe(disposables)
            // The source is subscribed first, so if it completes synchronously, ˋ() has already
            // run before the upstream is subscribed.
            source.subscribe(CompletableDisposeObserver(disposables))
            upstream.subscribe(CompletableForwardObserver(disposables, downstream))
        }

        internal inner class CompletableDisposeObserver(private val disposables: xa.a_2) :
            CompletableObserver {
            /**
             * Source completion and source failure are handled alike and neither is forwarded, so
             * the downstream sees no event from the source itself.
             */
            override fun onComplete() {
                disposables.ˋ()
            }

            override fun onError(e: Throwable) {
                disposables.ˋ()
            }

            override fun onSubscribe(d: Disposable) {
                // Index 0 is kept for the source's Disposable and index 1 for the upstream's.
                disposables.ʻ(0, d)
            }
        }

        internal inner class CompletableForwardObserver(
            private val disposables: xa.a_2,
            private val downstream: CompletableObserver
        ) : CompletableObserver {
            override fun onComplete() {
                // ˋ() runs before the event is forwarded, so it comes before any downstream
                // handling of the result.
                disposables.ˋ()
                downstream.onComplete()
            }

            override fun onError(e: Throwable) {
                disposables.ˋ()
                downstream.onError(e)
            }

            override fun onSubscribe(d: Disposable) {
                disposables.ʻ(1, d)
            }
        }
    }

    inner class SingleAdapter<T>(private val upstream: SingleSource<T>) : Single<T>() {
        override fun subscribeActual(downstream: SingleObserver<in T>) {
            val disposables = xa.a_2()
            // This follows the same order as the Completable adapter: downstream first, then the
            // source, then the upstream.
            downstream.onSubscribe(disposables)
            source.subscribe(SingleDisposeObserver(disposables))
            upstream.subscribe(SingleForwardObserver(disposables, downstream))
        }

        internal inner class SingleDisposeObserver(private val disposables: xa.a_2) :
            CompletableObserver {
            override fun onComplete() {
                disposables.ˋ()
            }

            override fun onError(e: Throwable) {
                disposables.ˋ()
            }

            override fun onSubscribe(d: Disposable) {
                disposables.ʻ(0, d)
            }
        }

        internal inner class SingleForwardObserver<T>(
            private val disposables: xa.a_2,
            private val downstream: SingleObserver<in T>
        ) : SingleObserver<T> {
            override fun onSuccess(t: T) {
                // As in the other adapters, ˋ() runs before the value is forwarded.
                disposables.ˋ()
                downstream.onSuccess(t)
            }

            override fun onError(e: Throwable) {
                disposables.ˋ()
                downstream.onError(e)
            }

            override fun onSubscribe(d: Disposable) {
                disposables.ʻ(1, d)
            }
        }

    }

    inner class MaybeAdapter<T>(private val upstream: MaybeSource<T>) : Maybe<T>() {
        override fun subscribeActual(downstream: MaybeObserver<in T>) {
            val disposables = xa.a_2()
            // This uses the same three-step order as the other adapters.
            downstream.onSubscribe(disposables)
            source.subscribe(MaybeDisposeObserver(disposables))
            upstream.subscribe(MaybeForwardObserver(disposables, downstream))
        }

        internal inner class MaybeDisposeObserver(private val disposables: xa.a_2) :
            CompletableObserver {
            override fun onComplete() {
                disposables.ˋ()
            }

            override fun onError(e: Throwable) {
                disposables.ˋ()
            }

            override fun onSubscribe(d: Disposable) {
                disposables.ʻ(0, d)
            }
        }

        internal inner class MaybeForwardObserver<T>(
            private val disposables: xa.a_2,
            private val downstream: MaybeObserver<in T>
        ) : MaybeObserver<T> {
            override fun onComplete() {
                disposables.ˋ()
                downstream.onComplete()
            }

            override fun onError(e: Throwable) {
                disposables.ˋ()
                downstream.onError(e)
            }

            override fun onSubscribe(d: Disposable) {
                disposables.ʻ(1, d)
            }

            override fun onSuccess(t: T) {
                // A Maybe can end in onSuccess, onComplete or onError, and all three call ˋ()
                // before forwarding.
                disposables.ˋ()
                downstream.onSuccess(t)
            }
        }

    }


    /**
     * Wrapping does not subscribe; the source and the upstream are subscribed only when the
     * returned adapter is.
     */
    override fun apply(upstream: Completable): CompletableSource {
        return CompletableAdapter(upstream)
    }

    override fun apply(upstream: Single<T>): SingleSource<T> {
        return SingleAdapter(upstream)
    }

    override fun apply(upstream: Maybe<T>): MaybeSource<T> {
        return MaybeAdapter(upstream)
    }
}
