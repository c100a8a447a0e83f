// kotlin.text.StringsKt (half-named text.CharCollections): each member calls the library.
package text

object CharCollections {
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()

    @JvmStatic
    fun contains(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)

    /** indexOf(char, startIndex); the last argument is the compiler's default-argument mask and is not used. */
    @JvmStatic
    fun indexOf(text: CharSequence, char: Char, startIndex: Int, @Suppress("UNUSED_PARAMETER") defaults: Int): Int = text.indexOf(char, startIndex)

    @JvmStatic
    fun replace(text: String, oldValue: String, newValue: String, ignoreCase: Boolean): String = text.replace(oldValue, newValue, ignoreCase)
}
