package app.gallery2

import io.reactivex.rxjava3.functions.Function

/**
 * Turns the data-access guard's unlock state into the access state of a locked topic: it can be
 * read exactly while the data is unlocked.
 */
object LockStateMapper : Function<Boolean, Boolean> {
    override fun apply(unlocked: Boolean): Boolean = unlocked
}
