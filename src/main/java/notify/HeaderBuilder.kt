/*
 * Sets the notification header to the launcher foreground icon and hides the timestamp.
 */
package notify

import io.karn.notify.entities.Payload
import net.idik.timo.R

internal object HeaderBuilder : Function1<Payload.Header, Unit> {
    override fun invoke(notification: Payload.Header) {
        notification.icon = R.drawable.ic_launcher_foreground
        notification.showTimestamp = false
    }
}
