/*
 * Records the second throwable as suppressed on the first through addSuppressed.
 */
package app.suppress

open class ThrowableSuppressor : fc.a_2() {
    final override fun ʻ(cause: Throwable, exception: Throwable) =
        cause.addSuppressed(exception)
}
