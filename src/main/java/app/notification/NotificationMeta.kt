/*
 * Holds the options for showing a notification: click and clear intents, auto-cancel, category,
 * local-only, timeout and contacts. Only sticky is mutable, and makeSticky sets it to true.
 * Because sticky is a constructor property, it takes part in equals, hashCode and copy.
 */
package app.notification

import android.app.PendingIntent

data class NotificationMeta(
    val clickIntent: PendingIntent? = null,
    val clearIntent: PendingIntent? = null,
    val cancelOnClick: Boolean = true,
    val category: String? = null,
    val localOnly: Boolean = false,
    var sticky: Boolean = false,
    val timeout: Long = 0,
    val contacts: ArrayList<String> = ArrayList()
) {

    fun makeSticky() {
        sticky = true
    }

    /**
     * Labels the output "Meta" rather than using the class name.
     */
    override fun toString(): String =
        "Meta(clickIntent=$clickIntent, clearIntent=$clearIntent, cancelOnClick=$cancelOnClick, " +
            "category=$category, localOnly=$localOnly, sticky=$sticky, timeout=$timeout, contacts=$contacts)"

}
