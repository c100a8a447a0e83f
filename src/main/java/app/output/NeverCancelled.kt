/*
 * A Cancellable whose isCancelled always returns false, so work never stops.
 */
package app.output

class NeverCancelled internal constructor() : Cancellable {
    override fun isCancelled() = false
}
