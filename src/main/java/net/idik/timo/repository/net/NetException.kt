/*
 * An open RuntimeException base whose message and cause are both optional and default to null.
 */
package net.idik.timo.repository.net

open class NetException(
        message: String? = null,
        cause: Throwable? = null
) : RuntimeException(message, cause)
