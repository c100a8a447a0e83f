/*
 * Wraps a suspend block in a one-shot continuation. The first resumption starts the block with
 * this object as its continuation, a second resumption hands back the block's result, and any
 * later one fails.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/**
 * Continuation that runs [block] on its first resumption and afterwards returns the delivered result.
 */
internal class SuspendCollector(
    completion: Continuation<*>,
    private val block: suspend () -> Any?
) : RestrictedContinuationImpl(completion as Continuation<Any?>) {
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            // A failed first resumption rethrows before the block ever runs.
            0 -> {
                label = 1
                result.getOrThrow()
                (block as (Continuation<Any?>) -> Any?).invoke(this)
            }
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
}
