package app.cloud

import io.reactivex.exceptions.CompositeException

import ra.a_2
import ra.c_2
import ra.e_2

import util.functional.h_2

class MappedCompletable(
    private val source: e_2,
    val errorMapper: h_2<in Throwable, out Throwable>?
) : a_2() {

    /**
     * Each subscription wraps its own downstream observer, so mapping applies per subscriber.
     */
    override fun ˏ(observer: c_2) {
        source.ʻ(MappingObserver(observer))
    }

    inner class MappingObserver(private val observer: c_2) :
        c_2 {

        override fun ʽ(d: ua.c_2) {
            observer.ʽ(d)
        }

        override fun ʻ() {
            observer.ʻ()
        }

        /**
         * Only errors are mapped; the other signals pass through unchanged.
         */
        override fun onError(e: Throwable) {
            var ex: Throwable? = e
            if (errorMapper != null) {
                try {
                    ex = errorMapper.apply(e)
                } catch (e2: Throwable) {
                    a0.b_2.ⁱ(e2)
                    // If the mapper throws, the downstream gets both the original error and the
                    // mapper's error.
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
