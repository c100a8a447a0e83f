/*
 * Drives the main settings screen built from preference_main. onCreate inflates the preferences
 * and attaches one shared listener to the night mode switch. onPreferenceTreeClick maps each known
 * key either to an intent, which is started at the end, or to an action handled in place. The
 * startActivity overrides add an opening transition when the target activity class carries
 * AnimatedActivity. The night mode listener stores the theme choice and rescales the brightness of
 * the color read from appManager.d().a().
 */
package net.idik.timo.ui.settings

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.preference.Preference
import android.preference.PreferenceFragment
import android.preference.PreferenceScreen
import android.preference.SwitchPreference
import com.tencent.bugly.beta.Beta
import b.a.a.e
import m.a.a.a.d1.l.b1.a
import net.idik.timo.R
import net.idik.timo.ui.base.AnimatedActivity
import net.idik.timo.ui.settings.aboutme.AboutMeActivity
import net.idik.timo.ui.settings.feedback.FeedbackActivity
import net.idik.timo.ui.settings.theme.ThemesActivity
import net.idik.timo.ui.welcome.IntroActivity

class SettingsFragment : PreferenceFragment() {

  // Switches the theme and halves or doubles the brightness of the stored color when night mode toggles
  private class ThemeChangeListener : Preference.OnPreferenceChangeListener {

    /**
     * The listener holds no state, so one instance is reused for the night mode switch set in
     * onCreate.
     */
    companion object {
      val themeListener = ThemeChangeListener()
    }

    /**
     * newValue must be a Boolean or the cast throws. Returning true lets the switch keep the new
     * value.
     */
    override fun onPreferenceChange(preference: Preference?, newValue: Any?): Boolean {

      val appManager = e.k.a()
      val darkTheme = newValue as Boolean
      val oldHsvValue = appManager.d().a()
      val fs = FloatArray(3)
      // Working in HSV changes only brightness (fs[2]) while hue and saturation stay. Example: 0.8
      // halves to 0.4 in dark mode, and switching back doubles 0.4 to 0.8.
      Color.colorToHSV(oldHsvValue, fs)
      val newHsvValue: Int
      if (darkTheme) {
        fs[2] = fs[2] / 2
        newHsvValue = Color.HSVToColor(fs)
      } else {
        fs[2] = fs[2] * 2
        newHsvValue = Color.HSVToColor(fs)
      }

      val themeValue = if (darkTheme) {
        R.style.AppThemeDark
      } else {
        R.style.AppTheme
      }
      // The theme is stored as a style resource id, AppThemeDark or AppTheme, under
      // activity_theme_default.
      appManager.j().putInt("activity_theme_default", themeValue)
      appManager.j().putBoolean("is_dark", darkTheme).apply()

      appManager.b(newHsvValue)
      appManager.c(newHsvValue)
      appManager.d(newHsvValue)


      appManager.a()


      return true
    }

  }

  override fun onPreferenceTreeClick(preferenceScreen: PreferenceScreen?, preference: Preference?): Boolean {
    // Each key is compared with a.d of a string resource id. Branches that return early handle the
    // click themselves, and unmatched keys go to the superclass.
    val intent = when(preference?.key) {
      a.d(R.string.preference_key_ui_theme) ->
        x.c.a.g.a.a(activity, ThemesActivity::class.java, arrayOf())
      a.d(R.string.preference_key_about) ->
        x.c.a.g.a.a(activity, AboutMeActivity::class.java, arrayOf())
      a.d(R.string.preference_key_introme) ->
        IntroActivity.newIntent(activity)
      a.d(R.string.preference_key_check_new_version) -> {
        // Asks Bugly for an upgrade check and consumes the click without starting an activity.
        Beta.checkUpgrade(true, false)
        return true
      }
      a.d(R.string.preference_key_likeme) -> {
        // Prefer the CoolApk market, fall back to any market app
        try {
          val uri = Uri.parse("market://details?id=" + activity.packageName)
          val intent = Intent(Intent.ACTION_VIEW, uri)
          // Pinning the package makes startActivity throw when that market app is absent, which
          // sends control to the unpinned attempt below.
          intent.setPackage("com.coolapk.market")
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          activity.startActivity(intent)
        } catch (e: Exception) {
          try {
            val uri = Uri.parse("market://details?id=" + activity.packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Here any app that handles market URIs may open. If none exists, the exception is
            // only printed and the click still counts as handled.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
        return true
      }
      a.d(R.string.preference_key_feedback) ->
        FeedbackActivity.newIntent(activity!!)
     else ->
       return super.onPreferenceTreeClick(preferenceScreen, preference)
    }

    // startActivity(intent) forwards to the two-argument override below, so the transition check
    // also applies here.
    startActivity(intent)
    return true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    addPreferencesFromResource(R.xml.preference_main)
    // The cast assumes the night mode key names a SwitchPreference in preference_main.
    val nightMode = findPreference(a.d(R.string.preference_key_themes_night_model)) as SwitchPreference
    nightMode.onPreferenceChangeListener = ThemeChangeListener.themeListener
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }


  // Activities marked with AnimatedActivity open with a custom transition
  override fun startActivity(intent: Intent?, options: Bundle?) {
    super.startActivity(intent, options)
    try {
      // An implicit intent has no component, so Class.forName gets null and throws. The empty
      // catch swallows that, so only explicit intents to annotated activities get the transition.
      if (Class.forName(intent?.component?.className).isAnnotationPresent(AnimatedActivity::class.java)) {
        if (activity != null) {
          activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit)
        }
      }
    } catch (e: Exception) {}

  }

  override fun startActivityForResult(intent: Intent?, requestCode: Int, options: Bundle?) {
    // Applies the same annotation check to launches that expect a result.
    super.startActivityForResult(intent, requestCode, options)
    try {
      if (Class.forName(intent?.component?.className).isAnnotationPresent(AnimatedActivity::class.java)) {
        if (activity != null) {
          activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit)
        }
      }
    } catch (e: Exception) {}

  }
}
