/*
 * Works like SuspendCollector, but is built on ContinuationImpl, so the block runs under the
 * supplied context. The first resumption starts the block, the second returns its result, and
 * later ones fail.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation with its own [CoroutineContext] that runs [block] on its first resumption
 * and afterwards returns the delivered result.
 */
internal class SuspendCollectorWithFlow(
    completion: Continuation<*>,
    context: CoroutineContext,
    private val block: suspend () -> Any?
) : ContinuationImpl(completion as Continuation<Any?>, context) {
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                label = 1
                result.getOrThrow()
                (block as (Continuation<Any?>) -> Any?).invoke(this)
            }
            // This is reached only after the block suspended and then resumed this continuation;
            // its value is returned or its exception is rethrown.
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
}
