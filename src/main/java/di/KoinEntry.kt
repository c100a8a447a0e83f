/*
 * Drives a ModuleManager through starting, loading modules and a final stop. Each step is wrapped
 * in an action object and handed to g1_2.ˏ when the logger's ˆ check passes for its level, and the
 * result is logged in milliseconds. When the check fails, the same ModuleManager call is made
 * directly. StartAction, LoadModulesAction and CreateContextAction each make the call of the
 * direct branch on the app field.
 */
package di

import androidx.core.view.g1_2

class KoinEntry private constructor() {
    val app = ModuleManager()

    companion object {
        // Lets LoadModulesAction, a separate class, reach app.loadModules.
        fun loadModulesInto(e: KoinEntry, modules: List<bj.a_2>) = e.app.loadModules(modules)
    }

    fun startKoin() {
        if (app.logger.ˆ(aj.b_2.DEBUG)) {
            val duration = g1_2.ˏ(StartAction(this))
            app.logger.ʻ("instances started in ${duration} ms")
        } else {
            app.start()
        }

    }

    fun stopKoin() {
        app.registry.ʼ()
    }

    fun startWithModules(modules: ArrayList<bj.a_2>) {
        if (app.logger.ˆ(aj.b_2.INFO)) {
            val duration = g1_2.ˏ(LoadModulesAction(this, modules))
            app.logger.ʿ("loaded ${app.registry.ˈ()} definitions - $duration ms")
        } else {
            app.loadModules(modules)
        }
        if (app.logger.ˆ(aj.b_2.INFO)) {
            val duration = g1_2.ˏ(CreateContextAction(this))
            app.logger.ʿ("create context - $duration ms")
        } else {
            app.stop()
        }

    }
}
