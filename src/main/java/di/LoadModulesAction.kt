/*
 * Invoking it loads the held modules into the entry's app.
 */
package di

class LoadModulesAction(val koin: KoinEntry,
                   val modules: List<bj.a_2>) : () -> Unit {
    override fun invoke() = KoinEntry.loadModulesInto(koin, modules)
}
