/*
 * Keeps AppCompat's default night mode in line with a stored dark-mode setting. initialize
 * subscribes to the combined setting stream of mode, start and end, and each emission stores the
 * values and applies them. A foreground listener applies them again, so a schedule that crossed
 * its start or end while the app was in the background takes effect on return. A mode outside 0 to
 * 3 leaves the current default untouched.
 */
package app.nightmode

import android.app.AlarmManager
import androidx.appcompat.app.AppCompatDelegate
import app.lifecycle.ActivityTracker
import app.lifecycle.AppRuntime
import app.util.RxLifecycleUtils
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import remoteconfig.RemoteConfigHolder
import ui.settings.SettingsPreferenceHelper
import ui.settings.SwitchStateMapper
import java.util.Calendar

object NightModeController {
    // 0: off, 1: on, 2: scheduled between start and end, 3: follow system
    private var mode: Int = 0
    private var startTime: Long = 0
    private var endTime: Long = 0


    fun initialize() {
        val subscribe: (Triple<Int, Long, Long>) -> Unit = { triple ->
            startTime = triple.second
            endTime = triple.third
            if (endTime < startTime) {
                // An end before the start means the window crosses midnight, so a day (86,400,000
                // ms) is added: 22:00 to 06:00 becomes 79,200,000 until 108,000,000.
                endTime += 1440 * 60 * 1000
            }
            mode = triple.first
            applyNightMode()
        }
        // The dark-mode setting and its two times, as the settings screen stores them.
        val settings = Observable.combineLatest(
                RemoteConfigHolder.defaultStringSettings.map(SwitchStateMapper),
                RemoteConfigHolder.longCacheSettings,
                RemoteConfigHolder.shortCacheSettings,
                SettingsPreferenceHelper
        )
        RxLifecycleUtils.subscribeObservable(settings.subscribeOn(Schedulers.newThread()), subscribe)
        AppRuntime.addListener(object : ActivityTracker.ActivityListener {
            override fun onForeground() {
                applyNightMode()
            }

            override fun onBackground() {

            }
        })
    }


    fun applyNightMode() {
        when (mode) {
            0 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            2 -> {
                val instance = Calendar.getInstance()
                val current = instance.get(Calendar.HOUR_OF_DAY).toLong() * AlarmManager.INTERVAL_HOUR +
                        instance.get(Calendar.MINUTE).toLong() * 60 * 1000

                val range = startTime until endTime
                // current is milliseconds since local midnight. The second test covers the
                // after-midnight part of a wrapped window: at 01:00, 3,600,000 is outside the
                // range above but 90,000,000 is inside. The end is exclusive, and an equal start
                // and end give an empty range, so night mode stays off.
                if ((current in range) || ((current + AlarmManager.INTERVAL_DAY) in range)) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }
            }
            3 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }
}
