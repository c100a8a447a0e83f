/*
 * Invoking it starts the entry's app, for timing by KoinEntry.startKoin.
 */
package di

class StartAction(val koin: KoinEntry) : () -> Unit {
    override fun invoke() = koin.app.start()
}
