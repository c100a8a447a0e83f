package app.cloud

import io.reactivex.exceptions.CompositeException

import ra.v_2
import ra.x_2
import ra.z_2

import ua.c_2

import util.functional.h_2

class MappedSingle<T>(private val source: z_2<out T>, val errorMapper: h_2<in Throwable, out Throwable>?) : v_2<T>() {

    /**
     * Each subscriber gets its own wrapping observer around the source.
     */
    override fun ˈ(observer: x_2<in T>) {
        source.ʻ(MappingSingleObserver(observer))
    }

    inner class MappingSingleObserver constructor(private val observer: x_2<in T>) : x_2<T> {

        override fun ʽ(d: c_2) {
            observer.ʽ(d)
        }

        /**
         * Success values pass through untouched; only errors are mapped.
         */
        override fun ʼ(value: T) {
            observer.ʼ(value)
        }

        override fun onError(e: Throwable) {
            var ex: Throwable? = e
            if (errorMapper != null) {
                try {
                    ex = errorMapper.apply(e)
                } catch (e2: Throwable) {
                    a0.b_2.ⁱ(e2)
                    // If mapping throws, the downstream gets a CompositeException of the original
                    // error and the mapper's error.
                    observer.onError(CompositeException(e, e2))
                    // Returning here ensures the observer receives exactly one terminal error.
                    return
                }
            }
            // A null from the mapper becomes a NullPointerException caused by the original error.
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
