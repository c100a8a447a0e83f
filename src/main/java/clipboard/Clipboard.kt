package clipboard

import android.content.ClipboardManager
import android.content.Context

private const val PREFS = "home_clipboard"
private const val KEY_LAST = "last_offered_text"

/**
 * The clipboard's text when it is new: not blank and not offered before. Each text is offered
 * once; null otherwise.
 */
fun getKey(context: Context): String? {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return null
    val clip = clipboard.primaryClip ?: return null
    if (clip.itemCount == 0) return null
    val text = clip.getItemAt(0).coerceToText(context)?.toString()
    if (text.isNullOrBlank()) return null
    val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    if (prefs.getString(KEY_LAST, null) == text) return null
    prefs.edit().putString(KEY_LAST, text).apply()
    return text
}
