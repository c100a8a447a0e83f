// Stand-in for the notify library's builder (io.karn.notify.NotifyCreator): collects the parts of a notification
// and posts it with NotificationManagerCompat's builder.
package io.karn.notify

import android.app.NotificationChannel
import android.os.Build
import androidx.core.app.NotificationCompat
import app.notification.NotificationMeta
import io.karn.notify.entities.Payload

class NotifyCreator internal constructor(private val notify: Notify) {
    private val header = Payload.Header()
    private val content = Payload.Content.Default()
    private val alerts = Payload.Alerts()
    private val meta = NotificationMeta()
    private val actions = ArrayList<NotificationCompat.Action>()

    fun header(init: (Payload.Header) -> Unit): NotifyCreator = apply { init(header) }

    fun content(init: (Payload.Content.Default) -> Unit): NotifyCreator = apply { init(content) }

    fun alerting(init: (Payload.Alerts) -> Unit): NotifyCreator = apply { init(alerts) }

    fun meta(init: (NotificationMeta) -> Unit): NotifyCreator = apply { init(meta) }

    fun actions(init: (ArrayList<NotificationCompat.Action>) -> Unit): NotifyCreator = apply { init(actions) }

    /** Posts the notification under [id] (a new id when null) and returns the id. */
    fun show(id: Int? = null): Int {
        val context = notify.context
        val manager = Notify.defaultConfig.notificationManager!!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(alerts.channelKey, alerts.channelName, alerts.channelImportance)
            channel.description = alerts.channelDescription
            manager.createNotificationChannel(channel)
        }
        val icon = if (header.icon != 0) header.icon else context.applicationInfo.icon.takeIf { it != 0 }
            ?: android.R.drawable.ic_dialog_info
        val builder = NotificationCompat.Builder(context, alerts.channelKey)
            .setSmallIcon(icon)
            .setShowWhen(header.showTimestamp)
            .setSubText(header.headerText)
            .setContentTitle(content.title)
            .setContentText(content.text)
            .setPriority(priorityOf(alerts.channelImportance))
            .setContentIntent(meta.clickIntent)
            .setDeleteIntent(meta.clearIntent)
            .setAutoCancel(meta.cancelOnClick)
            .setCategory(meta.category)
            .setLocalOnly(meta.localOnly)
            .setOngoing(meta.sticky)
        header.color?.let { builder.color = it }
        if (meta.timeout > 0) builder.setTimeoutAfter(meta.timeout)
        meta.contacts.forEach { builder.addPerson(it) }
        actions.forEach { builder.addAction(it) }
        val notificationId = id ?: (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
        manager.notify(notificationId, builder.build())
        return notificationId
    }

    private fun priorityOf(importance: Int): Int = when {
        importance <= Notify.IMPORTANCE_MIN -> NotificationCompat.PRIORITY_MIN
        importance == Notify.IMPORTANCE_LOW -> NotificationCompat.PRIORITY_LOW
        importance >= Notify.IMPORTANCE_HIGH -> NotificationCompat.PRIORITY_HIGH
        else -> NotificationCompat.PRIORITY_DEFAULT
    }
}
