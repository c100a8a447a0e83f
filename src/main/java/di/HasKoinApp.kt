/*
 * Exposes a Koin instance, imported here under the alias ModuleManager, as koinApp.
 */
package di

import org.koin.core.Koin as ModuleManager

interface HasKoinApp {
    val koinApp: ModuleManager
}
