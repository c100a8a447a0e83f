/*
 * A Completable that subscribes to source and relays its events through MappingObserver.
 * Subscription and completion pass straight through, and any error is replaced by errorMapper's
 * result. A null mapper lets the error through unchanged. MappingObserver is an inner class so it
 * can read the outer errorMapper.
 */
package app.cloud

import io.reactivex.exceptions.CompositeException

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Function

class MappedCompletable(
    private val source: CompletableSource,
    val errorMapper: Function<in Throwable, out Throwable>?
) : Completable() {

    override fun subscribeActual(observer: CompletableObserver) {
        source.subscribe(MappingObserver(observer))
    }

    inner class MappingObserver(private val observer: CompletableObserver) :
        CompletableObserver {

        override fun onSubscribe(d: Disposable) {
            observer.onSubscribe(d)
        }

        override fun onComplete() {
            observer.onComplete()
        }

        override fun onError(e: Throwable) {
            var ex: Throwable? = e
            if (errorMapper != null) {
                try {
                    ex = errorMapper.apply(e)
                } catch (e2: Throwable) {
                    // Fatal JVM errors are rethrown here. Any other mapper failure is reported
                    // together with the original error as a CompositeException, so neither is
                    // lost.
                    Exceptions.throwIfFatal(e2)
                    observer.onError(CompositeException(e, e2))
                    return
                }

            }

            // A mapper written in Java can return null. onError still needs a Throwable, so the
            // observer gets a NullPointerException caused by the original error.
            if (ex == null) {
                val npe = NullPointerException("Value supplied was null")
                npe.initCause(e)
                observer.onError(npe)
            } else {
                observer.onError(ex)
            }
        }

    }

}
