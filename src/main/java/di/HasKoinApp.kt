package di

/**
 * Implemented by holders that expose their ModuleManager as koinApp.
 */
interface HasKoinApp {
    val koinApp: ModuleManager
}
