package net.idik.timo.start

import java.io.File
import kotlin.system.exitProcess
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * main() that starts the app outside surefire (the README's start command):
 *   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=net.idik.timo.start.Launcher -Dapp.do="click:...;back"
 * Robolectric needs its JUnit runner to build the sandbox, so this runs [LaunchApp] through JUnitCore
 * (once per install: the step install:<n> starts a second install, e.g. "...;install:2;click:...").
 */
object Launcher {
    @JvmStatic fun main(args: Array<String>) {
        // same settings as surefire's argLine; android-all is found next to the jar on the class path
        val androidAll = File(Class.forName("android.app.Activity").protectionDomain.codeSource.location.toURI())
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        System.setProperty("robolectric.offline", "true")
        System.setProperty("robolectric.createActivityContexts", "true")
        System.setProperty("robolectric.dependency.dir", androidAll.parent)
        // install:<n> starts another install of the app: its own process (a Robolectric sandbox of its own, so
        // no object of the app is shared) and its own app data; the cloud server started first keeps running
        for (part in ("install:1;" + System.getProperty("app.do", "")).split(Regex(";(?=\\s*install:)"))) {
            val install = part.substringBefore(';').substringAfter("install:").trim()
            println("##### install $install (a process and app data of its own)")
            System.setProperty("app.install", install)
            System.setProperty("app.do", part.substringAfter(';', ""))
            val r = JUnitCore().run(Request.runner(InstallRunner(install)))
            r.failures.forEach { println(it.trace) }
            if (!r.wasSuccessful()) exitProcess(1)
        }
        exitProcess(0) // Robolectric leaves non-daemon threads behind
    }

    /** Robolectric's runner of [LaunchApp]; each install asks for a sandbox of its own (part of its key). */
    private class InstallRunner(private val install: String) : RobolectricTestRunner(LaunchApp::class.java) {
        override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
            InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("install$install").build()
    }
}
