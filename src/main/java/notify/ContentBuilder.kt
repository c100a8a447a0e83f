/*
 * Leaves the notification content at the library defaults.
 */
package notify

import io.karn.notify.entities.Payload

internal object ContentBuilder : Function1<Payload.Content.Default, Unit> {
    override fun invoke(notification: Payload.Content.Default) {

    }
}
