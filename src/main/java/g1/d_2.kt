package g1

import android.content.SharedPreferences

/** Obfuscated name of rx-preferences' Long adapter (package-private in the library); ʽ() is its single instance. */
class d_2 private constructor() : e_2<Long> {
    override fun ʼ(key: String, preferences: SharedPreferences): Long = preferences.getLong(key, 0L)

    override fun ʻ(key: String, value: Long, editor: SharedPreferences.Editor) {
        editor.putLong(key, value)
    }

    companion object {
        private val INSTANCE = d_2()

        @JvmStatic
        fun ʽ(): d_2 = INSTANCE
    }
}
