package g1

import android.content.SharedPreferences

/** Obfuscated name of rx-preferences' Boolean adapter (package-private in the library); ʽ() is its single instance. */
class a_2 private constructor() : e_2<Boolean> {
    override fun ʼ(key: String, preferences: SharedPreferences): Boolean = preferences.getBoolean(key, false)

    override fun ʻ(key: String, value: Boolean, editor: SharedPreferences.Editor) {
        editor.putBoolean(key, value)
    }

    companion object {
        private val INSTANCE = a_2()

        @JvmStatic
        fun ʽ(): a_2 = INSTANCE
    }
}
