/*
 * Wraps the app's private SharedPreferences, opened lazily on first access, with one-shot flags
 * and a small counter.
 */
package app.prefs2

import android.content.Context
import android.content.SharedPreferences
import app.lifecycle.AppRuntime

object AppPrefs {

    private val prefsHolder = lazy(SharedPrefsProvider)

    private val prefs: SharedPreferences
        get() = prefsHolder.value!!

    private val SHARED_PREFS_NAME = "net_idik_shooter"

    private val KEY_INSTALLATION_VERSION: String = "KEY_INSTALLATION_VERSION"

    fun recordInstallVersion(str: () -> Number) {
        val prefs = prefs
        // Only the first recorded version is kept, and later calls never invoke the lambda.
        if (!prefs.contains(KEY_INSTALLATION_VERSION)) {
            prefs.edit().putInt(KEY_INSTALLATION_VERSION, str.invoke().toInt()).apply()
        }
    }

    private val number = 5

    fun incrementLikeCount(num: () -> Number) {
        val sp = prefs
        // Counts up from 0. At 5 it subtracts num() before adding 1, so a result of 3 stores 3 and
        // counting restarts. A result that leaves the value above 5 stops all further updates.
        var v = sp.getInt("LikeME", 0)
        if (v <= number) {
            if (v == number) {
                v -= num.invoke().toInt()
            }
            v += 1
            sp.edit().putInt("LikeME", v).apply()
        }
    }

    fun upgradeHomeTopics(str: () -> Any?) {
        val key = "home_with_topics" + "@FROM_APP_VERSION_CODE"
        // An install version of 50 or more marks the step done without running str. Without a
        // recorded version the default 0 applies, so str runs once.
        if (prefs.getInt(KEY_INSTALLATION_VERSION, 0) >= 50) {
            prefs.edit().putInt(key, 50).apply()
            return
        }
        if (!prefs.contains(key)) {
            str.invoke()
            prefs.edit().putInt(key, 50).apply()
        }
    }

    private object SharedPrefsProvider : () -> SharedPreferences {
        override fun invoke(): SharedPreferences {
            // AppRuntime.application must be available before prefs is first read.
            return AppRuntime.application.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
        }
    }
}
