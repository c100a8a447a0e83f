/*
 * A Single that relays its source's signals through MappingSingleObserver. onSubscribe and
 * onSuccess pass unchanged, and errors are rewritten by errorMapper when one is set. Because
 * source is a SingleSource<out T>, a source of any subtype of T can be wrapped.
 */
package app.cloud

import io.reactivex.exceptions.CompositeException

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Function

class MappedSingle<T : Any>(private val source: SingleSource<out T>, val errorMapper: Function<in Throwable, out Throwable>?) : Single<T>() {

    override fun subscribeActual(observer: SingleObserver<in T>) {
        source.subscribe(MappingSingleObserver(observer))
    }

    inner class MappingSingleObserver constructor(private val observer: SingleObserver<in T>) : SingleObserver<T> {

        override fun onSubscribe(d: Disposable) {
            observer.onSubscribe(d)
        }

        override fun onSuccess(value: T) {
            observer.onSuccess(value)
        }

        override fun onError(e: Throwable) {
            var ex: Throwable? = e
            if (errorMapper != null) {
                try {
                    // For example, a 731 HttpException mapped by translate reaches the observer as
                    // a SyncConflictException.
                    ex = errorMapper.apply(e)
                } catch (e2: Throwable) {
                    Exceptions.throwIfFatal(e2)
                    // If the mapper itself throws, the original and the new error reach the
                    // observer together, unless throwIfFatal rethrows a fatal one.
                    observer.onError(CompositeException(e, e2))
                    return
                }
            }
            // A null result from the mapper is turned into a NullPointerException whose cause is
            // the original error.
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
