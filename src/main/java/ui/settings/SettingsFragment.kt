/*
 * A settings screen that inflates the preference XML, routes taps on its entries to other screens
 * or actions, and wires two switches to their change listeners. It also keeps the appearance
 * entry's summary in step with the dark-mode setting. The summary is fed by the same combined
 * stream of mode, start and end that NightModeController uses, bound to this fragment's lifecycle
 * and passed to ThemeSummaryUpdater.
 */
package ui.settings

import android.os.Bundle
import androidx.core.view.g1_2
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.PreferenceFragmentCompat
import app.dialog.listeners.MarketLauncher
import app.feedback.MessageHelper
import app.util.RxLifecycleUtils
import com.google.firebase.a_2
import net.idik.timo.R
import net.idik.timo.ui.settings.aboutme.AboutMeActivity
import net.idik.timo.ui.settings.aboutme.changelog.ChangelogActivity
import net.idik.timo.ui.settings.editor.TextSizeSettingActivity
import net.idik.timo.ui.settings.feedback.FeedbackActivity
import net.idik.timo.ui.web.BrowserActivity
import net.idik.timo.ui.welcome.IntroActivity
import io.reactivex.Observable
import remoteconfig.RemoteConfigHolder
import io.reactivex.android.schedulers.AndroidSchedulers

class SettingsFragment : PreferenceFragmentCompat() {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Without a host activity no entry can start a screen, so the click is reported as
        // unhandled.
        val hostActivity = this.activity ?: return false
        val key = preference.key
        // Each branch compares the clicked key with the value a_2.ˊ gives for one key resource.
        // The first match wins, and an unmatched key falls through to the base class.
        when {
            key == a_2.ˊ(R.string.key_about_me_preference) -> {
                startActivity(g1_2.ʿ(hostActivity, AboutMeActivity::class.java, arrayOf()))
            }
            key == a_2.ˊ(R.string.key_app_introduction_preference) -> {
                startActivity(g1_2.ʿ(hostActivity, IntroActivity::class.java, arrayOf()))
            }
            key == a_2.ˊ(R.string.key_version_history_preference) -> {
                startActivity(g1_2.ʿ(hostActivity, ChangelogActivity::class.java, arrayOf()))
            }
            key == a_2.ˊ(R.string.key_version_check_preference) -> {
                // Shows a fixed message in a snackbar with a labelled action and a null action
                // listener, and does nothing more.
                MessageHelper.showSnackbarWithAction("当前已是最新版本", this.activity, "确定", null)
            }
            key == a_2.ˊ(R.string.key_user_agreement_and_privacy_policy_preference) -> {
                // Opens a fixed terms and privacy page, with a fixed title, in the in-app browser.
                startActivity(BrowserActivity.Launcher.newIntent(hostActivity, "https://notes.example/static/contracts/user.html", "《Timo笔记服务条款与隐私政策》"))
            }
            key == a_2.ˊ(R.string.key_market_score_preference) -> MarketLauncher.openStore(hostActivity)
            key == a_2.ˊ(R.string.key_feedback_preference) -> {
                startActivity(FeedbackActivity.Launcher.createIntent(hostActivity))
            }
            key == a_2.ˊ(R.string.key_text_size_setting_preference) -> {
                startActivity(g1_2.ʿ(hostActivity, TextSizeSettingActivity::class.java, arrayOf()))
            }
            else -> return super.onPreferenceTreeClick(preference)
        }
        // Every matched branch reports the click as handled, so the base class does not also act
        // on it.
        return true
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, s: String?) {
        setPreferencesFromResource(R.xml.xml_settings, s)
        // A missing preference gives null and the listener is skipped. A preference of another
        // type under this key would make the cast throw.
        val privacyPreference = findPreference<Preference>(a_2.ˊ(R.string.key_user_privacy_switch)) as SwitchPreferenceCompat?
        privacyPreference?.onPreferenceChangeListener = PrivacySwitchListener

        val logPreference = findPreference<Preference>(a_2.ˊ(R.string.key_log_switch)) as SwitchPreferenceCompat?
        logPreference?.onPreferenceChangeListener = LogSwitchListener

        // SettingsPreferenceHelper is the combining function of the three sources and yields the
        // Triple that ThemeSummaryUpdater takes.
        val flowables = Observable.combineLatest(
                RemoteConfigHolder.defaultStringSettings.map(SwitchStateMapper),
                RemoteConfigHolder.longCacheSettings,
                RemoteConfigHolder.shortCacheSettings,
                SettingsPreferenceHelper
        )
        // The stream is bound to this fragment's lifecycle, so the summary updates stop together
        // with the fragment.
        // The summary is a view, so it is set on the main thread.
        val settingsFlowable = RxLifecycleUtils.bindLifecycle(flowables, this, null).observeOn(AndroidSchedulers.mainThread())
        RxLifecycleUtils.subscribeObservable(settingsFlowable, ThemeSummaryUpdater(this))

    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
