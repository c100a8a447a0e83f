// Stand-in for the notify library (io.karn.notify.Notify): the entry point, and the notification manager it keeps.
package io.karn.notify

import android.app.NotificationManager
import android.content.Context

class Notify private constructor(context: Context) {
    val context: Context = context.applicationContext

    init {
        if (defaultConfig.notificationManager == null) {
            defaultConfig.notificationManager =
                this.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
    }

    /**
     * This stub's Config holds only the notification manager; the notify library's config also
     * keeps default header and alerting settings.
     */
    class Config {
        var notificationManager: NotificationManager? = null
    }

    companion object {
        const val IMPORTANCE_MIN = NotificationManager.IMPORTANCE_MIN
        const val IMPORTANCE_LOW = NotificationManager.IMPORTANCE_LOW
        const val IMPORTANCE_NORMAL = NotificationManager.IMPORTANCE_DEFAULT
        const val IMPORTANCE_HIGH = NotificationManager.IMPORTANCE_HIGH

        @JvmStatic
        val defaultConfig = Config()

        @JvmStatic
        fun with(context: Context): NotifyCreator = NotifyCreator(Notify(context))
    }
}
