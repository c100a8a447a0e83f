/*
 * Marker for finished continuations. Reading its context or resuming it throws
 * IllegalStateException through error(), so late use fails at once.
 */
package coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

internal object EmptyContinuation : Continuation<Any?> {
    override val context: CoroutineContext get() = error("This continuation is already complete")
    override fun resumeWith(result: Result<Any?>) {
        error("This continuation is already complete")
    }
    override fun toString(): String = "This continuation is already complete"
}
