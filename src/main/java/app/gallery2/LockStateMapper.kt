package app.gallery2

import io.reactivex.functions.Function

/**
 * Turns the data-access guard's state (true while the data is locked) into the access state of a
 * locked topic: it can be read exactly while the data is unlocked.
 */
object LockStateMapper : Function<Boolean, Boolean> {
    override fun apply(locked: Boolean): Boolean = !locked
}
