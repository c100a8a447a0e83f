// Stand-in for the notify library's (io.karn.notify.entities) notification parts; the meta part is the app's
// own app.notification.NotificationMeta.
package io.karn.notify.entities

import android.app.NotificationManager

class Payload private constructor() {

    /** The small icon, its colour, the header text and whether the time is shown. */
    class Header {
        var icon: Int = 0
        var color: Int? = null
        var headerText: CharSequence? = null
        var showTimestamp: Boolean = true
    }

    class Content private constructor() {
        /** A plain title and text. */
        class Default {
            var title: CharSequence? = null
            var text: CharSequence? = null
        }
    }

    /** The channel the notification is posted on and how loudly it alerts. */
    class Alerts {
        var channelKey: String = "application_notification"
        var channelName: String = "Application notifications."
        var channelDescription: String = "General application notifications."
        var channelImportance: Int = NotificationManager.IMPORTANCE_DEFAULT
    }
}
