package g1

import android.content.SharedPreferences

/** Obfuscated name of rx-preferences' Int adapter (package-private in the library); ʽ() is its single instance. */
class c_2 private constructor() : e_2<Int> {
    override fun ʼ(key: String, preferences: SharedPreferences): Int = preferences.getInt(key, 0)

    override fun ʻ(key: String, value: Int, editor: SharedPreferences.Editor) {
        editor.putInt(key, value)
    }

    companion object {
        private val INSTANCE = c_2()

        @JvmStatic
        fun ʽ(): c_2 = INSTANCE
    }
}
