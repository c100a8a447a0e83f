/*
 * Wraps an unqualified, parameterless repository lookup in an unsynchronized lazy value.
 */
package app.service

object ServiceProvider {
    @JvmStatic
    fun provide(): Lazy<Any?> {
        return lazy(
            LazyThreadSafetyMode.NONE,
            ServiceLookup(null, null)
        )
    }
}
