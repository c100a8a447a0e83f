/*
 * Wraps a failure cause with a handled flag that flips once, atomically. markHandled returns true
 * only to the first caller that moves it from 0 to 1, and returns false if the object was built
 * already handled.
 */
package core

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class CompletionFailure(
    val cause: Throwable,
    handled: Boolean
) {
    @Volatile
    private var _handled: Int = if (handled) 1 else 0

    override fun toString(): String {
        return "${this::class.java.simpleName}[$cause]"
    }

    fun isHandled(): Boolean {
        return _handled != 0
    }

    fun markHandled(): Boolean {
        return handledUpdater.compareAndSet(this, 0, 1)
    }

    companion object {
        private val handledUpdater =
            AtomicIntegerFieldUpdater.newUpdater(
                CompletionFailure::class.java,
                "_handled"
            )
    }
}
