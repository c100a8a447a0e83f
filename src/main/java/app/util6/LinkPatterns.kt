package app.util6

import android.util.Patterns
import java.util.regex.Pattern

/**
 * The web-address pattern the app finds links with (pasted and shared text, link notes).
 * pattern, LINK and URL are the same pattern under the names its callers use.
 */
object LinkPatterns {
    @JvmField
    val pattern: Pattern = Patterns.WEB_URL

    @JvmField
    val LINK: Pattern = pattern

    @JvmField
    val URL: Pattern = pattern
}
