/*
 * Exposes typed preferences read from the app's default SharedPreferences, wrapped in one
 * SharedPrefsProvider built on first use, so AppRuntime.application must be set before any
 * property is read. Observable properties create a new preference on every read and return its
 * flow. Preference2 properties are cached in lazy delegates and return the same object each time.
 * The short-cache, long-cache and default-helper keys are each declared twice, with different
 * defaults in the Observable and in the private lazy.
 */
package remoteconfig

import android.preference.PreferenceManager
import com.google.firebase.a_2
import app.lifecycle.AppRuntime
import app.prefs.Preference2
import app.prefs.PreferenceProvider
import app.prefs.SharedPrefsProvider
import io.reactivex.Observable
import net.idik.timo.R

object RemoteConfigHolder {

    /**
     * Uses the default synchronized lazy, so concurrent first reads still share a single provider.
     */
    private val prefsLazy = lazy {
        SharedPrefsProvider(
            preferences = PreferenceManager.getDefaultSharedPreferences(
                AppRuntime.application
            )
        )
    }

    val remoteConfig: PreferenceProvider get() = prefsLazy.value

    /**
     * Falls back to 6 * 60 * 60 * 1000 = 21,600,000 ms, six hours, when the key has no stored
     * value; each read builds a new preference.
     */
    val shortCacheSettings: Observable<Long>
        get() = remoteConfig
            .longPref(
                key = a_2.ˊ(R.string.prefs_data_short_cache_ms),
                defaultValue = 6 * 60 * 60 * 1000L
            )
            .flow

    /**
     * Declared without a key and with default 0; intPreference and homeFlag both return this one
     * object, so a write through either is seen by the other.
     */
    private val intLazy = lazy {
        remoteConfig.intPref(defaultValue = 0)
    }

    val intPreference: Preference2<Int> get() = intLazy.value

    /**
     * Defaults to 22 * 60 * 60 * 1000 = 79,200,000 ms, twenty-two hours.
     */
    val longCacheSettings: Observable<Long>
        get() = remoteConfig
            .longPref(
                key = a_2.ˊ(R.string.prefs_data_long_cache_ms),
                defaultValue = 22 * 60 * 60 * 1000L
            )
            .flow

    /**
     * Emits "0" while unset, while stringDefaultLazy below uses an empty default for the same key.
     */
    val defaultStringSettings: Observable<String>
        get() = remoteConfig
            .stringPref(
                key = a_2.ˊ(R.string.prefs_data_default_helper_key),
                defaultValue = "0"
            )
            .flow

    /**
     * Uses a literal key rather than a resource string, and passes no default.
     */
    private val welcomeGuideLazy = lazy {
        remoteConfig.booleanPref(
            key = "need_to_show_welcome_topic_guide"
        )
    }

    val welcomeGuideFlag: Preference2<Boolean> get() = welcomeGuideLazy.value

    private val legacyLazy = lazy {
        remoteConfig
            .booleanPref(
                key = a_2.ˊ(R.string.prefs_data_enable_legacy_flag)
            )
    }

    val legacyFlag: Preference2<Boolean> get() = legacyLazy.value

    private val featureLazy = lazy {
        remoteConfig
            .booleanPref(
                key = a_2.ˊ(R.string.prefs_permission_enable_feature_highlight)
            )
    }

    /**
     * Returns the boolean stored under prefs_permission_enable_feature_highlight, held by
     * featureLazy.
     */
    val legacyStringFlag: Preference2<Boolean> get() = featureLazy.value

    /**
     * Reads the same key as featureFlagLazy, but as a fresh float preference on each read.
     */
    val featureSettings: Observable<Float>
        get() = remoteConfig
            .floatPref(
                key = a_2.ˊ(R.string.prefs_data_feature_highlight_ms)
            )
            .flow

    /**
     * Returned by featureFlag, not by homeFlag.
     */
    private val homeLazy = lazy {
        remoteConfig
            .booleanPref(
                key = a_2.ˊ(R.string.prefs_data_enable_home_flag)
            )
    }

    /**
     * The launch counter: the Int preference (launchTimeKey) that the splash raises on every start
     * and the diagnosis upload reports.
     */
    @JvmStatic
    val homeFlag: Preference2<Int> get() = intLazy.value

    private val topicLazy = lazy {
        remoteConfig
            .booleanPref(
                key = a_2.ˊ(R.string.prefs_data_enable_topic_flag)
            )
    }

    val topicFlag: Preference2<Boolean> get() = topicLazy.value

    private val featureFlagLazy = lazy {
        remoteConfig
            .floatPref(
                key = a_2.ˊ(R.string.prefs_data_feature_highlight_ms)
            )
    }

    /**
     * Whether the background notification is shown (the boolean of prefs_data_enable_home_flag,
     * on when unset); the settings' switch writes it.
     */
    val featureFlag: Preference2<Boolean> get() = homeLazy.value

    private val splashLazy = lazy {
        remoteConfig
            .booleanPref(
                key = a_2.ˊ(R.string.prefs_data_splash_flag)
            )
    }

    val splashFlag: Preference2<Boolean> get() = splashLazy.value

    private val stringDefaultLazy = lazy {
        remoteConfig
            .stringPref(
                key = a_2.ˊ(R.string.prefs_data_default_helper_key),
                defaultValue = ""
            )
    }

    private val reviewLazy = lazy {
        remoteConfig
            .longPref(
                key = a_2.ˊ(R.string.prefs_data_long_cache_ms),
                defaultValue = 0
            )
    }

    private val secondLongLazy = lazy {
        remoteConfig
            .longPref(
                key = a_2.ˊ(R.string.prefs_data_short_cache_ms),
                defaultValue = 0
            )
    }
}
