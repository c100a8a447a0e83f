/*
 * Wraps a call that stops the entry's app as a no-argument function.
 */
package di

class CreateContextAction(val koin: KoinEntry) : () -> Unit {
    override fun invoke() = koin.app.stop()
}
