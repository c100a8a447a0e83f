package net.idik.timo.start

import java.io.File
import kotlin.system.exitProcess
import org.junit.runner.JUnitCore

/**
 * main() that starts the app outside surefire (the README's start command):
 *   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=net.idik.timo.start.Launcher -Dapp.do="click:...;back"
 * Robolectric needs its JUnit runner to build the sandbox, so this runs [LaunchApp] through JUnitCore.
 */
object Launcher {
    @JvmStatic fun main(args: Array<String>) {
        // same settings as surefire's argLine; android-all is found next to the jar on the class path
        val androidAll = File(Class.forName("android.app.Activity").protectionDomain.codeSource.location.toURI())
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        System.setProperty("robolectric.offline", "true")
        System.setProperty("robolectric.createActivityContexts", "true")
        System.setProperty("robolectric.dependency.dir", androidAll.parent)
        // -Dcloud.port=<n>: the stand-in server on that port, and the app's address setting pointing there
        System.getProperty("cloud.port")?.let { System.setProperty("timo.server.url", "http://127.0.0.1:$it/") }
        val r = JUnitCore.runClasses(LaunchApp::class.java)
        r.failures.forEach { println(it.trace) }
        exitProcess(if (r.wasSuccessful()) 0 else 1) // Robolectric leaves non-daemon threads behind
    }
}
