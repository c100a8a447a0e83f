package prefs

import android.content.Context
import app.lifecycle.AppRuntime

/**
 * The note editor's own settings, kept in the app's default shared preferences file.
 */
object Preferences {

    /** Editor text size in sp: the one the text-size setting (TextSizeSettingActivity) stores, 14 when unset. */
    val editorTextSize get() = preference.TimoPreference.legacyEditorFontsize

    /** Whether the "double tap to edit" tip was shown already. */
    val editModeTip = BooleanSetting("tip_editor_edit_mode_shown", false)

    private fun store() = AppRuntime.application.getSharedPreferences(
        AppRuntime.application.packageName + "_preferences", Context.MODE_PRIVATE
    )

    class BooleanSetting(private val key: String, private val default: Boolean) {
        fun get(): Boolean = store().getBoolean(key, default)
        fun set(value: Boolean) = store().edit().putBoolean(key, value).apply()
    }
}
