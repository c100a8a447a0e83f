/*
 * Drives the settings screens through Robolectric. Each test builds a SettingsActivity, finds
 * preferences in the fragment tagged preference_root, clicks them and reads back what the click
 * started or stored. Clicks and dialogs only take effect once the main looper is idled, so every
 * helper idles after acting, and waitFor keeps idling while it waits for work done on other
 * threads. Stored values are checked in the default shared preferences and in screens opened
 * again. After each test the dark-mode setting and night mode are reset and Koin is stopped.
 */
package settings.tests

import android.app.TimePickerDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.AbsSeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import net.idik.timo.R
import net.idik.timo.ui.editor.EditorActivity
import net.idik.timo.ui.editor.editor.Editor
import net.idik.timo.ui.settings.SettingsActivity
import net.idik.timo.ui.settings.editor.TextSizeSettingActivity
import net.idik.timo.ui.web.BrowserActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J26-J28: settings' entries, the dark-mode screen, the editor's text size, feedback and the in-app browser. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After fun stopKoinAfter() {
        // the dark-mode setting back to off for the tests that follow
        remoteconfig.RemoteConfigHolder.remoteConfig.stringPref(app.getString(R.string.prefs_data_default_helper_key), "0").set("0")
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // Koin's global context must be stopped so that the next test's application can start it
        // again.
        org.koin.core.context.stopKoin()
    }

    /**
     * Runs the tasks queued on the main looper, so that posted clicks, dialogs and fragment work
     * take effect before the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] (the night-mode controller works on its own thread). */
    private fun waitFor(done: () -> Boolean) {
        // Polls every 10 ms for up to 20 s and idles the looper each round. The final assertTrue
        // fails the test if done still does not hold at the deadline.
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
        assertTrue(done())
    }

    /**
     * Throws ClassCastException if the fragment under that tag is missing or is not a
     * PreferenceFragmentCompat.
     */
    private fun root(activity: SettingsActivity) =
        activity.supportFragmentManager.findFragmentByTag("preference_root") as PreferenceFragmentCompat

    /** Opens the settings screen started with [key] (null: the main one). */
    private fun settings(key: String?) = Robolectric.buildActivity(SettingsActivity::class.java,
        Intent(app, SettingsActivity::class.java).putExtra(SettingsActivity.KEY_PREFERENCE_ID, key)).setup().get().also { idle() }

    private fun clickPreference(activity: SettingsActivity, keyRes: Int) {
        // The !! throws NullPointerException if the current root has no preference with that key.
        // Idling afterwards lets the click's dialog or started activity appear.
        root(activity).findPreference<Preference>(app.getString(keyRes))!!.performClick()
        idle()
    }

    private fun chooseNightMode(activity: SettingsActivity, entry: Int) {
        clickPreference(activity, R.string.prefs_data_default_helper_key)
        // Opens the dark-mode list dialog and taps row entry. getChildAt counts only the rows the
        // ListView has laid out, so entry must be one of them, and the same index is passed as
        // both position and id.
        val list = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        list.performItemClick(list.getChildAt(entry), entry, entry.toLong())
        idle()
    }

    @Test
    fun j26_darkModeEntryReopensSettingsWhereTheModeAndScheduleAreSet() {
        val main = settings(null)
        // The appearance entry does not open a fragment in place. It starts another
        // SettingsActivity whose extra names the appearance key, and the test builds that activity
        // itself.
        clickPreference(main, R.string.key_appearance_preference)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, next.component?.className)
        assertEquals(app.getString(R.string.key_appearance_preference), next.getStringExtra(SettingsActivity.KEY_PREFERENCE_ID))

        val dark = Robolectric.buildActivity(SettingsActivity::class.java, next).setup()
        idle()
        assertTrue(root(dark.get()) is app.settings2.SettingsFragment)
        val stored = PreferenceManager.getDefaultSharedPreferences(app)
        // Entry 1 stores the list value "1" under the mode key, not the label shown on screen.
        chooseNightMode(dark.get(), 1)
        assertEquals("1", stored.getString(app.getString(R.string.prefs_data_default_helper_key), null))
        // Entry 2 is the scheduled mode, which must enable the night-time preference checked next.
        chooseNightMode(dark.get(), 2)
        val night = root(dark.get()).findPreference<Preference>(app.getString(R.string.prefs_data_long_cache_ms))!!
        assertTrue(night.isEnabled)
        night.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
            // 21:30 is stored as milliseconds since midnight: 21 × 3,600,000 + 30 × 60,000 =
            // 77,400,000, as asserted below.
            updateTime(21, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        assertEquals(77_400_000L, stored.getLong(app.getString(R.string.prefs_data_long_cache_ms), 0))
        // the screen opened again shows the mode and the times chosen
        val again = root(settings(next.getStringExtra(SettingsActivity.KEY_PREFERENCE_ID)))
        // settings() builds a fresh activity with the same key, so these values come from storage,
        // not from the screen above.
        assertEquals("定时开启", again.findPreference<ListPreference>(app.getString(R.string.prefs_data_default_helper_key))!!.entry)
        // Summaries use the 12-hour form with AM/PM. The day time is not changed in this test and
        // still reads 6:00 AM.
        assertEquals("9:30 PM", again.findPreference<Preference>(app.getString(R.string.prefs_data_long_cache_ms))!!.summary.toString())
        assertEquals("6:00 AM", again.findPreference<Preference>(app.getString(R.string.prefs_data_short_cache_ms))!!.summary.toString())
    }

    @Test
    fun j27_textSizeChosenIsTheEditorsSize() {
        val main = settings(null)
        clickPreference(main, R.string.key_text_size_setting_preference)
        // Robolectric records the started intent instead of launching it, so the text-size screen
        // is built here from that intent.
        val controller = Robolectric.buildActivity(TextSizeSettingActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        idle()
        val bar = controller.get().findViewById<AbsSeekBar>(R.id.seekBar)
        // drag the bar to its 11th step (20 sp) and let go
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * 10f / bar.max
        // Down, move and up at the same point make a press and release, so the bar both moves and
        // ends its tracking.
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.height / 2f, 0))
        }
        // textSize is in pixels. Dividing it by scaledDensity gives sp, which is compared within
        // 0.01.
        val density = app.resources.displayMetrics.scaledDensity
        assertEquals(20f, controller.get().findViewById<TextView>(R.id.demoTextView).textSize / density, 0.01f)
        // The settings screen is destroyed before the editor opens, so the editor can only get 20
        // sp from what was stored.
        controller.pause().stop().destroy()
        val editor = Robolectric.buildActivity(EditorActivity::class.java, Intent(app, EditorActivity::class.java)).setup().get()
        idle()
        assertEquals(20f, editor.findViewById<Editor>(R.id.editor).textSize / density, 0.01f)
    }

    @Test
    fun j28_feedbackEntryOpensTheSupportPageInTheBrowserScreen() {
        val main = settings(null)
        clickPreference(main, R.string.key_feedback_preference)
        val intent = shadowOf(main).nextStartedActivity
        // The feedback entry starts BrowserActivity. That intent is built into a real activity
        // here so its title and page can be checked.
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        idle()
        assertEquals("产品交流区", browser.title.toString())
        // The web view is the first child of the container's first child. A different nesting
        // makes this throw ClassCastException or NullPointerException.
        val web = (browser.findViewById<ViewGroup>(R.id.container).getChildAt(0) as ViewGroup).getChildAt(0) as WebView
        // the page is asked of the web view (which here loads nothing from outside)
        assertEquals("http://support.qq.com/product/YOUR_PRODUCT_ID", shadowOf(web).lastLoadedUrl)
    }

    /** An untitled page (a note's link) offers copy, open outside, and clear-and-leave. */
    @Test
    fun browserMenuCopiesOpensOutsideAndClears() {
        val url = "https://example.org/page"
        // The null third argument leaves the page untitled.
        val controller = Robolectric.buildActivity(BrowserActivity::class.java, BrowserActivity.Launcher.newIntent(app, url, null)).setup()
        val browser = controller.get()
        idle()
        // optionsMenu is the menu the activity built, so items are chosen through
        // onOptionsItemSelected as a tap would choose them.
        val menu = shadowOf(browser).optionsMenu
        browser.onOptionsItemSelected(menu.findItem(R.id.menuCopy))
        // The clipboard is polled because the copy may only land after the menu call returns.
        waitFor { (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString() == url }

        browser.onOptionsItemSelected(menu.findItem(R.id.menuBrowser))
        // Opening outside hands the URL to any viewer through an ACTION_VIEW intent, which is
        // recorded rather than launched.
        val outside = shadowOf(browser).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals(url, outside.dataString)

        // A cookie for the URL is set first, so clearing has something to remove.
        CookieManager.getInstance().setCookie(url, "session=1")
        browser.onOptionsItemSelected(menu.findItem(R.id.menuClear))
        idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // After the confirm dialog's positive button is pressed, the cookie is gone and the
        // activity is finishing.
        assertEquals(null, CookieManager.getInstance().getCookie(url))
        assertTrue(browser.isFinishing)
    }
}
