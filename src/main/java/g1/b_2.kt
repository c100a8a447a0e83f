package g1

import android.content.SharedPreferences

/** Obfuscated name of rx-preferences' Float adapter (package-private in the library); ʽ() is its single instance. */
class b_2 private constructor() : e_2<Float> {
    override fun ʼ(key: String, preferences: SharedPreferences): Float = preferences.getFloat(key, 0f)

    override fun ʻ(key: String, value: Float, editor: SharedPreferences.Editor) {
        editor.putFloat(key, value)
    }

    companion object {
        private val INSTANCE = b_2()

        @JvmStatic
        fun ʽ(): b_2 = INSTANCE
    }
}
