package g1

import android.content.SharedPreferences

/** Obfuscated name of rx-preferences' String adapter (package-private in the library); ʽ() is its single instance. */
class f_2 private constructor() : e_2<String> {
    override fun ʼ(key: String, preferences: SharedPreferences): String = preferences.getString(key, null)!!

    override fun ʻ(key: String, value: String, editor: SharedPreferences.Editor) {
        editor.putString(key, value)
    }

    companion object {
        private val INSTANCE = f_2()

        @JvmStatic
        fun ʽ(): f_2 = INSTANCE
    }
}
