/*
 * Sets the notification channel to low importance, so the notification appears without sound or
 * heads-up.
 */
package notify

import io.karn.notify.Notify
import io.karn.notify.entities.Payload

internal object AlertingBuilder : Function1<Payload.Alerts, Unit> {
    override fun invoke(notification: Payload.Alerts) {
        notification.channelImportance = Notify.IMPORTANCE_LOW
    }
}
