/*
 * Keeps a set of loaded modules beside a registry built from this manager, and forwards start,
 * stop, resolve, load and unload to that registry. Load and unload both lock on the manager, so
 * the set and the registry change together. Load adds to the set before the registry, and unload
 * removes from it after.
 */
package di

import java.util.concurrent.ConcurrentHashMap

class ModuleManager {
    val registry = ej.c_2(this)

    init {
        ConcurrentHashMap<Any, Any>()
    }

    var logger: aj.c_2 = aj.a_2()
    private val loadedModules = HashSet<bj.a_2>()
    fun start() {
        if (registry.ʿ() == null){
            registry.ʻ()
        }
        registry.ʾ().ʽ()
    }

    fun stop() {
        registry.ʻ()
    }

    fun resolve(qualifier: lc.e_2, holder: dj.a_2, scope: () -> Any?): Any? {
        return registry.ʾ().ʿ(qualifier, holder, scope)
    }

    fun loadModules(modules: List<bj.a_2>) {
        synchronized(this){
            loadedModules.addAll(modules)
            registry.ˆ(modules)
        }
    }
    fun unloadModules(modules: List<bj.a_2>) {
        synchronized(this){
            registry.ˉ(modules)
            loadedModules.removeAll(modules)
        }
    }
}
