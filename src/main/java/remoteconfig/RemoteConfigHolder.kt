package remoteconfig

import android.preference.PreferenceManager
import com.google.firebase.a_2
import app.lifecycle.AppRuntime
import app.prefs.Preference2
import app.prefs.PreferenceProvider
import app.prefs.SharedPrefsProvider
import reactive.ClickSource

object RemoteConfigHolder {

    /**
     * Default SharedPreferences are built on first access, so the application must be available by
     * then.
     */
    private val prefsLazy = lazy {
        SharedPrefsProvider(
            prefs = PreferenceManager.getDefaultSharedPreferences(
                AppRuntime.getApplication()
            )
        )
    }

    val remoteConfig: PreferenceProvider get() = prefsLazy.value

    /**
     * This getter builds a new preference and source on every read, unlike the lazily held flags
     * below. The default is 6 h = 21,600,000 ms.
     */
    val shortCacheSettings: ClickSource
        get() = remoteConfig
            .longPref(
                key = a_2.ˊ(R.string.prefs_data_short_cache_ms),
                default = 6 * 60 * 60 * 1000L
            )
            .asSource()

    private val intLazy = lazy {
        remoteConfig.intPref(key = 0)
    }

    val intPreference: Preference2 get() = intLazy.value

    /**
     * The default is 22 h = 79,200,000 ms.
     */
    val longCacheSettings: ClickSource
        get() = remoteConfig
            .longPref(
                key = a_2.ˊ(R.string.prefs_data_long_cache_ms),
                default = 22 * 60 * 60 * 1000L
            )
            .asSource()

    val defaultStringSettings: ClickSource
        get() = remoteConfig
            .stringPref(
                key = a_2.ˊ(R.string.prefs_data_default_helper_key),
                default = "0"
            )
            .asSource()

    /**
     * This key is a literal, not a resource string. Changing it stops values stored under the old
     * key from being read.
     */
    private val welcomeGuideLazy = lazy {
        remoteConfig.booleanPref(
            key = "need_to_show_welcome_topic_guide"
        )
    }

    val welcomeGuideFlag: Preference2 get() = welcomeGuideLazy.value

    private val legacyLazy = lazy {
        remoteConfig
            .booleanPref(
                key = a_2.ˊ(R.string.prefs_data_enable_legacy_flag)
            )
    }

    val legacyFlag: Preference2 get() = legacyLazy.value

    private val featureLazy = lazy {
        remoteConfig
            .booleanPref(
                key = a_2.ˊ(R.string.prefs_permission_enable_feature_highlight)
            )
    }

    val featureHighlightFlag: Preference2 get() = featureLazy.value

    val featureSettings: ClickSource
        get() = remoteConfig
            .floatPref(
                key = a_2.ˊ(R.string.prefs_data_feature_highlight_ms)
            )
            .asSource()

    private val homeLazy = lazy {
        remoteConfig
            .booleanPref(
                key = a_2.ˊ(R.string.prefs_data_enable_home_flag)
            )
    }

    val homeFlag: Preference2 get() = homeLazy.value

    private val topicLazy = lazy {
        remoteConfig
            .booleanPref(
                key = a_2.ˊ(R.string.prefs_data_enable_topic_flag)
            )
    }

    val topicFlag: Preference2 get() = topicLazy.value

    /**
     * This reads the same stored float as featureSettings.
     */
    private val featureFlagLazy = lazy {
        remoteConfig
            .floatPref(
                key = a_2.ˊ(R.string.prefs_data_feature_highlight_ms)
            )
    }

    val featureFlag: Preference2 get() = featureFlagLazy.value

    private val splashLazy = lazy {
        remoteConfig
            .booleanPref(
                key = a_2.ˊ(R.string.prefs_data_splash_flag)
            )
    }

    val splashFlag: Preference2 get() = splashLazy.value

    /**
     * Same key as defaultStringSettings, but with a different default when unset.
     */
    private val stringDefaultLazy = lazy {
        remoteConfig
            .stringPref(
                key = a_2.ˊ(R.string.prefs_data_default_helper_key),
                default = ""
            )
    }

    /**
     * Same key as longCacheSettings, but an unset value reads as 0 here, not 22 hours.
     */
    private val reviewLazy = lazy {
        remoteConfig
            .longPref(
                key = a_2.ˊ(R.string.prefs_data_long_cache_ms),
                default = 0
            )
    }

    /**
     * Same key as shortCacheSettings, but an unset value reads as 0 here, not 6 hours.
     */
    private val secondLongLazy = lazy {
        remoteConfig
            .longPref(
                key = a_2.ˊ(R.string.prefs_data_short_cache_ms),
                default = 0
            )
    }
}
