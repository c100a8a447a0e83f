/*
 * Turns each list of note ids into a Flowable emitting them one by one in list order, for flatMap
 * in FloatingNoteManager.
 */
package app.floating

import io.reactivex.Flowable
import io.reactivex.functions.Function

object ListToObservableMapper : Function<List<Long>, Flowable<Long>> {
    override fun apply(value: List<Long>): Flowable<Long> {
        val ids = value.toTypedArray()
        return Flowable.fromArray(*ids)
    }
}
