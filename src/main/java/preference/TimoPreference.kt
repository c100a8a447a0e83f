package preference

import app.prefs.PrefValue
import net.idik.timo.R
import remoteconfig.RemoteConfigHolder

/**
 * App settings kept on the device. legacyEditorFontsize is the editor's text size in sp (14 when
 * unset); it is the stored float RemoteConfigHolder.featureFlag / featureSettings read.
 */
object TimoPreference {
    val legacyEditorFontsize: PrefValue<Float> by lazy {
        RemoteConfigHolder.remoteConfig.floatPref(
                key = com.google.firebase.a_2.ˊ(R.string.prefs_data_feature_highlight_ms)
        )
    }
}
