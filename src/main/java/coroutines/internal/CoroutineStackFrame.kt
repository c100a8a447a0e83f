package coroutines.internal

/**
 * A continuation frame that refers to the frame that called it.
 */
interface CoroutineStackFrame {
    /**
     * Null when there is no calling frame to refer to.
     */
    public val callerFrame: CoroutineStackFrame?
}
