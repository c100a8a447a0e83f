/*
 * Marks the notification sticky, so the user cannot swipe it away.
 */
package notify

import app.notification.NotificationMeta

internal object MetaBuilder : Function1<NotificationMeta, Unit> {
    override fun invoke(notification: NotificationMeta) {
        notification.makeSticky()
    }
}
