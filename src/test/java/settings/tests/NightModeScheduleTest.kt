package settings.tests

import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import net.idik.timo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import remoteconfig.RemoteConfigHolder
import java.util.Calendar

/**
 * The night-mode controller (started by the application) follows the stored dark-mode setting: off, on, follow the
 * system, or on between the night time and the day time (a window that may cross midnight, its end excluded).
 */
@RunWith(RobolectricTestRunner::class)
class NightModeScheduleTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val hour = 3_600_000L
    private val day = 24 * hour

    @After fun stopKoinAfter() {
        store("0", 22 * hour, 6 * hour)
        AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_NO)
        org.koin.core.context.stopKoin()
    }

    /** Stores the mode and the night (start) and day (end) times, in ms since midnight, as the settings screen does. */
    private fun store(mode: String, start: Long, end: Long) {
        val prefs = RemoteConfigHolder.remoteConfig
        prefs.longPref(app.getString(R.string.prefs_data_long_cache_ms), 0).set(start)
        prefs.longPref(app.getString(R.string.prefs_data_short_cache_ms), 0).set(end)
        prefs.stringPref(app.getString(R.string.prefs_data_default_helper_key), "0").set(mode)
    }

    /** Stores the setting, then waits (at most 20 s) for the controller to set the expected mode. */
    private fun assertNightMode(expected: Int, mode: String, start: Long = 22 * hour, end: Long = 6 * hour) {
        store(mode, start, end)
        val until = System.currentTimeMillis() + 20000
        while (AppCompatDelegate.getDefaultNightMode() != expected && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(expected, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun offOnAndFollowSystem() {
        assertNightMode(MODE_NIGHT_YES, "1")
        assertNightMode(MODE_NIGHT_NO, "0")
        assertNightMode(MODE_NIGHT_FOLLOW_SYSTEM, "3")
    }

    @Test
    fun scheduleIsOnlyInsideItsWindowAlsoAcrossMidnight() {
        val now = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * hour + it.get(Calendar.MINUTE) * 60_000L }
        // from an hour ago to an hour ahead (crossing midnight when now is near it)
        assertNightMode(MODE_NIGHT_YES, "2", (now - hour + day) % day, (now + hour) % day)
        // from an hour ahead to two hours ahead
        assertNightMode(MODE_NIGHT_NO, "2", (now + hour) % day, (now + 2 * hour) % day)
        // from two hours ahead round the clock to an hour ahead: the end before the start means the next day
        assertNightMode(MODE_NIGHT_YES, "2", (now + 2 * hour) % day, (now + hour) % day)
    }
}
