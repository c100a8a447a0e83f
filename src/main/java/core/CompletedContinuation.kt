/*
 * Holds a continuation's result together with its optional cancellation handlers and cause.
 */
package core

internal data class CompletedContinuation(
    val result: Any?,
    val cancelHandler: CancelHandler? = null,
    val onCancellation: Function1<Throwable, Unit>? = null,
    val idempotentResume: Any? = null,
    val cancelCause: Throwable? = null
)
