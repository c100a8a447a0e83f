@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.suppress

open class ThrowableSuppressor : kotlin.internal.PlatformImplementations() {
    /**
     * Records exception as suppressed on cause; cause is neither replaced nor rethrown.
     */
    final override fun addSuppressed(cause: Throwable, exception: Throwable) =
        cause.addSuppressed(exception)
}
