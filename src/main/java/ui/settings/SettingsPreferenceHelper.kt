package ui.settings

import io.reactivex.functions.Function3

/**
 * Joins the dark-mode setting with its start (night) and end (day) times, in milliseconds since
 * midnight, into the Triple the summary and the controller read.
 */
object SettingsPreferenceHelper : Function3<Int, Any, Any, Triple<Int, Long, Long>> {
    override fun apply(mode: Int, start: Any, end: Any): Triple<Int, Long, Long> =
            Triple(mode, start as Long, end as Long)
}
