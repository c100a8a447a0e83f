// Completable.complete() under the names the callers use.
package rx.operators

import io.reactivex.Completable

object Rx {
    /** Completes at once: Completable.complete(). */
    @JvmField
    val EMPTY: Completable = Completable.complete()

    /** Completes at once: Completable.complete(). */
    @JvmField
    val NONE: Completable = Completable.complete()
}
